/*
 * One-method contract shared by both encoder kinds: write a value into a context.
 */
package app.codec;

import java.io.IOException;

public interface ValueWriter<TValue, TContext> {
    void write(TValue tvalue, TContext tcontext) throws IOException;
}
