/*
 * Holds one shared static object that callers can synchronize on across classes.
 */
package app.sync;

public abstract class Locks {

    public static final Object lock = new Object();
}
