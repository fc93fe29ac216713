/*
 * Binds the refresh layout, recycler view and empty/error view of a ClassifyDetailFragment from a
 * source view into its fields. Unlike the activity binding, it attaches no click listeners. unbind
 * clears the fields once and throws IllegalStateException if it is called again.
 */
package com.fennolio.novel.ui.main_fennolio;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fennolio.novel.R;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import binding.ViewFinder;

public class ClassifyDetailFragment_ViewBinding implements Unbinder {
    public ClassifyDetailFragment target;

    @UiThread
    public ClassifyDetailFragment_ViewBinding(ClassifyDetailFragment target, View source) {
        this.target = target;
        target.mRefreshLayout = (SmartRefreshLayout) ViewFinder.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = (RecyclerView) ViewFinder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyErrorView = (EmptyErrorView) ViewFinder.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        ClassifyDetailFragment target = this.target;
        if (target != null) {
            // Setting this.target to null first is what makes a second unbind reach the throw.
            this.target = null;
            // The fragment's callbacks check mRefreshLayout for null, so clearing it here makes
            // any late presenter results go unused.
            target.mRefreshLayout = null;
            target.recyclerView = null;
            target.emptyErrorView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
