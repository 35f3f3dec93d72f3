// Stand-in for Facebook Conceal's API, written for this project: AES-GCM done with the JDK's javax.crypto.
package com.facebook.crypto;

import com.facebook.crypto.cipher.NativeGCMCipher;
import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.util.SystemNativeCryptoLibrary;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts buffers with AES-GCM under the key chain's key, the entity's bytes being
 * the associated data. An encrypted buffer is laid out as
 * <pre>
 * [1 byte version = 1][12 bytes random IV][ciphertext, as long as the plaintext][16 bytes tag]
 * </pre>
 */
public class Crypto {
    private static final byte VERSION = 1;
    private static final int IV_LENGTH = 12;
    private static final int HEADER_LENGTH = 1 + IV_LENGTH;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final SharedPrefsBackedKeyChain keyChain;
    private final SystemNativeCryptoLibrary library;

    public Crypto(SharedPrefsBackedKeyChain keyChain, SystemNativeCryptoLibrary library) {
        this.keyChain = keyChain;
        this.library = library;
    }

    /**
     * Tells whether AES-GCM can be used here.
     *
     * @return true when it can
     */
    public boolean isAvailable() {
        try {
            library.newGcmCipher();
            return true;
        } catch (CryptoInitializationException e) {
            return false;
        }
    }

    /**
     * Encrypts a buffer for an entity.
     *
     * @param plainText the data
     * @param entity what the data belongs to
     * @return header, ciphertext and tag
     */
    public byte[] encrypt(byte[] plainText, Entity entity) throws KeyChainException, CryptoInitializationException, IOException {
        byte[] iv = new byte[IV_LENGTH];
        RANDOM.nextBytes(iv);
        Cipher cipher = newCipher(Cipher.ENCRYPT_MODE, iv, entity);
        try {
            byte[] body = cipher.doFinal(plainText);
            byte[] result = new byte[HEADER_LENGTH + body.length];
            result[0] = VERSION;
            System.arraycopy(iv, 0, result, 1, IV_LENGTH);
            System.arraycopy(body, 0, result, HEADER_LENGTH, body.length);
            return result;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /**
     * Decrypts a buffer made by {@link #encrypt}.
     *
     * @param cipherText header, ciphertext and tag
     * @param entity the entity it was encrypted for
     * @return the plaintext
     * @throws IOException when the buffer is not in this format, or the key or entity is not the
     *             one it was encrypted with
     */
    public byte[] decrypt(byte[] cipherText, Entity entity) throws KeyChainException, CryptoInitializationException, IOException {
        if (cipherText.length < HEADER_LENGTH + NativeGCMCipher.TAG_LENGTH || cipherText[0] != VERSION) {
            throw new IOException("Not an encrypted buffer");
        }
        Cipher cipher = newCipher(Cipher.DECRYPT_MODE, Arrays.copyOfRange(cipherText, 1, HEADER_LENGTH), entity);
        try {
            return cipher.doFinal(cipherText, HEADER_LENGTH, cipherText.length - HEADER_LENGTH);
        } catch (GeneralSecurityException e) {
            throw new IOException("GCM authentication failed", e);
        }
    }

    private Cipher newCipher(int mode, byte[] iv, Entity entity) throws KeyChainException, CryptoInitializationException, IOException {
        Cipher cipher = library.newGcmCipher();
        try {
            cipher.init(mode, new SecretKeySpec(keyChain.getCipherKey(), "AES"),
                    new GCMParameterSpec(NativeGCMCipher.TAG_LENGTH * 8, iv));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        cipher.updateAAD(entity.getBytes());
        return cipher;
    }
}
