// Stand-in for Facebook Conceal's API, written for this project: AES-GCM done with the JDK's javax.crypto.
package com.facebook.crypto.keychain;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.facebook.crypto.exception.KeyChainException;

import java.security.SecureRandom;

/**
 * Keeps the app's AES key in its private shared preferences. The key is made from SecureRandom
 * on first use and kept from then on, so whatever this app encrypts it can decrypt later.
 */
public class SharedPrefsBackedKeyChain {
    /** Name of the preferences file holding the key. */
    private static final String PREFS_NAME = "crypto";
    /** Preference holding the Base64 key. */
    private static final String CIPHER_KEY_PREF = "cipher_key";
    /** AES-128. */
    private static final int KEY_LENGTH = 16;

    private final SharedPreferences prefs;

    public SharedPrefsBackedKeyChain(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Gives the key, making and storing it the first time.
     *
     * @return the AES key
     * @throws KeyChainException when a new key cannot be stored
     */
    public byte[] getCipherKey() throws KeyChainException {
        // One lock for every instance: two threads must not each make a different first key.
        synchronized (SharedPrefsBackedKeyChain.class) {
            String stored = prefs.getString(CIPHER_KEY_PREF, null);
            if (stored != null) {
                return Base64.decode(stored, Base64.DEFAULT);
            }
            byte[] key = new byte[KEY_LENGTH];
            new SecureRandom().nextBytes(key);
            if (!prefs.edit().putString(CIPHER_KEY_PREF, Base64.encodeToString(key, Base64.NO_WRAP)).commit()) {
                throw new KeyChainException("Could not store the cipher key");
            }
            return key;
        }
    }
}
