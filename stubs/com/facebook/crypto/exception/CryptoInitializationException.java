// Stand-in for Facebook Conceal's API, written for this project: AES-GCM done with the JDK's javax.crypto.
package com.facebook.crypto.exception;

/**
 * Thrown when the AES-GCM engine cannot be set up.
 */
public class CryptoInitializationException extends Exception {
    private static final long serialVersionUID = 1L;

    public CryptoInitializationException(Throwable cause) {
        super(cause);
    }
}
