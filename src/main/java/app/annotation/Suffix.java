/*
 * Runtime-retained annotation holding one string value, empty if omitted.
 */
package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Suffix {
    String value() default "";
}
