/*
 * Callback contract for reporting that a migration step failed.
 */
package com.raltaren.core.interfaces;

public interface MigrationDataListener {

    void onMigrateError();
}
