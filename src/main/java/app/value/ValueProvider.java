package app.value;

/**
 * Supplies one string value on demand.
 */
public interface ValueProvider {
    /**
     * 提供值
     * @return value
     */
    String getValue();
}
