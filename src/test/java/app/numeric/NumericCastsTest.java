/*
 * Checks the narrowing helpers against Java's cast rules: wrapping from long, and cutting toward
 * zero and saturating from floating point.
 */
package app.numeric;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumericCastsTest {

    @Test
    public void conversionsTruncateAndFollowJavasRangeRules() {
        // long to int keeps the low 32 bits
        assertEquals(5, NumericCasts.longToInt((1L << 32) + 5));
        // Integer.MAX_VALUE + 1L is 2^31, whose low 32 bits read as Integer.MIN_VALUE.
        assertEquals(Integer.MIN_VALUE, NumericCasts.longToInt(Integer.MAX_VALUE + 1L));
        // floating point cuts toward zero and saturates
        assertEquals(-2, NumericCasts.doubleToInt(-2.9));
        // 1e10 is past the int range, so it clamps to Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, NumericCasts.doubleToInt(1e10));
        assertEquals(2, NumericCasts.floatToInt(2.9f));
        assertEquals(Integer.MIN_VALUE, NumericCasts.floatToInt(-1e10f));
        assertEquals(-7L, NumericCasts.doubleToLong(-7.5));
        assertEquals(Long.MAX_VALUE, NumericCasts.doubleToLong(Double.POSITIVE_INFINITY));
        // NaN converts to 0 rather than saturating.
        assertEquals(0L, NumericCasts.doubleToLong(Double.NaN));
        assertEquals(3L, NumericCasts.floatToLong(3.99f));
        assertEquals(Long.MIN_VALUE, NumericCasts.floatToLong(-1e30f));
    }
}
