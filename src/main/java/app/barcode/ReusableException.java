/*
 * Base for checked exceptions that never capture stack traces, and it records whether the process
 * runs inside a Surefire test run.
 */
package app.barcode;

public abstract class ReusableException extends Exception {
    public static final boolean IN_TEST_RUN;
    public static final StackTraceElement[] NO_STACK_TRACE = new StackTraceElement[0];

    static {
        // True only when the Surefire test class path system property is set at class load.
        boolean z = System.getProperty("surefire.test.class.path") != null;
        IN_TEST_RUN = z;
    }

    // Stack traces are never captured for these exceptions.
    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }
}
