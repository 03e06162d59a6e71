/*
 * Wraps a Throwable, which must not be null: getClass in the constructor throws
 * NullPointerException for null. The static instance's throwable returns itself from
 * fillInStackTrace, so no stack trace is captured.
 */
package cast;

public final class FailureHolder {
    public final Throwable failure;

    static {
        new FailureHolder(new Throwable("Failure occurred while trying to finish a future.") {
            @Override
            public final synchronized Throwable fillInStackTrace() {
                return this;
            }
        });
    }

    public FailureHolder(Throwable failure) {
        failure.getClass();
        this.failure = failure;
    }
}
