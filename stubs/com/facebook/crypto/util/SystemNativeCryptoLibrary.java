// Stand-in for Facebook Conceal's API, written for this project: AES-GCM done with the JDK's javax.crypto.
package com.facebook.crypto.util;

import com.facebook.crypto.exception.CryptoInitializationException;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

/**
 * The crypto engine: hands out the JDK's AES-GCM cipher.
 */
public class SystemNativeCryptoLibrary {
    /** AES in GCM mode; the 16-byte tag follows the ciphertext. */
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    /**
     * Gives a new, uninitialised AES-GCM cipher.
     *
     * @return the cipher
     * @throws CryptoInitializationException when the platform has no AES-GCM
     */
    public Cipher newGcmCipher() throws CryptoInitializationException {
        try {
            return Cipher.getInstance(TRANSFORMATION);
        } catch (GeneralSecurityException e) {
            throw new CryptoInitializationException(e);
        }
    }
}
