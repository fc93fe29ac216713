/*
 * Hosts a two-page pager of PreferenceBookFragment lists inside a RecyclerView row, with a tab
 * strip and a refresh control above it. The constructor builds parallel title and fragment lists,
 * wires a CommonNavigator whose TitleTabAdapter reports clicks to onItemClick, and binds the strip
 * to the ViewPager. currentPage is the shared state: tab clicks and page selection write it, and
 * the refresh listener and getRecyclerView read it to pick a fragment. Each fragment gets this
 * holder as its RefreshCallback, so a refresh it runs drives startRefresh and finishRefresh on the
 * shared animation.
 */
package app.adapter;

import com.blankj.utilcode.util.Utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.analytics.LibraryTracker;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import app.pager.OnItemClickListener;

import com.fennolio.novel.R;
import com.fennolio.novel.ui.shelf_fennolio.PreferenceBookFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class BookTabHolder extends RecyclerView.ViewHolder implements PreferenceBookFragment.RefreshCallback, OnItemClickListener, ViewPager.OnPageChangeListener {

    public ImageView refreshIcon;

    /**
     * Kept in step with titles by index: 0 holds the newInstance(1) page under "May you like", and
     * 1 holds the newInstance(2) page under the app-name title.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();

    public PagerFragmentAdapter pagerAdapter;

    /**
     * Index into fragments and titles, 0 or 1; it starts at 0 to match the pager's first page.
     */
    public int currentPage;

    public MagicIndicator magicIndicator;

    public Animation refreshAnimation;

    public ViewPager viewPager;
    
    public TextView refreshText;

    public BookTabHolder(View view, Fragment fragment) {
        super(view);

        String novel_now_app_name = view.getContext().getString(R.string.novel_now_app_name);


        titles.add("May you like");
        // With an app name of "Reader", this title reads "Reader Best".
        titles.add(novel_now_app_name+" Best");

        magicIndicator = (MagicIndicator) view.findViewById(R.id.rg_title);

        refreshAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.novel_now_anim_book_refresh);
        // A linear interpolator makes the animation advance at a steady rate instead of easing in
        // and out.
        LinearInterpolator lin = new LinearInterpolator();
        refreshAnimation.setInterpolator(lin);

        viewPager = (ViewPager) view.findViewById(R.id.vp_fragments);

        refreshIcon = view.findViewById(R.id.iv_refresh);
        // The icon and the text share one listener, so a tap on either refreshes the page
        // currently shown.
        refreshIcon.setOnClickListener(refreshClickListener);
        refreshText = view.findViewById(R.id.tv_refresh);
        refreshText.setOnClickListener(refreshClickListener);



        // The result of the chained setRefreshCallback call is what gets stored, so each list
        // entry is a fragment that already reports back to this holder.
        fragments.add(PreferenceBookFragment
                .newInstance(1).setRefreshCallback(this));

        fragments.add(PreferenceBookFragment
                .newInstance(2).setRefreshCallback(this));

        CommonNavigator commonNavigator = new CommonNavigator(Utils.getApp());
        commonNavigator.setAdapter(new TitleTabAdapter(titles, this));
        magicIndicator.setNavigator(commonNavigator);
        // Pages are added through the host fragment's child fragment manager, so they belong to
        // that fragment rather than to the activity.
        pagerAdapter = new PagerFragmentAdapter(fragment.getChildFragmentManager(), fragments);
        pagerAdapter.clearFragments(viewPager);
        viewPager.setAdapter(pagerAdapter);
        // With titles.size() equal to 2, the limit keeps both pages alive when one is off screen.
        viewPager.setOffscreenPageLimit(titles.size());

        ViewPagerHelper.bind(magicIndicator, viewPager);

        // Swipes reach onPageSelected through this listener, which keeps currentPage in line with
        // the visible page.
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Gives the current page's list, or null when that fragment returns none, for example before
     * its view exists.
     */
    public RecyclerView getRecyclerView() {
        if (((PreferenceBookFragment) this.fragments.get(currentPage)).getRecyclerView() != null) {
            return ((PreferenceBookFragment) this.fragments.get(currentPage)).getRecyclerView();
        }
        return null;
    }

    @Override
    public void startRefresh() {
        refreshAnimation.start();
        refreshIcon.startAnimation(refreshAnimation);
    }

    @Override
    public void finishRefresh() {
        refreshAnimation.cancel();
    }

    @Override
    public void onItemClick(View v, int position) {
        // Position 0 is tracked as "like" and any other position as "best".
        if (position == 0) {
            LibraryTracker.trackLibraryClick("like");
        } else {
            LibraryTracker.trackLibraryClick("best");
        }
        viewPager.setCurrentItem(position);

        // currentPage is set straight from the clicked tab, whether or not the pager's page
        // actually changes.
        this.currentPage = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {


        // Only positions 0 and 1 update currentPage; with two pages no other position can come up.
        if (position == 0) {
            this.currentPage = 0;
        } else if (position == 1) {
            this.currentPage = 1;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The tracking label follows currentPage: 0 sends "likeRefresh" and anything else
            // "bestRefresh".
            if (currentPage == 0) {
                LibraryTracker.trackLibraryClick("likeRefresh");
            } else {
                LibraryTracker.trackLibraryClick("bestRefresh");
            }
            ((PreferenceBookFragment) fragments.get(currentPage)).refresh();
        }
    };
}
