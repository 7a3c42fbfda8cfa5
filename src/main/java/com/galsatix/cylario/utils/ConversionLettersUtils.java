package com.galsatix.cylario.utils;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows lower-case letters of a plate input as upper case.
 */
public class ConversionLettersUtils extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
