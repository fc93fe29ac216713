/*
 * Supplies the tab titles and underline indicator for a MagicIndicator CommonNavigator. Each title
 * is a CommonPagerTitleView inflated from a layout, whose text colour swaps between a fixed grey
 * and a resource colour as the navigator calls onSelected and onDeselected. A tab click is
 * forwarded with its position to the OnItemClickListener given at construction, and the count
 * follows the copied title list.
 */
package app.adapter;

import com.blankj.utilcode.util.SizeUtils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.fennolio.novel.R;
import com.fennolio.novel.app.FennoLioApp;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import app.pager.OnItemClickListener;
import app.util.DimensionUtils;

public class TitleTabAdapter extends CommonNavigatorAdapter {

    public List<String> titles = new ArrayList<>();    //tab的数据

    public OnItemClickListener tabListener;    //tab点击回调

    public int normalColor;        //tab未选中颜色

    public int selectedColor;      //tab选中颜色

    public TitleTabAdapter(List<String> titles, OnItemClickListener listener) {
        // Titles are copied, so the caller's list can change without altering the tabs.
        this.titles.addAll(titles);
        this.tabListener = listener;
        normalColor = Color.parseColor("#C0C0C0");
        // The selected colour comes from the app context resource, so it is read once here and not
        // per title.
        selectedColor = FennoLioApp.getAppContext().getResources().getColor(R.color.novel_now_tab_text_main);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // The underline is 15dp wide, 2dp high with 2dp rounded corners, offset 3dp, in the same
        // resource colour as the selected text.
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setYOffset(DimensionUtils.dp2px(context,3.0));
        indicator.setMode(2);
        indicator.setColors(FennoLioApp.getAppContext().getResources().getColor(R.color.novel_now_tab_text_main));
        indicator.setLineWidth(SizeUtils.dp2px(15.0F));
        indicator.setLineHeight(SizeUtils.dp2px(2.0F));
        indicator.setRoundRadius(SizeUtils.dp2px(2.0F));
        return indicator;
    }

    // 点击监听
    private void onTabClicked(int position, View v) {
        // A null listener makes tab clicks do nothing.
        if (tabListener != null) {
            tabListener.onItemClick(v, position);
        }
    }

    @Override
    public IPagerTitleView getTitleView(Context context,  int position) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.novel_now_item_gusee_tab);
        // The title text view is captured by the listener below, so each title updates only its
        // own text.
        TextView tv_name = commonPagerTitleView.findViewById(R.id.tv_name);
        tv_name.setText(titles.get(position));
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            // onDeselected applies the unselected look and onSelected the selected one. Both reset size and
            // font, so a recycled title stays consistent.
            @Override
            public void onDeselected(int index, int totalCount) {
                // Unselected and selected differ only in colour.
                tv_name.setTextColor(normalColor);
                tv_name.setTextSize(2, 15.0F);
                tv_name.setTypeface(ResourcesCompat.getFont(context, R.font.akrobat_bold));
            }

            @Override
            public void onSelected(int index, int totalCount) {
                tv_name.setTextColor(selectedColor);
                tv_name.setTextSize(2, 15.0F);
                tv_name.setTypeface(ResourcesCompat.getFont(context, R.font.akrobat_bold));
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }
        });

        // position is captured when the view is built and passed back on each click.
        commonPagerTitleView.setOnClickListener(view -> this.onTabClicked(position, view));

        return commonPagerTitleView;
    }
}
