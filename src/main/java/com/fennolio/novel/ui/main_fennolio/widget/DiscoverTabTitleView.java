/*
 * Tab title for the discover pager indicator that changes text style on selection. onSelected
 * applies the selected color, 23 sp and an extra-bold font. onDeselected applies a near-black
 * color, 16 sp and a light font. onEnter and onLeave are empty, so nothing changes mid-swipe; the
 * style switches only when a tab becomes selected or deselected.
 */
package com.fennolio.novel.ui.main_fennolio.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.fennolio.novel.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import app.util.DimensionUtils;

/**
 * Discover tab title with 16 dp horizontal padding (converted by DimensionUtils.dp2px) and no
 * vertical padding.
 */
public class DiscoverTabTitleView extends SimplePagerTitleView {

    public int selectedColor;
    /**
     * Color for unselected tabs; selectedColor is filled from a color resource in the constructor.
     */
    public int normalColor = Color.parseColor("#00000A");


    public DiscoverTabTitleView(Context context) {
        super(context);
        selectedColor = ContextCompat.getColor(context, R.color.novel_now_tab_text_main);
        int hPadding = DimensionUtils.dp2px(context, 16);
        setPadding(hPadding, 0, hPadding, 0);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
        // The font is looked up from resources on every selection change.
        setTypeface(ResourcesCompat.getFont(getContext(), R.font.akrobat_extra_bold));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setTypeface(ResourcesCompat.getFont(getContext(), R.font.alegreya_sans_light));
    }

    @Override
    public void onLeave(int i, int i1, float v, boolean b) {

    }

    @Override
    public void onEnter(int i, int i1, float v, boolean b) {

    }
}
