/*
 * Runtime annotation giving a primary name and optional alternate names, empty by default.
 */
package col6;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonName {
    String value();
    String[] alternate() default {};
}
