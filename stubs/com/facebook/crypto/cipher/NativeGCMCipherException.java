// Stand-in for Facebook Conceal's API, written for this project: AES-GCM done with the JDK's javax.crypto.
package com.facebook.crypto.cipher;

/**
 * Thrown when a {@link NativeGCMCipher} is given a key or IV it cannot use.
 */
public class NativeGCMCipherException extends Exception {
    private static final long serialVersionUID = 1L;

    public NativeGCMCipherException(Throwable cause) {
        super(cause);
    }
}
