/*
 * Runtime annotation naming a class, with a nullSafe flag that defaults to true.
 */
package col6;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AdapterRef {
    Class value();
    boolean nullSafe() default true;
}
