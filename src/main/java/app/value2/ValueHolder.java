/*
 * Immutable holder for one String value, set once in the constructor.
 */
package app.value2;

public final class ValueHolder {
    public ValueHolder(String value) {
        this.value = value;
    }

    public final String value;
}
