/*
 * Runtime annotation pairing a value string, empty by default, with an encoding name that defaults
 * to binary.
 */
package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedValue {
    /**
     * @return 编码方式
     */
    String encoding() default "binary";

    /**
     * @return 值
     */
    String value() default "";
}
