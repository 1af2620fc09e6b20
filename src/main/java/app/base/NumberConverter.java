/*
 * Exposes static float-to-int and double-to-int conversions, each delegating directly to the
 * corresponding inherited NumberConverterBase helper.
 */
package app.base;

/**
 * Converts primitive numbers to int.
 */
public abstract class NumberConverter extends NumberConverterBase {
    public static int toIntFromFloat(float value) {
        return NumberConverterBase.floatToInt(value);
    }

    public static int toIntFromDouble(double value) {
        return NumberConverterBase.doubleToInt(value);
    }
}
