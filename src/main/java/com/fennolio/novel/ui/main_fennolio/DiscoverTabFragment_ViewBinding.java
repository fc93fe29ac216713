/*
 * Connects a DiscoverTabFragment to its layout. The constructor assigns four view fields from the
 * root view and routes clicks on the search text to the fragment's onViewClicked. unbind nulls
 * those fields and detaches the click listener. It fails on a second call, because target is
 * cleared on the first.
 */
package com.fennolio.novel.ui.main_fennolio;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.fennolio.novel.R;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;

import net.lucode.hackware.magicindicator.MagicIndicator;

import binding.ClickListener;
import binding.ViewFinder;

public class DiscoverTabFragment_ViewBinding implements Unbinder {
    public DiscoverTabFragment target;

    /**
     * Held so that unbind can remove the click listener installed here; it is the only view this
     * class keeps.
     */
    public View searchView;

    @UiThread
    public DiscoverTabFragment_ViewBinding(DiscoverTabFragment target, View source) {
        this.target = target;

        target.llContent = ViewFinder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
        target.mIndicator = ViewFinder.findRequiredViewAsType(source, R.id.tab_indicator, "field 'mIndicator'", MagicIndicator.class);
        target.mVpContainer = ViewFinder.findRequiredViewAsType(source, R.id.vp_container, "field 'mVpContainer'", ViewPager.class);
        target.emptyErrorView = ViewFinder.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
        View view;
        // The search view is bound only for its click and is not assigned to any field of the
        // fragment.
        view = ViewFinder.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        searchView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DiscoverTabFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llContent = null;
        target.mIndicator = null;
        target.mVpContainer = null;
        target.emptyErrorView = null;

        // Removing the listener releases the anonymous ClickListener, which holds a reference to
        // the fragment.
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
