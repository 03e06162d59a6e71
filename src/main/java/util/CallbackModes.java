package util;

/**
 * The modes in which the endpoint discovery service calls a listener back: 1 services updated,
 * 2 refresh complete. modeOf gives a mode's position in that order, -1 for an unknown mode.
 */
public final class CallbackModes {
    public static final int SERVICES_UPDATED = 1;
    public static final int REFRESH_COMPLETE = 2;

    private static final int[] MODES = { SERVICES_UPDATED, REFRESH_COMPLETE };

    private CallbackModes() {
    }

    public static int modeOf(int mode) {
        for (int i = 0; i < MODES.length; i++) {
            if (MODES[i] == mode) {
                return i;
            }
        }
        return -1;
    }
}
