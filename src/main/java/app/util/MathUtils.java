package app.util;

import java.math.BigDecimal;

public abstract class MathUtils {

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double divide2(double v1, double v2, int scale) {
        if (scale < 0 || v2 <= 0.0f || v1 <= 0.0f) {
            return 0;
        }

        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));

        double result = b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        return result;
    }

}
