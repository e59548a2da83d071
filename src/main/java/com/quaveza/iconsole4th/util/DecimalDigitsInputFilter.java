/*
 * Limits a text field to short decimal numbers by testing the result of each edit against one
 * regular expression.
 */
package com.quaveza.iconsole4th.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Accepts a number with at most digitsBeforeZero digits before the decimal point and at most
 * digitsAfterZero after it. With (2, 1), "12.5" is accepted and "123" or "1.25" are refused. An
 * edit that would break this is dropped and the text stays as it was.
 */
public class DecimalDigitsInputFilter implements InputFilter {
    private final Pattern mPattern;

    public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
        // Both parts allow zero digits, so "", "." and ".5" are accepted; no sign or comma is, so
        // "-1" and "1,5" are refused.
        mPattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}(\\.[0-9]{0," + digitsAfterZero + "})?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The filter judges the text as it would be after the edit, not just the typed part.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());

        // matches() needs the whole text to fit; null keeps the edit as typed, and "" replaces the
        // typed text with nothing.
        if (mPattern.matcher(result).matches())
            return null;
        return "";
    }
}
