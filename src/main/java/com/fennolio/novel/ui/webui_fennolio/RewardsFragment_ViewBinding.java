/*
 * Binds the fragment's WebView, progress bar and error view to their fields by id; a missing view
 * fails the lookup. Unbinding nulls all three fields and can run only once.
 */
package com.fennolio.novel.ui.webui_fennolio;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.fennolio.novel.R;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;

import binding.ViewFinder;

public class RewardsFragment_ViewBinding implements Unbinder {
    public RewardsFragment target;

    @UiThread
    public RewardsFragment_ViewBinding(RewardsFragment target, View source) {
        this.target = target;

        target.mWvView = ViewFinder.findRequiredViewAsType(source, R.id.wvView, "field 'mWvView'", WebView.class);
        target.loadingBar = ViewFinder.findRequiredViewAsType(source, R.id.progressBar, "field 'loadingBar'", ProgressBar.class);
        target.emptyErrorView = ViewFinder.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
    }

    @Override
    public void unbind() {
        RewardsFragment view = target;
        if (view == null) {
            // Target is nulled on the first unbind, so a second call throws here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        view.mWvView = null;
        view.loadingBar = null;
        view.emptyErrorView = null;
    }
}
