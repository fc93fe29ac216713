package com.fennolio.novel.base.app_view.wheelview_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A scrolling wheel of items, built on the platform NumberPicker (which does the drawing, the
 * touch handling and the fling). WheelViewHandler drives redraws, flings and selection reports.
 */
public class WheelView extends NumberPicker {

    /** How the divider lines around the selected row are drawn. */
    public enum DividerType {
        FILL, WRAP, CIRCLE
    }

    /** What moved the wheel. */
    public enum ACTION {
        CLICK, FLING, DAGGLE
    }

    /** Receives the index of the item the wheel settled on. */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final WheelViewHandler handler;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new WheelViewHandler(this);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldVal, newVal) -> handler.sendEmptyMessage(3000));
        setOnScrollListener((view, scrollState) -> {
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                smoothScroll(ACTION.FLING);
            }
        });
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /** The index of the selected item, counted from the first item. */
    public int getCurrentItem() {
        return getValue() - getMinValue();
    }

    /**
     * The platform wheel runs the scroll itself; once it stops (FLING) the settled item is reported.
     */
    public void smoothScroll(ACTION action) {
        if (action == ACTION.FLING) {
            handler.removeMessages(3000);
            handler.sendEmptyMessage(3000);
        } else {
            handler.sendEmptyMessage(1000);
        }
    }

    /** Reports the current item to the listener. */
    public final void onItemSelected() {
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(getCurrentItem());
        }
    }
}
