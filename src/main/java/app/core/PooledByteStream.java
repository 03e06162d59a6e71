/*
 * ByteArrayOutputStream whose backing arrays come from a BytePool and go back to it. The
 * constructor acquires at least 256 bytes, and each write grows the buffer through ensureCapacity
 * before delegating to the superclass. close and finalize hand the current buffer back to the
 * pool.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class PooledByteStream extends ByteArrayOutputStream {
    public final BytePool pool;

    public PooledByteStream(BytePool pool, int size) {
        this.pool = pool;
        // Sizes below 256 are raised, so new PooledByteStream(pool, 10) asks the pool for 256
        // bytes.
        buf = pool.acquire(Math.max(size, 256));
    }

    // grows to twice the required size, returning the old buffer to the pool
    public final void ensureCapacity(int extra) {
        if (count + extra <= buf.length) {
            return;
        }
        // Example: count 200, extra 100 and buf length 256 give 300 > 256, so 600 bytes are
        // requested and only the 200 written bytes are copied.
        byte[] newBuf = pool.acquire((count + extra) * 2);
        System.arraycopy(buf, 0, newBuf, 0, count);
        pool.release(buf);
        buf = newBuf;
    }

    @Override
    public final void close() throws IOException {
        pool.release(buf);
        buf = null;
        super.close();
    }

    @Override
    public final void finalize() {
        pool.release(buf);
    }

    @Override
    public final synchronized void write(int i) {
        // Growing first means the superclass write finds buf large enough and does not enlarge it
        // outside the pool.
        ensureCapacity(1);
        super.write(i);
    }

    @Override
    public final synchronized void write(byte[] bytes, int offset, int length) {
        ensureCapacity(length);
        super.write(bytes, offset, length);
    }
}
