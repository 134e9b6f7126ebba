package com.ixvitor.dbchud;

public class NumberFormatter {
    /**
     * Index 0..3 after the divide loop; values past T stay in T, so Long.MAX_VALUE prints
     * 9223372T.
     */
    private static final char[] SUFFIXES = {'K', 'M', 'B', 'T'};

    public static String format(long value) {
        // Negatives are shown as "0".
        if (value < 0) value = 0;
        if (value < 1_000) return Long.toString(value);

        double scaled = value;
        int idx = -1; // após a primeira divisão: 0 = K, 1 = M, 2 = B, 3 = T

        while (scaled >= 1000.0 && idx < SUFFIXES.length - 1) {
            scaled /= 1000.0;
            idx++;
        }

        // Carry: 999.5K+ → M (at 100 and above the value is rounded to a whole number)
        if (scaled >= 999.5 && idx < SUFFIXES.length - 1) {
            scaled /= 1000.0;
            idx++;
        }

        // One decimal below 100, dropped when zero: 1_500 gives "1.5K", 2_000 gives "2K", 123_456
        // gives "123K".
        if (scaled < 100.0) {
            long tenths = (long) Math.floor(scaled * 10.0 + 0.5);
            if (tenths % 10 == 0) return (tenths / 10) + String.valueOf(SUFFIXES[idx]);
            return (tenths / 10) + "." + (tenths % 10) + SUFFIXES[idx];
        }

        long rounded = (long) Math.floor(scaled + 0.5);
        return rounded + String.valueOf(SUFFIXES[idx]);
    }
}
