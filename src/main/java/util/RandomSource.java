package util;

import java.util.Random;

/**
 * The remote-device library's shared random source.
 */
public final class RandomSource {
    public static final Random random = new Random();

    private RandomSource() {
    }
}
