/*
 * Connects SearchUIActivity to its layout and undoes that connection again. The constructor looks
 * up each required view by id, casts it to the field's type and assigns it straight into the
 * activity's fields; the text argument names the field or method for the lookup's failure report.
 * It also routes taps on the cancel view to onViewClicked. unbind clears every field it assigned
 * and detaches the listener, and a second call throws.
 */
package com.fennolio.novel.ui.search_fennolio;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.fennolio.novel.R;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.fennolio.novel.ui.search_fennolio.widget.SearchInputView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import binding.ClickListener;
import binding.ViewFinder;

public class SearchUIActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which sets it to null and uses that null to detect a repeated call.
     */
    public SearchUIActivity activity;
    public View cancelView;

    @UiThread
    public SearchUIActivity_ViewBinding(SearchUIActivity activity, View view) {
        this.activity = activity;
        activity.mRefreshHintLayout = ViewFinder.findRequiredViewAsType(view, R.id.srl_refresh_hint, "field 'mRefreshHintLayout'", SmartRefreshLayout.class);
        activity.mRefreshRecommendLayout = ViewFinder.findRequiredViewAsType(view, R.id.srl_refresh_recommend, "field 'mRefreshRecommendLayout'", SmartRefreshLayout.class);
        activity.mRefreshResultLayout = ViewFinder.findRequiredViewAsType(view, R.id.srl_refresh_result, "field 'mRefreshResultLayout'", SmartRefreshLayout.class);
        activity.emptyErrorView = ViewFinder.findRequiredViewAsType(view, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
        activity.mSearchInput = ViewFinder.findRequiredViewAsType(view, R.id.search_input, "field 'mSearchInput'", SearchInputView.class);
        // The cancel view is kept so unbind can remove its listener. A tap calls onViewClicked,
        // which finishes the activity.
        cancelView = ViewFinder.findRequiredView(view, R.id.tv_cancel, "method 'onViewClicked'");
        cancelView.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SearchUIActivity activity = this.activity;
        // Guards against calling unbind twice, because the fields were already cleared on the
        // first call.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.mRefreshHintLayout = null;
        activity.mRefreshRecommendLayout = null;
        activity.mRefreshResultLayout = null;
        activity.emptyErrorView = null;
        activity.mSearchInput = null;
        // Removes the listener so the cancel view no longer refers to the activity.
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
