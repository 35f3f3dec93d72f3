// Stand-in for Facebook Conceal's API, written for this project: AES-GCM done with the JDK's javax.crypto.
package com.facebook.crypto.streams;

import com.facebook.crypto.cipher.NativeGCMCipher;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Encrypts what is written with an encrypt-initialised {@link NativeGCMCipher}. Closing writes
 * the tag after the ciphertext and closes the wrapped stream.
 */
public class NativeGCMCipherOutputStream extends OutputStream {
    private final OutputStream out;
    private final NativeGCMCipher cipher;
    private boolean closed;

    public NativeGCMCipherOutputStream(OutputStream out, NativeGCMCipher cipher) {
        this.out = out;
        this.cipher = cipher;
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[] { (byte) b }, 0, 1);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(cipher.update(b, off, len));
    }

    @Override
    public void close() throws IOException {
        if (!closed) {
            closed = true;
            out.write(cipher.doFinal());
            out.close();
        }
    }
}
