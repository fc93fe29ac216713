/*
 * A ViewPager that drops touches while the current page is a DiscoverIndexFragment whose refresh
 * layout is refreshing. It also logs exceptions thrown by the superclass's intercept and touch
 * handling instead of letting them propagate. setAdapter keeps a typed reference to a
 * PrimaryViewPagerAdapter so dispatchTouchEvent can find the fragment on screen.
 */
package com.fennolio.novel.ui.main_fennolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fennolio.novel.ui.main_fennolio.DiscoverIndexFragment;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.pager.PrimaryViewPagerAdapter;

public class MainViewPager extends ViewPager {

    /**
     * Set only when the adapter passed to setAdapter is a PrimaryViewPagerAdapter; null otherwise
     * until then.
     */
    public PrimaryViewPagerAdapter fragmentAdapter;

    public MainViewPager(Context context) {
        this(context, null);
    }

    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (fragmentAdapter != null) {
                int currentItem = getCurrentItem();
                Fragment item = fragmentAdapter.getItem(currentItem);
                if (item instanceof DiscoverIndexFragment) {
                    DiscoverIndexFragment fragment = (DiscoverIndexFragment) item;
                    if (fragment.mRefreshLayout != null && fragment.mRefreshLayout.getState() == RefreshState.Refreshing) {
                        // Returning false rejects the whole event, so pages cannot be swiped or
                        // tapped until the refresh ends.
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            // A failure during the fragment lookup is logged and the event is dispatched normally.
            e.printStackTrace();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Exceptions from the superclass are logged, and the method then reports that the
            // event was not intercepted.
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // On an exception the method reports the event as not consumed.
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        // The typed reference is kept before handing the adapter to the superclass.
        if (adapter instanceof PrimaryViewPagerAdapter) {
            fragmentAdapter = (PrimaryViewPagerAdapter) adapter;
        }
        super.setAdapter(adapter);
    }
}
