package vn.obnonex.android.core.exceptions;

/**
 * Unchecked: callers throw it from methods that do not declare it.
 */
public class ApplicationException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ApplicationException(String message) {
        super(message);
    }

    public ApplicationException(Throwable cause) {
        super(cause);
    }
}
