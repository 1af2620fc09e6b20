package app.base;

/**
 * Java's narrowing conversion: the fraction is cut off, NaN gives 0 and values out of range give
 * Integer.MIN_VALUE or Integer.MAX_VALUE.
 */
public abstract class NumberConverterBase extends BaseHelper {
    public static int floatToInt(float value) {
        return (int) value;
    }

    public static int doubleToInt(double value) {
        return (int) value;
    }
}
