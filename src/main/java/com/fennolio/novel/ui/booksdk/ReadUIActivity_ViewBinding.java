/*
 * Looks up thirteen views under source by id, each requested as its expected class, and stores
 * them in ReadUIActivity's fields; unbind clears exactly those fields. The constructor carries
 * @UiThread, so it is meant to run on the main thread, and it has to finish before the activity
 * reads any of these fields. Each binding object can be unbound only once, since the second call
 * finds target already null and throws.
 */
package com.fennolio.novel.ui.booksdk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import com.fennolio.novel.R;
import com.fennolio.novel.base.app_view.widgets.DrawerLayoutCatalogView;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.fennolio.novel.ui.booksdk.widget.BookGuideView;
import com.fennolio.novel.ui.booksdk.widget.BookPageMenu;
import com.fennolio.novel.ui.booksdk.widget.BookPageView;
import com.fennolio.novel.ui.booksdk.widget.ReadTaskProgressView;

import binding.ViewFinder;

public class ReadUIActivity_ViewBinding implements Unbinder {
  public ReadUIActivity target;

  @UiThread
  public ReadUIActivity_ViewBinding(ReadUIActivity target, View source) {
    this.target = target;

    // Each description string names the target field and is passed to ViewFinder with the id and
    // expected class, so id, class and field name must agree when a view is renamed or retyped.
    target.mDrawerLayout = ViewFinder.findRequiredViewAsType(source, R.id.dl_drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mCatalogView = ViewFinder.findRequiredViewAsType(source, R.id.dl_drawer_layout_catalog_view, "field 'mCatalogView'", DrawerLayoutCatalogView.class);
    target.emptyErrorView = ViewFinder.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
    target.mBookGuideView = ViewFinder.findRequiredViewAsType(source, R.id.book_guide_view, "field 'mBookGuideView'", BookGuideView.class);
    target.ivBackground = ViewFinder.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.mPageHeader = ViewFinder.findRequiredViewAsType(source, R.id.page_header, "field 'mPageHeader'", LinearLayout.class);
    target.tvPageHeaderTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_page_header_title, "field 'tvPageHeaderTitle'", TextView.class);
    target.mPageFooter = ViewFinder.findRequiredViewAsType(source, R.id.page_footer, "field 'mPageFooter'", FrameLayout.class);
    target.tvProgressFooter = ViewFinder.findRequiredViewAsType(source, R.id.tv_progress_footer, "field 'tvProgressFooter'", TextView.class);
    target.footBg = ViewFinder.findRequiredViewAsType(source, R.id.footer_bg, "field 'footBg'", ImageView.class);
    target.mPageView = ViewFinder.findRequiredViewAsType(source, R.id.page_view, "field 'mPageView'", BookPageView.class);
    target.readTaskProgressView = ViewFinder.findRequiredViewAsType(source, R.id.read_task_progress_view, "field 'readTaskProgressView'", ReadTaskProgressView.class);
    target.mPageMenu = ViewFinder.findRequiredViewAsType(source, R.id.page_menu, "field 'mPageMenu'", BookPageMenu.class);

  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for clearing its fields after this.target is set
    // to null.
    ReadUIActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is reset here, dropping the activity's references to the
    // views; a field added to the constructor needs a matching line in this list.
    target.mDrawerLayout = null;
    target.mCatalogView = null;
    target.emptyErrorView = null;
    target.mBookGuideView = null;
    target.ivBackground = null;
    target.mPageHeader = null;
    target.tvPageHeaderTitle = null;
    target.mPageFooter = null;
    target.tvProgressFooter = null;
    target.footBg = null;
    target.mPageView = null;
    target.readTaskProgressView = null;
    target.mPageMenu = null;

  }
}
