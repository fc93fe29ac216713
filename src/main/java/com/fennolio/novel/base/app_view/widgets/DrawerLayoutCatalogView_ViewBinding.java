/*
 * Looks up the catalog drawer's child views in a source view hierarchy, stores them in the target
 * DrawerLayoutCatalogView's fields, and routes clicks on the detail text and the list-order icon
 * to the target's single onViewClicked handler. The constructor does all lookups and listener
 * wiring in one pass. unbind reverses it: it clears the fields and detaches both listeners, and
 * can run only once per binding.
 */
package com.fennolio.novel.base.app_view.widgets;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fennolio.novel.R;

import binding.ClickListener;
import binding.ViewFinder;

public class DrawerLayoutCatalogView_ViewBinding implements Unbinder {
  public DrawerLayoutCatalogView target;

  /**
   * Kept apart from the target so unbind can still reach this view and detach its listener after
   * the target's fields have been nulled.
   */
  public View detailView;

  public View listOrderView;

  @UiThread
  public DrawerLayoutCatalogView_ViewBinding(DrawerLayoutCatalogView target, View source) {
    this.target = target;

    View view;
    target.ivImage = ViewFinder.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", AppCompatImageView.class);
    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AppCompatTextView.class);
    // The view is found once and then cast, so the field and the click listener attach to the same
    // instance; the description string names both uses.
    view = ViewFinder.findRequiredView(source, R.id.tvDetail, "field 'tvDetail' and method 'onViewClicked'");
    target.tvDetail = ViewFinder.castView(view, R.id.tvDetail, "field 'tvDetail'", AppCompatTextView.class);
    detailView = view;
    // Both listeners forward to the same onViewClicked, so the target tells a detail click from a
    // list-order click only by the view it receives.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMenuChaptersTotal = ViewFinder.findRequiredViewAsType(source, R.id.tvMenuChaptersTotal, "field 'tvMenuChaptersTotal'", AppCompatTextView.class);
    view = ViewFinder.findRequiredView(source, R.id.ivListOrder, "field 'ivListOrder' and method 'onViewClicked'");
    target.ivListOrder = ViewFinder.castView(view, R.id.ivListOrder, "field 'ivListOrder'", AppCompatImageView.class);
    // Held for the same reason as detailView: unbind needs it to remove the listener.
    listOrderView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvRangeMenu = ViewFinder.findRequiredViewAsType(source, R.id.rvRangeMenu, "field 'rvRangeMenu'", RecyclerView.class);
    target.clContent = ViewFinder.findRequiredViewAsType(source, R.id.clContent, "field 'clContent'", LinearLayoutCompat.class);
    target.vLine = ViewFinder.findRequiredView(source, R.id.vLine, "field 'vLine'");
  }

  @Override
  public void unbind() {
    DrawerLayoutCatalogView target = this.target;
    // A second unbind finds target already null and throws instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvName = null;
    target.tvDetail = null;
    target.tvMenuChaptersTotal = null;
    target.ivListOrder = null;
    target.rvRangeMenu = null;
    target.clContent = null;
    target.vLine = null;

    // Listeners are removed through the retained references, not through the target fields, which
    // were nulled just above.
    detailView.setOnClickListener(null);
    detailView = null;
    listOrderView.setOnClickListener(null);
    listOrderView = null;
  }
}
