/*
 * Runtime-retained annotation holding a required array of name strings, readable through
 * reflection.
 */
package app.serial;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Labels {
    String[] names();
}
