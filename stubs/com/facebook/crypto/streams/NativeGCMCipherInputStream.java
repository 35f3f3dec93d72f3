// Stand-in for Facebook Conceal's API, written for this project: AES-GCM done with the JDK's javax.crypto.
package com.facebook.crypto.streams;

import com.facebook.crypto.cipher.NativeGCMCipher;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decrypts ciphertext-and-tag from the wrapped stream with a decrypt-initialised
 * {@link NativeGCMCipher}. Nothing is read until the first read, so the caller may still read a
 * plain prefix from the wrapped stream itself. At the end of the data the tag is checked, and
 * a mismatch is thrown as an IOException.
 */
public class NativeGCMCipherInputStream extends InputStream {
    private final InputStream in;
    private final NativeGCMCipher cipher;
    private final byte[] readBuffer = new byte[8192];
    private byte[] pending = new byte[0];
    private int pendingPos;
    private boolean finished;

    public NativeGCMCipherInputStream(InputStream in, NativeGCMCipher cipher) {
        this.in = in;
        this.cipher = cipher;
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (len == 0) {
            return 0;
        }
        while (pendingPos >= pending.length) {
            if (finished) {
                return -1;
            }
            int n = in.read(readBuffer);
            if (n == -1) {
                finished = true;
                pending = cipher.doFinal();
            } else {
                pending = cipher.update(readBuffer, 0, n);
            }
            pendingPos = 0;
        }
        int count = Math.min(len, pending.length - pendingPos);
        System.arraycopy(pending, pendingPos, b, off, count);
        pendingPos += count;
        return count;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
