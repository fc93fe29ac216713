package tablayout;

/**
 * Tab taps of a CommonTabLayout. onTabSelect returns whether the tab may become the current one.
 */
public interface TabSelectListener {
    boolean onTabSelect(int position);

    void onTabReselect(int position);
}
