/*
 * Pins the float and double to int conversions to Java's narrowing-cast results: 2.9f gives 2,
 * -2.9 gives -2 (cut toward zero), NaN gives 0 and 1e20 clamps to Integer.MAX_VALUE.
 */
package app.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberConverterTest {
    @Test
    public void cutsTheFraction() {
        assertEquals(2, NumberConverter.toIntFromFloat(2.9f));
        assertEquals(-2, NumberConverter.toIntFromDouble(-2.9));
        assertEquals(0, NumberConverter.toIntFromFloat(Float.NaN));
        assertEquals(Integer.MAX_VALUE, NumberConverter.toIntFromDouble(1e20));
    }
}
