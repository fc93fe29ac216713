/*
 * Attaches the views of a DiscoverIndexFragment's layout to its fields and later detaches them.
 * The constructor looks each view up by id in the given root and assigns it to the matching field.
 * The quoted text passed with each lookup names the field it fills. unbind clears the same fields
 * and can succeed only once, because it nulls target first and a second call then finds it null.
 */
package com.fennolio.novel.ui.main_fennolio;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fennolio.novel.R;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import binding.ViewFinder;

public class DiscoverIndexFragment_ViewBinding implements Unbinder {
    public DiscoverIndexFragment target;

    @UiThread
    public DiscoverIndexFragment_ViewBinding(DiscoverIndexFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyErrorView = ViewFinder.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
        target.llContent = ViewFinder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        DiscoverIndexFragment target = this.target;
        // A repeated unbind lands here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.recyclerView = null;
        target.emptyErrorView = null;
        target.llContent = null;
    }
}
