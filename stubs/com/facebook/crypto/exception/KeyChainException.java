// Stand-in for Facebook Conceal's API, written for this project: AES-GCM done with the JDK's javax.crypto.
package com.facebook.crypto.exception;

/**
 * Thrown when the key chain cannot give a key.
 */
public class KeyChainException extends Exception {
    private static final long serialVersionUID = 1L;

    public KeyChainException(String message) {
        super(message);
    }
}
