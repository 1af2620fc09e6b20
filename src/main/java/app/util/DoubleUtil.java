/*
 * Compares two doubles by their shortest decimal forms via BigDecimal, returning -1, 0 or 1.
 */
package app.util;

import java.math.BigDecimal;

public abstract class DoubleUtil {
    public static int compareDoubles(double val1, double val2) {
        return BigDecimal.valueOf(val1).compareTo(BigDecimal.valueOf(val2));
    }
}
