package app.numeric;

/**
 * Static numeric cast helpers that delegate to {@link NumericConversions}.
 */
public final class NumericCasts extends NumericConversions {
    /**
     * Each method hides the static method of the same name in NumericConversions and forwards to
     * it, so calling through either class gives the same result.
     */
    public static int longToInt(long value) {
        // The class-qualified call is needed, because an unqualified call here would resolve to
        // this same method and recurse forever.
        return NumericConversions.longToInt(value);
    }

    public static int doubleToInt(double value) {
        return NumericConversions.doubleToInt(value);
    }

    public static int floatToInt(float value) {
        return NumericConversions.floatToInt(value);
    }

    public static long doubleToLong(double value) {
        return NumericConversions.doubleToLong(value);
    }

    public static long floatToLong(float value) {
        return NumericConversions.floatToLong(value);
    }
}
