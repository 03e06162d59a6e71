/*
 * Checked exception for barcode encoding failures, built with no detail, a message, or a wrapped
 * unsupported-encoding cause.
 */
package app.barcode;

import java.io.UnsupportedEncodingException;

public final class WriterException extends Exception {
    public WriterException() {
    }

    public WriterException(UnsupportedEncodingException unsupportedEncodingException) {
        super(unsupportedEncodingException);
    }

    public WriterException(String str) {
        super(str);
    }
}
