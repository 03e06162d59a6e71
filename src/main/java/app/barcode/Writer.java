package app.barcode;

import java.util.EnumMap;

import app.barcode.common.BitMatrix;

public interface Writer {
    BitMatrix encode(String str, BarcodeFormat barcodeFormat, EnumMap enumMap);
}
