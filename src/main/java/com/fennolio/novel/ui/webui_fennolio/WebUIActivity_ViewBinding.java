/*
 * Binds eight views of a WebUIActivity layout onto the activity's fields and later clears them.
 * The constructor looks each view up by id inside the given source view and assigns it, passing
 * the field name for the lookup's error text. unbind() nulls the same fields and drops its own
 * target reference first.
 */
package com.fennolio.novel.ui.webui_fennolio;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.fennolio.novel.R;
import com.fennolio.novel.base.app_view.widgets.CommonTitleView;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;

import binding.ViewFinder;

public class WebUIActivity_ViewBinding implements Unbinder {
  public WebUIActivity target;

  @UiThread
  public WebUIActivity_ViewBinding(WebUIActivity target, View source) {
    this.target = target;

    target.mCtvTitle = ViewFinder.findRequiredViewAsType(source, R.id.ctv_title, "field 'mCtvTitle'", CommonTitleView.class);
    target.ivCustomerService = ViewFinder.findRequiredViewAsType(source, R.id.iv_customer_service, "field 'ivCustomerService'", ImageView.class);
    target.flCustomerServices = ViewFinder.findRequiredViewAsType(source, R.id.fl_customer_service, "field 'flCustomerServices'", FrameLayout.class);
    target.frameRoot = ViewFinder.findRequiredViewAsType(source, R.id.frame_root, "field 'frameRoot'", FrameLayout.class);
    target.mWvView = ViewFinder.findRequiredViewAsType(source, R.id.wvView, "field 'mWvView'", WebView.class);
    target.loadingBar = ViewFinder.findRequiredViewAsType(source, R.id.progressBar, "field 'loadingBar'", ProgressBar.class);
    // view_cover is looked up without a type check, so it is assigned as a plain View.
    target.view_cover = ViewFinder.findRequiredView(source, R.id.view_cover, "field 'view_cover'");
    target.emptyErrorView = ViewFinder.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
  }

  @Override
  public void unbind() {
    WebUIActivity target = this.target;
    // A second unbind() finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields means the binding no longer references the
    // activity once unbind returns.
    this.target = null;

    target.mCtvTitle = null;
    target.ivCustomerService = null;
    target.flCustomerServices = null;
    target.frameRoot = null;
    target.mWvView = null;
    target.loadingBar = null;
    target.view_cover = null;
    target.emptyErrorView = null;
  }
}
