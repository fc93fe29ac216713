/*
 * Runs a check through a process-wide override: when the shared defaultChecker is set, it decides
 * instead of the argument.
 */
package app.check;

import checker.Checker;
import io.reactivex.exceptions.Exceptions;

public abstract class DefaultChecker {
    public static volatile Checker defaultChecker;
    public static boolean check(Checker checker){
        if (null!=checker){
            // Read the volatile field once so the null test and the call use the same instance
            // even if another thread swaps it.
            Checker current = defaultChecker;
            try {
                return (null==current?checker.check(): current.check());
            }catch (Exception e){
                throw Exceptions.propagate(e);
            }
        }else {
            throw new NullPointerException("defaultChecker == null");
        }
    }
}
