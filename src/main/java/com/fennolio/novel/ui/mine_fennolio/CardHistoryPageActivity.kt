/*
 * Shows pass card history as three swipeable pages, one PassCardHistoryFragment per
 * PassCardHistoryType, under a MagicIndicator tab bar. init builds the titles and fragments as
 * parallel lists, makes tab clicks switch the ViewPager, and binds the indicator to the pager.
 * initData is empty because each fragment fetches its own data.
 */
package com.fennolio.novel.ui.mine_fennolio

import app.novel.account.PassCardPagerAdapter
import app.novel.account.TabIndicatorAdapter
import com.blankj.utilcode.util.Utils
import com.fennolio.novel.R
import com.fennolio.novel.ui.kotlinsdk.view.BaseBindingActivity
import com.fennolio.novel.ui.mine_fennolio.bean.PassCardHistoryType
import app.databinding.PagerIndicatorBinding
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class CardHistoryPageActivity : BaseBindingActivity<PagerIndicatorBinding>() {

    override fun init() {
        binding.imageView.setOnClickListener { finish() }

        // Order must match the fragments list below: the title at index i labels the page at
        // position i.
        val tabTitles = listOf(
            R.string.novel_now_usable,
            R.string.novel_now_consumption,
            R.string.novel_now_expired
        )
        val fragments = listOf(
            PassCardHistoryFragment.newInstance(PassCardHistoryType.RECEIVED),
            PassCardHistoryFragment.newInstance(PassCardHistoryType.CONSUMPTION),
            PassCardHistoryFragment.newInstance(PassCardHistoryType.EXPIRE)
        )

        val commonNavigator = CommonNavigator(Utils.getApp())
        // Adjust mode spreads the tabs across the indicator width instead of making them scroll.
        commonNavigator.isAdjustMode = true
        // A tap only changes the pager page; the indicator highlight follows through the
        // ViewPagerHelper binding at the end.
        val commonNavigatorAdapter = TabIndicatorAdapter(tabTitles) { v, position ->
            binding.viewPager.currentItem = position
        }
        commonNavigator.adapter = commonNavigatorAdapter
        binding.magicIndicator.navigator = commonNavigator

        val pagerAdapter = PassCardPagerAdapter(
            supportFragmentManager,
            fragments
        )

        binding.viewPager.adapter = pagerAdapter
        // With three pages, a limit of 3 keeps all fragments retained, so switching tabs does not
        // recreate a page and restart its first load.
        binding.viewPager.offscreenPageLimit = fragments.size
        // Done after both adapters are set, so pager scroll and selection events move the
        // indicator.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }

    override fun initData() {

    }

    override fun setLayoutRes(): Int {
        return R.layout.novel_now_activity_pass_card
    }

}
