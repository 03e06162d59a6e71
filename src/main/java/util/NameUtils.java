/*
 * String checks: isEmpty also treats whitespace-only text as empty and isNullOrEmpty does not;
 * safeEquals counts two nulls as equal.
 */
package util;

public final class NameUtils {
    private NameUtils() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static boolean safeEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
