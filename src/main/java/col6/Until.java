/*
 * Runtime annotation holding one required double value, available at run time.
 */
package col6;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Until {
    double value();
}
