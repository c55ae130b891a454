/*
 * Orders strings by a mode fixed at construction. Mode 0 orders by length through
 * HotWordStrategy.compareByLength; mode 1 compares characters from index 4 on and then lengths;
 * any other mode uses natural String order. As a raw Comparator it casts both arguments to String,
 * so any other type throws ClassCastException.
 */
package com.vivo.speechsdk.module.api.asr;

import java.util.Comparator;

import okhttp3.g_2;

public final class StringComparator implements Comparator {
    public final int  mode;

    public StringComparator(int mode) {
        this.mode= mode;
    }

    @Override
    public final int  compare(Object first, Object second) {
        int compareMode = this.mode;
        String one = (String) first;
        String two = (String) second;
        int result;
        switch(compareMode) {
            case 0:
                result = HotWordStrategy.compareByLength(one, two);
                break;
            // For example, "abcdX" against "wxyzY" differs first at index 4, and 'X' < 'Y' gives
            // -1. "abcd" against "abcdef" has no differing character, so the shorter string sorts
            // first and the result is -1.
            case 1: {
                StringComparator orderByName = g_2.b;
                int min = Math.min(one.length(), two.length());
                result = 0;
                boolean differs = false;
                // the first four characters are skipped
                for (int i = 4; i < min; i++) {
                    char charOne = one.charAt(i);
                    char charTwo = two.charAt(i);
                    if (charOne != charTwo) {
                        result = charOne < charTwo ? -1 : 1;
                        differs = true;
                        break;
                    }
                }
                if (!differs) {
                    int lengthOne = one.length();
                    int lengthTwo = two.length();
                    if (lengthOne == lengthTwo) {
                        result = 0;
                    } else {
                        result = lengthOne < lengthTwo ? -1 : 1;
                    }
                }
                break;
            }
            default:
                result = one.compareTo(two);
        }

        return result;
    }
}
