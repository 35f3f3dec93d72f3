package vn.obnonex.android.core.exceptions;

/**
 * Unchecked: callers throw it from methods that do not declare it.
 */
public class DatabaseException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public DatabaseException() {
        super();
    }

    public DatabaseException(Throwable cause) {
        super(cause);
    }
}
