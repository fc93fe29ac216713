/*
 * Looks up BookPageMenu's three child menus and its add-library row in the inflated view and
 * assigns them to the target's fields. It also routes clicks on the row to the target's
 * onViewClicked, and unbind clears those fields and that listener.
 */
package com.fennolio.novel.ui.booksdk.widget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.fennolio.novel.R;

import binding.ClickListener;
import binding.ViewFinder;

public class BookPageMenu_ViewBinding implements Unbinder {
  public BookPageMenu target;

  public View addLibraryView;

  @UiThread
  public BookPageMenu_ViewBinding(final BookPageMenu target, View source) {
    this.target = target;

    target.mTopMenu = ViewFinder.findRequiredViewAsType(source, R.id.top_menu, "field 'mTopMenu'", BookTopMenu.class);
    target.mBottomMenu = ViewFinder.findRequiredViewAsType(source, R.id.bottom_menu, "field 'mBottomMenu'", BookBottomMenu.class);
    target.mSettingMenu = ViewFinder.findRequiredViewAsType(source, R.id.setting_menu, "field 'mSettingMenu'", BookSettingMenu.class);
    View view;
    // The same row view is stored in the target's llAddLibrary and kept here as addLibraryView, so
    // unbind can remove its click listener after the target's field is nulled.
    view = ViewFinder.findRequiredView(source, R.id.ll_add_library, "field 'llAddLibrary' and method 'onViewClicked'");
    target.llAddLibrary = ViewFinder.castView(view, R.id.ll_add_library, "field 'llAddLibrary'", LinearLayout.class);
    addLibraryView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BookPageMenu target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopMenu = null;
    target.mBottomMenu = null;
    target.mSettingMenu = null;
    target.llAddLibrary = null;

    addLibraryView.setOnClickListener(null);
    addLibraryView = null;
  }
}
