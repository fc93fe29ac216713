/*
 * Runtime annotation with a required string value plus an encoded flag that defaults to false when
 * omitted.
 */
package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Escaped {
    /**
     * @return 值
     */
    String value();

    /**
     * @return 是否已编码
     */
    boolean encoded() default false;
}
