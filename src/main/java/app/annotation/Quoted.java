/*
 * Runtime annotation with a required string value and an encoded flag defaulting to false.
 */
package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Quoted {
    String value();

    boolean encoded() default false;
}
