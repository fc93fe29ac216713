package app.ui.wheel;

import java.util.List;

import adapter.WheelAdapter;

/**
 * The simple list wheel adapter
 */
public class ListWheelAdapter implements WheelAdapter {

    // items
    public List items;

    /**
     * Constructor
     * @param items the items
     */
    public ListWheelAdapter(List items) {
        this.items = items;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Out-of-range indexes, negative included, return an empty string instead of throwing.
     */
    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        // An empty list has a count of 0, so every index lands here.
        return "";
    }
}
