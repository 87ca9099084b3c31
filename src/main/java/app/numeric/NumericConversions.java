package app.numeric;

/**
 * Plain Java narrowing conversions: fractions are cut toward zero, and values out of range
 * follow the language's rules (saturating from floating point, wrapping from long).
 */
public class NumericConversions {
    /**
     * Wraps: only the low 32 bits stay, so 2^32 + 5 gives 5.
     */
    public static int longToInt(long value) {
        return (int) value;
    }

    /**
     * NaN gives 0, and values beyond int's range give MIN_VALUE or MAX_VALUE.
     */
    public static int doubleToInt(double value) {
        return (int) value;
    }

    public static int floatToInt(float value) {
        return (int) value;
    }

    public static long doubleToLong(double value) {
        return (long) value;
    }

    public static long floatToLong(float value) {
        return (long) value;
    }
}
