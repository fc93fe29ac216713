/*
 * Connects GenresIndexFragment's annotated fields to views in the inflated layout. The constructor
 * looks up three required views by id and assigns them, and unbind() nulls those fields again.
 */
package com.fennolio.novel.ui.genres_fennolio;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fennolio.novel.R;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import binding.ViewFinder;

public class GenresIndexFragment_ViewBinding implements Unbinder {
    public GenresIndexFragment target;

    @UiThread
    public GenresIndexFragment_ViewBinding(GenresIndexFragment target, View source) {
        this.target = target;

        // Each string describes the field being bound, which lets the lookup name the field that
        // has no view.
        target.mRefreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyErrorView = ViewFinder.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
    }

    @Override
    public void unbind() {
        GenresIndexFragment target = this.target;
        // A second unbind call throws, because target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these nulls, the fragment's null checks in its callbacks make late presenter
        // results do nothing.
        target.mRefreshLayout = null;
        target.recyclerView = null;
        target.emptyErrorView = null;
    }
}
