/*
 * Runtime annotation whose only member is a non-ASCII flag, default false.
 */
package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Lenient {
    boolean allowUnsafeNonAsciiValues() default false;
}
