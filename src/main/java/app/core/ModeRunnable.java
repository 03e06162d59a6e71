/*
 * Wraps a target and a mode for later running; both modes only call getClass on the target, which
 * throws NullPointerException when target is null and otherwise has no effect.
 */
package app.core;

public final class ModeRunnable implements Runnable {
    public final TaskTarget target;
    public final int mode;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                target.getClass();
                break;
            default:
                target.getClass();
        }
    }

    public ModeRunnable(TaskTarget target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
