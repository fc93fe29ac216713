/*
 * Empty abstract class with no members; it cannot be instantiated directly.
 */
package app.task2;

public abstract class AbstractTask {
}
