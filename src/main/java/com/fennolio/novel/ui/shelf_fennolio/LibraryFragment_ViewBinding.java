/*
 * Connects LibraryFragment to its layout. The constructor looks up every required view by id,
 * assigns them to the fragment's fields and wires the click views to the fragment's handler
 * methods. unbind undoes this: it nulls the fragment fields, removes the listeners and can run
 * only once.
 */
package com.fennolio.novel.ui.shelf_fennolio;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.fennolio.novel.R;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.fennolio.novel.ui.shelf_fennolio.widget.nestrecycler.NestedRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import binding.ClickListener;
import binding.ViewFinder;

public class LibraryFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment; unbind sets it to null, which also marks the bindings as cleared.
     */
    public LibraryFragment target;

    /**
     * References to the views that received click listeners, kept so unbind can remove those
     * listeners.
     */
    public View cancelView;
    public View removeView;
    public View selectAllView;
    public View searchView;
    public View historyView;

    @UiThread
    public LibraryFragment_ViewBinding(final LibraryFragment target, View source) {
        this.target = target;

        // The string passed with each lookup names the field or method the view is for.
        target.llContent = ViewFinder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
        target.clShelfTop = ViewFinder.findRequiredViewAsType(source, R.id.cl_shelf_top, "field 'clShelfTop'", ConstraintLayout.class);
        target.clShelfEdit = ViewFinder.findRequiredViewAsType(source, R.id.cl_shelf_edit, "field 'clShelfEdit'", ConstraintLayout.class);
        View view;
        // A single lookup both fills a field and gets a click handler, so the raw view is fetched
        // first and then cast for the field.
        view = ViewFinder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onCancelClick'");
        target.tvCancel = ViewFinder.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        cancelView = view;
        // Each listener forwards the click to the fragment method with the same view as argument.
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick(p0);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.tv_remove, "field 'tvRemove' and method 'onRemoveClick'");
        target.tvRemove = ViewFinder.castView(view, R.id.tv_remove, "field 'tvRemove'", TextView.class);
        removeView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemoveClick(p0);
            }
        });
        target.clRemove = ViewFinder.findRequiredViewAsType(source, R.id.ll_remove, "field 'clRemove'", LinearLayout.class);
        view = ViewFinder.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onSelectAllClick'");
        target.tvSelectAll = ViewFinder.castView(view, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
        selectAllView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectAllClick(p0);
            }
        });
        target.refreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rvList = ViewFinder.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", NestedRecyclerView.class);
        target.emptyErrorView = ViewFinder.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
        // The search and history icons get handlers but no fragment field, so only the listener
        // reference is kept.
        view = ViewFinder.findRequiredView(source, R.id.iv_lib_search, "method 'onSearchClick'");
        searchView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchClick(p0);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.iv_lib_history, "method 'onHistoryClick'");
        historyView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHistoryClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LibraryFragment target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clears the target before nulling its fields, so a later call sees the cleared state.
            this.target = null;

            target.llContent = null;
            target.clShelfTop = null;
            target.clShelfEdit = null;
            target.tvCancel = null;
            target.tvRemove = null;
            target.clRemove = null;
            target.tvSelectAll = null;
            target.refreshLayout = null;
            target.rvList = null;
            target.emptyErrorView = null;

            // Removing the listeners drops the click objects that point back at the fragment
            // before the view references are released.
            cancelView.setOnClickListener(null);
            cancelView = null;
            removeView.setOnClickListener(null);
            removeView = null;
            selectAllView.setOnClickListener(null);
            selectAllView = null;
            searchView.setOnClickListener(null);
            searchView = null;
            historyView.setOnClickListener(null);
            historyView = null;
        }
    }
}
