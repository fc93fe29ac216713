/*
 * A horizontal LinearLayout that builds one TextView per TabItem in setTabData and keeps the
 * selected index in currentTab. Taps, setCurrentTab and the three colour setters all end in
 * updateTabs, which repaints every tab from currentTab and the stored colours. Because of that,
 * colours can be set before or after the tab data.
 */
package com.fennolio.novel.ui.booksdk.widget.commontab;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import tablayout.TabSelectListener;

/**
 * Row of equal-width text tabs; the current tab sits on a rounded indicator. A tap asks the
 * listener first and moves the selection only when it returns true.
 */
public class CommonTabLayout extends LinearLayout {
    private final List<TextView> tabViews = new ArrayList<>();
    private TabSelectListener listener;
    private int currentTab = 0;
    private int textSelectColor = 0xFF000000;
    private int textUnselectColor = 0xFF999999;
    private int indicatorColor = 0xFFFFFFFF;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int padding = SizeUtils.dp2px(3f);
        setPadding(padding, padding, padding, padding);
    }

    public void setTabData(List<TabItem> items) {
        removeAllViews();
        tabViews.clear();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(items.get(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setOnClickListener(v -> onTabClick(position));
            // Width 0 with weight 1 gives each tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            tabViews.add(tab);
        }
        // Keeps the current tab when it still exists; for example currentTab 3 with two new items
        // falls back to 0, and the listener is not told.
        if (currentTab >= tabViews.size()) {
            currentTab = 0;
        }
        updateTabs();
    }

    private void onTabClick(int position) {
        // Tapping the selected tab only reports a reselect and leaves the selection and colours as
        // they are.
        if (position == currentTab) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
            return;
        }
        // With no listener every tap on another tab selects it; a listener returning false keeps
        // the old selection.
        if (listener == null || listener.onTabSelect(position)) {
            currentTab = position;
            updateTabs();
        }
    }

    /**
     * Sets the index without asking the listener or checking range; a value outside 0..size-1
     * leaves no tab highlighted.
     */
    public void setCurrentTab(int position) {
        currentTab = position;
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(TabSelectListener listener) {
        this.listener = listener;
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabs();
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabs();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabViews.size(); i++) {
            TextView tab = tabViews.get(i);
            boolean selected = i == currentTab;
            tab.setTextColor(selected ? textSelectColor : textUnselectColor);
            if (selected) {
                // A new 16dp-rounded drawable is built on each update, so an indicator colour
                // change shows at once.
                GradientDrawable indicator = new GradientDrawable();
                indicator.setColor(indicatorColor);
                indicator.setCornerRadius(SizeUtils.dp2px(16f));
                tab.setBackground(indicator);
            } else {
                tab.setBackground(null);
            }
        }
    }
}
