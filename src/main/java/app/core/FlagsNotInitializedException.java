/*
 * Checked exception with a fixed message, thrown when flags are read before they are initialized.
 */
package app.core;

public final class FlagsNotInitializedException extends Exception {

    public FlagsNotInitializedException() {
        super("Flags were accessed before initialized.");
    }

}
