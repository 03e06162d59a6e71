/*
 * Declares encoding a string into a barcode bit matrix, guided by enum-keyed hints.
 */
package app.barcode;

import java.util.EnumMap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;

public interface Writer {
    BitMatrix encode(String str, BarcodeFormat barcodeFormat, EnumMap enumMap);
}
