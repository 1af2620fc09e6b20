/*
 * Multiplies a double by 1000 in decimal arithmetic, starting from its Double.toString digits, and
 * returns plain text without trailing zeros: 0.0125 gives "12.5".
 */
package app.util;

import java.math.BigDecimal;

public abstract class DecimalUtil {

    public static final BigDecimal THOUSAND=new BigDecimal("1000");

    public static String scaleByThousand(double value) {
        BigDecimal bigDecimal = new BigDecimal(value+"");
        return bigDecimal.multiply(THOUSAND).stripTrailingZeros().toPlainString();
    }
}
