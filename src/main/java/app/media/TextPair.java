/*
 * Immutable pair of two strings exposed as public final fields.
 */
package app.media;

public final class TextPair {
    public final String first;
    public final String second;

    public TextPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
