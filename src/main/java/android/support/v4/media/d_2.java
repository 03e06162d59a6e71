package android.support.v4.media;

/**
 * String building helper: appends the parts to the builder and returns its text.
 */
public final class d_2 {
    private d_2() {
    }

    public static String h(StringBuilder builder, String first, String second, String third, String fourth) {
        return builder.append(first).append(second).append(third).append(fourth).toString();
    }
}
