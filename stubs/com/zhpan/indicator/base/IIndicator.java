// Stand-in for the BannerViewPager library (com.zhpan.bannerview), not served here.
package com.zhpan.indicator.base;

/** A page indicator the banner keeps informed of page count and position. */
public interface IIndicator {
    void setPageSize(int pageSize);

    void onPageSelected(int position);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void notifyDataChanged();
}
