/*
 * Supplies MagicIndicator tab titles and the sliding underline for a pager. Each entry in tabs is
 * a string resource id, shown centered in an inflated title layout. Selection callbacks swap the
 * text between two colors that are resolved once, at construction. A tap only reports the view and
 * index to tabClickListener, so switching pages is left to the caller.
 */
package app.novel.account

import com.blankj.utilcode.util.SizeUtils

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fennolio.novel.R
import com.fennolio.novel.app.FennoLioApp
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class TabIndicatorAdapter(val tabs: List<Int>, val tabClickListener: (View, Int) -> Unit) : CommonNavigatorAdapter() {
    override fun getCount() = tabs.size
    private val normalColor = Color.parseColor("#00000A")
    /**
     * Resolved through the application context when the adapter is created, not once per title
     * view.
     */
    private val selectedColor =
        ContextCompat.getColor(FennoLioApp.getAppContext(), R.color.novel_now_tab_text_main)

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val commonPagerTitleView = CommonPagerTitleView(context)
        commonPagerTitleView.setContentView(R.layout.novel_now_item_pass_card_tab)
        val titleTv = commonPagerTitleView.findViewById<TextView>(R.id.tv_name)
        // setText with an Int treats the value as a resource id, so each entry must be a valid
        // string resource.
        titleTv.setText(tabs[index])
        titleTv.gravity = Gravity.CENTER

        // Title text color follows the tab's selection state.
        commonPagerTitleView.setOnPagerTitleChangeListener(object :
            CommonPagerTitleView.OnPagerTitleChangeListener {

            override fun onDeselected(index: Int, totalCount: Int) {
                titleTv.setTextColor(normalColor)
            }

            override fun onSelected(index: Int, totalCount: Int) {
                titleTv.setTextColor(selectedColor)
            }

            // The empty leave and enter callbacks make the color snap at selection instead of
            // fading during a swipe.
            override fun onLeave(index: Int, totalCount: Int, percent: Float, leftToRight: Boolean) {
            }

            override fun onEnter(index: Int, totalCount: Int, percent: Float, leftToRight: Boolean) {
            }
        })
        // index is this title's captured position, not the pager's current page.
        commonPagerTitleView.setOnClickListener { tabClickListener.invoke(it, index) }
        return commonPagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val linePagerIndicator = LinePagerIndicator(context)
        linePagerIndicator.startInterpolator = AccelerateInterpolator()
        linePagerIndicator.endInterpolator = DecelerateInterpolator(1.6f)
        // MODE_EXACTLY draws the line at the fixed lineWidth below instead of sizing it to the
        // title.
        linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
        linePagerIndicator.setColors(
            ContextCompat.getColor(
                FennoLioApp.getAppContext(),
                R.color.novel_now_tab_text_main
            )
        )
        // dp2px scales by screen density; at density 3, 15dp becomes 45px and 2dp becomes 6px.
        linePagerIndicator.lineWidth = SizeUtils.dp2px(15f).toFloat()
        linePagerIndicator.lineHeight = SizeUtils.dp2px(2f).toFloat()
        linePagerIndicator.roundRadius = SizeUtils.dp2px(2f).toFloat()
        return linePagerIndicator

    }


}
