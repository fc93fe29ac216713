package adapter;

/**
 * Supplies the items shown by a wheel.
 */
public interface WheelAdapter {

    /** Number of items. */
    int getCount();

    /** The item at the index. */
    Object getItem(int index);
}
