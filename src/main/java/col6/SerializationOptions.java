/*
 * Runtime annotation with serialize and deserialize flags, both enabled unless explicitly set
 * false.
 */
package col6;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SerializationOptions {
    boolean serialize() default true;
    boolean deserialize() default true;
}
