/*
 * Declares an abstract class with no fields or methods.
 */
package app.readtask;

public abstract class ReaderBase {
}
