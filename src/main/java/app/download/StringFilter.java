/*
 * Single-method predicate that tests one string and returns a boolean.
 */
package app.download;

public interface StringFilter {
    boolean apply(String value);
}
