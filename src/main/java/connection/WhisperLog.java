/*
 * Thin static facade over android.util.Log: each level method passes its tag, message and
 * throwable straight through. info2 and warning behave the same as info and warn. Metrics and
 * timers all end in recordTimer, which writes one debug line under the Metrics tag and ignores the
 * source.
 */
package connection;

import android.util.Log;

/**
 * Log of the remote-device library: messages go to the Android log under the caller's tag;
 * metrics and timers are logged as debug lines.
 */
public final class WhisperLog {

    public static final class LogSink {
        public enum TimerEvent { COUNTER, START_TIMER, STOP_TIMER, REMOVE_TIMER }
    }

    private WhisperLog() {
    }

    public static void debug(String tag, String message, Throwable thrown) {
        Log.d(tag, message, thrown);
    }

    public static void info(String tag, String message, Throwable thrown) {
        Log.i(tag, message, thrown);
    }

    public static void warn(String tag, String message, Throwable thrown) {
        Log.w(tag, message, thrown);
    }

    public static void error(String tag, String message, Throwable thrown) {
        Log.e(tag, message, thrown);
    }

    public static void info2(String tag, String message, Throwable thrown) {
        Log.i(tag, message, thrown);
    }

    public static void warning(String tag, String message, Throwable thrown) {
        Log.w(tag, message, thrown);
    }

    public static void recordTimer(String source, String name, LogSink.TimerEvent event, double value) {
        // For example, name X, event COUNTER and value 12 give the line "X COUNTER 12.0", since
        // the double prints with a decimal.
        Log.d("Metrics", name + " " + event + " " + value);
    }

    public static void metric(String source, String name, LogSink.TimerEvent event, double value) {
        recordTimer(source, name, event, value);
    }

    /**
     * Nothing is buffered here, so there is nothing to flush.
     */
    public static void flushAll() {
    }
}
