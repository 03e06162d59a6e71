package connection;

/**
 * Runs a task under its name and logs how long it took; a failure is logged, not thrown on.
 */
public final class TimedRunnable implements Runnable {
    private final Runnable task;
    private final String metricPrefix;
    private final String name;

    public TimedRunnable(long initialDelayMs, long periodMs, Runnable task, String metricPrefix, String name) {
        this.task = task;
        this.metricPrefix = metricPrefix;
        this.name = name;
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        try {
            task.run();
        } catch (RuntimeException e) {
            WhisperLog.error("TimedRunnable", "Task failed: " + name, e);
        }
        WhisperLog.recordTimer(null, metricPrefix + name, WhisperLog.LogSink.TimerEvent.COUNTER, System.currentTimeMillis() - start);
    }
}
