/*
 * Supplies MagicIndicator's common navigator with one centred title view per tab and a short
 * rounded line indicator. The titles are copied at construction, so the tab count stays fixed
 * unless tabTitles is changed directly. A tap on a title is forwarded to the OnItemClickListener
 * with the tapped view and its index.
 */
package app.discover;

import com.blankj.utilcode.util.SizeUtils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.fennolio.novel.R;
import com.fennolio.novel.ui.main_fennolio.widget.DiscoverTabTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import app.pager.OnItemClickListener;
import app.util.ColorUtils;

public class TabNavigatorAdapter extends CommonNavigatorAdapter {

    public List tabTitles;
    public OnItemClickListener tabListener;
    public int titleColor;
    public int selectedColor;

    public TabNavigatorAdapter(List tabTitles, OnItemClickListener listener) {
        // Copying keeps later edits to the caller's list from changing the tabs.
        this.tabTitles = new ArrayList();
        this.tabTitles.addAll(tabTitles);
        this.tabListener = listener;
        titleColor = Color.parseColor("#00000A");
        selectedColor = ColorUtils.getColorOrDefault(R.color.novel_now_tab_text_main);
    }

    private void onTabClick(int position, View view) {
        if (tabListener != null) {
            // Argument order is view first, then position.
            tabListener.onItemClick(view, position);
        }
    }

    @Override
    public int getCount() {
        return tabTitles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setStartInterpolator(new AccelerateInterpolator());
        // The start edge accelerates and the end edge decelerates as the line moves between tabs.
        indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
        // MODE_EXACTLY makes the line exactly the width set below, 16dp, instead of following the
        // title width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setColors(ContextCompat.getColor(context, R.color.novel_now_tab_text_main));
        indicator.setLineWidth(SizeUtils.dp2px(16.0f));
        indicator.setLineHeight(SizeUtils.dp2px(2.0f));
        indicator.setRoundRadius(SizeUtils.dp2px(1.5f));

        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        DiscoverTabTitleView titleView = new DiscoverTabTitleView(context);
        // Each element of tabTitles must be a CharSequence, or this cast fails.
        titleView.setText((CharSequence) tabTitles.get(index));
        titleView.setGravity(Gravity.CENTER);
        // index is final and captured, so each title reports its own position.
        titleView.setOnClickListener(v -> onTabClick(index, v));
        return titleView;
    }

}
