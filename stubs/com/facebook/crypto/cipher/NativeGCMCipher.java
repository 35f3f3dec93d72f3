// Stand-in for Facebook Conceal's API, written for this project: AES-GCM done with the JDK's javax.crypto.
package com.facebook.crypto.cipher;

import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.util.SystemNativeCryptoLibrary;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM with a caller-given key and IV. The ciphertext has the plaintext's length and is
 * followed by a {@link #TAG_LENGTH}-byte authentication tag.
 */
public class NativeGCMCipher {
    /** Length of the authentication tag, in bytes. */
    public static final int TAG_LENGTH = 16;

    private final SystemNativeCryptoLibrary library;
    private Cipher cipher;

    public NativeGCMCipher(SystemNativeCryptoLibrary library) {
        this.library = library;
    }

    /**
     * Starts encrypting.
     *
     * @param key the AES key (16, 24 or 32 bytes)
     * @param iv the IV
     * @throws NativeGCMCipherException when the key or IV is unusable
     * @throws CryptoInitializationException when the platform has no AES-GCM
     */
    public void encryptInit(byte[] key, byte[] iv) throws NativeGCMCipherException, CryptoInitializationException {
        init(Cipher.ENCRYPT_MODE, key, iv);
    }

    /**
     * Starts decrypting.
     *
     * @param key the AES key the data was encrypted with
     * @param iv the IV the data was encrypted with
     * @throws NativeGCMCipherException when the key or IV is unusable
     * @throws CryptoInitializationException when the platform has no AES-GCM
     */
    public void decryptInit(byte[] key, byte[] iv) throws NativeGCMCipherException, CryptoInitializationException {
        init(Cipher.DECRYPT_MODE, key, iv);
    }

    private void init(int mode, byte[] key, byte[] iv) throws NativeGCMCipherException, CryptoInitializationException {
        Cipher c = library.newGcmCipher();
        try {
            c.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_LENGTH * 8, iv));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new NativeGCMCipherException(e);
        }
        cipher = c;
    }

    /**
     * Passes bytes through the cipher.
     *
     * @return the output so far, maybe empty (decryption gives its output only at the end)
     */
    public byte[] update(byte[] buffer, int offset, int count) {
        byte[] out = cipher.update(buffer, offset, count);
        return out == null ? new byte[0] : out;
    }

    /**
     * Ends the data: when encrypting gives the last bytes and the tag; when decrypting checks the
     * tag and gives the rest of the plaintext.
     *
     * @return the last output bytes
     * @throws IOException when the tag does not match (wrong key or altered data)
     */
    public byte[] doFinal() throws IOException {
        try {
            return cipher.doFinal();
        } catch (GeneralSecurityException e) {
            throw new IOException("GCM authentication failed", e);
        }
    }
}
