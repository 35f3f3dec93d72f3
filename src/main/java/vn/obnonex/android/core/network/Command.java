/*
 * Empty abstract base type that declares no members at all.
 */
package vn.obnonex.android.core.network;

abstract public class Command {
}
