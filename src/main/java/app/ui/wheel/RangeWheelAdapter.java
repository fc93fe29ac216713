package app.ui.wheel;

import adapter.WheelAdapter;

/**
 * The numeric simple wheel adapter
 */
public class RangeWheelAdapter implements WheelAdapter {

    // max value
    public int end;

    // min value
    public int start;

    /**
     * Constructor
     * @param start the wheel min value
     * @param end the wheel max value
     */
    public RangeWheelAdapter(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public int getCount() {
        // The range includes both ends: start 1 and end 12 give 12 items.
        return end - start + 1;
    }

    @Override
    public Object getItem(int index) {
        // Index 3 with start 1 yields 4. Out-of-range indexes return 0 instead of throwing.
        if (index >= 0 && index < getCount()) {
            return start + index;
        }
        return 0;
    }
}
