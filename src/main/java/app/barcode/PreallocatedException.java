/*
 * Provides one shared exception instance, whose stack trace is set once to an empty array.
 */
package app.barcode;

public final class PreallocatedException extends ReusableException {
    public static final PreallocatedException INSTANCE = new PreallocatedException();

    static {
        INSTANCE.setStackTrace(NO_STACK_TRACE);
    }
}
