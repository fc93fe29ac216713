/*
 * Runtime annotation naming an encoding, which is binary unless stated otherwise.
 */
package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Encoding {
    /**
     * @return 编码方式
     */
    String encoding() default "binary";
}
