package vn.obnonex.android.core.exceptions;

/**
 * Unchecked: callers throw it from methods that do not declare it.
 */
public class NetworkException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public NetworkException() {
        super();
    }

    public NetworkException(Throwable cause) {
        super(cause);
    }
}
