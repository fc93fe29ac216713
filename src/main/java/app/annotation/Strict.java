/*
 * Runtime annotation with a required string value and a non-ASCII flag defaulting to false.
 */
package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Strict {
    String value();

    boolean allowUnsafeNonAsciiValues() default false;
}
