// Stand-in for Facebook Conceal's API, written for this project: AES-GCM done with the JDK's javax.crypto.
package com.facebook.crypto;

import java.nio.charset.StandardCharsets;

/**
 * Names what a buffer belongs to. {@link Crypto} binds its bytes to the ciphertext as associated
 * data, so a buffer only decrypts under the entity it was encrypted with.
 */
public class Entity {
    private final String name;

    public Entity(String name) {
        this.name = name;
    }

    /** The name's UTF-8 bytes, used as GCM associated data. */
    byte[] getBytes() {
        return name.getBytes(StandardCharsets.UTF_8);
    }
}
