/*
 * Immutable value holder for three long values and two strings, all public final fields set once
 * by the single constructor and read directly.
 */
package app.media;

public final class ClipInfo {
    public final long firstLong;
    public final long secondLong;
    public final String firstString;
    public final String secondString;
    public final long thirdLong;

    public ClipInfo(long firstLong, long secondLong, String firstString, String secondString, long thirdLong) {
        this.firstLong = firstLong;
        this.secondLong = secondLong;
        this.firstString = firstString;
        this.secondString = secondString;
        this.thirdLong = thirdLong;
    }
}
