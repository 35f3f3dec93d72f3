package com.raltaren.core.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps a stream so that skip(n) skips all n bytes unless the end of the stream comes first.
 * Some streams, network streams in particular, skip fewer bytes than asked and may skip none at
 * all before the end; BitmapFactory then fails to decode them.
 */
public class PatchInputStream extends FilterInputStream {

    public PatchInputStream(InputStream in) {
        super(in);
    }

    /**
     * When the wrapped stream skips nothing, one byte is read instead; a read at the end of the
     * stream stops the loop, so the result is less than n only at the end.
     */
    @Override
    public long skip(long n) throws IOException {
        long skipped = 0L;
        while (skipped < n) {
            long step = in.skip(n - skipped);
            if (step == 0L) {
                if (read() < 0) {
                    break;
                }
                step = 1L;
            }
            skipped += step;
        }
        return skipped;
    }
}
