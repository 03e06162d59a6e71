/*
 * Byte buffer pool: acquire gets an array for a size, and release hands it back.
 */
package app.core;

public interface BytePool {
    byte[] acquire(int size);

    void release(byte[] buf);
}
