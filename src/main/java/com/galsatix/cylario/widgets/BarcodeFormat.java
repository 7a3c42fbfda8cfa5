package com.galsatix.cylario.widgets;

/**
 * Code kinds the scanner can be asked to look for; each maps to the zxing format of the same
 * name.
 */
public enum BarcodeFormat {
    QR_CODE;

    public com.google.zxing.BarcodeFormat toZxing() {
        return com.google.zxing.BarcodeFormat.valueOf(name());
    }
}
