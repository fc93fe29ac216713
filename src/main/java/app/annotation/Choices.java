/*
 * Runtime annotation holding a required string array and a non-ASCII flag defaulting to false.
 */
package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Choices {
    String[] value();

    boolean allowUnsafeNonAsciiValues() default false;
}
