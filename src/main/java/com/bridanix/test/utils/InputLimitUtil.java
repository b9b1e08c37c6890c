package com.bridanix.test.utils;

import android.text.InputFilter;

import java.nio.charset.StandardCharsets;

/**
 * Input filters for name fields.
 */
public class InputLimitUtil {

    /**
     * At most maxChars characters.
     */
    public InputFilter getInputFilter(int maxChars) {
        return new InputFilter.LengthFilter(maxChars);
    }

    /**
     * At most maxBytes bytes in UTF-8 (a Chinese character takes 3); input that would pass the
     * limit is cut to what still fits.
     */
    public InputFilter getInputLengthFilter(int maxBytes) {
        return (source, start, end, dest, dstart, dend) -> {
            String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length());
            int room = maxBytes - kept.getBytes(StandardCharsets.UTF_8).length;
            int i = start;
            while (i < end) {
                int next = Character.offsetByCodePoints(source, i, 1);
                room -= source.subSequence(i, next).toString().getBytes(StandardCharsets.UTF_8).length;
                if (room < 0) {
                    return source.subSequence(start, i);
                }
                i = next;
            }
            return null;
        };
    }
}
