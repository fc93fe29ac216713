/*
 * Runtime annotation with one encoded flag, which is false when omitted.
 */
package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Escapable {
    /**
     * @return 是否已编码
     */
    boolean encoded() default false;
}
