/*
 * Connects GenresTabFragment's annotated fields and its report button to the inflated layout. The
 * constructor assigns four required views and forwards clicks on the tv_wish view to
 * onReportClick. unbind() clears the four fields, removes that click listener and drops the button
 * reference, and a second call throws.
 */
package com.fennolio.novel.ui.genres_fennolio;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.fennolio.novel.R;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;

import binding.ClickListener;
import binding.ViewFinder;

public class GenresTabFragment_ViewBinding implements Unbinder {
    public GenresTabFragment target;

    /**
     * The button is kept here only so that unbind can detach its listener.
     */
    public View wishButton;

    @UiThread
    public GenresTabFragment_ViewBinding(final GenresTabFragment target, View source) {
        this.target = target;

        target.llContent = ViewFinder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
        target.mTabRecycler = ViewFinder.findRequiredViewAsType(source, R.id.tab_recycler, "field 'mTabRecycler'", RecyclerView.class);
        target.mVPContainer = ViewFinder.findRequiredViewAsType(source, R.id.vp_container, "field 'mVPContainer'", ViewPager.class);
        target.emptyErrorView = ViewFinder.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
        // The description names the target method rather than a field, because this view is bound
        // for its click and is not stored on the fragment.
        wishButton = ViewFinder.findRequiredView(source, R.id.tv_wish, "method 'onReportClick'");
        // doClick forwards the clicked view to onReportClick, which opens the report dialog.
        wishButton.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View source) {
                target.onReportClick(source);
            }
        });
    }

    @Override
    public void unbind() {
        GenresTabFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fragment fields are reset, so a repeated call fails at the
        // check above instead of running twice.
        this.target = null;

        target.llContent = null;
        target.mTabRecycler = null;
        target.mVPContainer = null;
        target.emptyErrorView = null;

        // Removing the listener breaks the link from the view to the fragment through the
        // anonymous class.
        wishButton.setOnClickListener(null);
        wishButton = null;
    }
}
