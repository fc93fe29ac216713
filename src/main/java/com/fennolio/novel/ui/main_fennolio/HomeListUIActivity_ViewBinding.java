/*
 * Fills the four view fields of a HomeListUIActivity from its root view and clears them on unbind.
 * The activity's handlers check mRefreshLayout and emptyErrorView for null. Clearing them here
 * therefore makes late callbacks return early instead of touching detached views.
 */
package com.fennolio.novel.ui.main_fennolio;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fennolio.novel.R;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.fennolio.novel.base.app_view.widgets.SimpleTitleView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import binding.ViewFinder;

public class HomeListUIActivity_ViewBinding implements Unbinder {
    public HomeListUIActivity target;

    @UiThread
    public HomeListUIActivity_ViewBinding(HomeListUIActivity target, View source) {
        this.target = target;

        // The quoted text names the field that each lookup fills.
        target.mRefreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.rvList = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvList'", RecyclerView.class);
        target.mTitleView = ViewFinder.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", SimpleTitleView.class);
        target.emptyErrorView = ViewFinder.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
    }

    @Override
    public void unbind() {
        HomeListUIActivity target = this.target;
        // Only one unbind is allowed: target is cleared just below, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.rvList = null;
        target.mTitleView = null;
        target.emptyErrorView = null;
    }
}
