// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), not served here.
package net.lucode.hackware.magicindicator.abs;

/** What a MagicIndicator shows: follows the pager's scroll and selection. */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();
}
