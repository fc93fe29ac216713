/*
 * Wires a ScrollSpeedSetterView to the views inside its layout. The constructor looks up six child
 * views by id in source and stores them in the target's fields. It also attaches click handlers to
 * the exit and claim views, which call back into the target. unbind reverses this and can run only
 * once per binding object; after it, the target's view fields are null.
 */
package com.fennolio.novel.ui.booksdk.widget;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;

import com.fennolio.novel.R;

import binding.ClickListener;
import binding.ViewFinder;

public class ScrollSpeedSetterView_ViewBinding implements Unbinder {
  public ScrollSpeedSetterView target;

  /**
   * Kept so unbind can still reach the exit view to remove its click listener after the target's
   * own field has been cleared.
   */
  public View viewTvExit;

  public View viewTvClaim;

  @UiThread
  public ScrollSpeedSetterView_ViewBinding(final ScrollSpeedSetterView target, View source) {
    this.target = target;

    View view;
    target.mSubtract = ViewFinder.findRequiredViewAsType(source, R.id.tv_subtract, "field 'mSubtract'", TextView.class);
    target.mAdd = ViewFinder.findRequiredViewAsType(source, R.id.tv_add, "field 'mAdd'", TextView.class);
    target.seekBarReadSpeed = ViewFinder.findRequiredViewAsType(source, R.id.seek_bar_read_speed, "field 'seekBarReadSpeed'", SeekBar.class);
    target.llBg = ViewFinder.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayoutCompat.class);
    // Found as a plain View first because the same view is both cast into the tvExit field and
    // given the click listener for exit; the description string names both bindings.
    view = ViewFinder.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'exit'");
    target.tvExit = ViewFinder.castView(view, R.id.tv_exit, "field 'tvExit'", AppCompatTextView.class);
    viewTvExit = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.exit(clicked);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_claim, "field 'tvClaim' and method 'claim'");
    target.tvClaim = ViewFinder.castView(view, R.id.tv_claim, "field 'tvClaim'", AppCompatTextView.class);
    viewTvClaim = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.claim(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ScrollSpeedSetterView target = this.target;
    // Nulling this.target before clearing the fields makes a second unbind call fail here instead
    // of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubtract = null;
    target.mAdd = null;
    target.seekBarReadSpeed = null;
    target.llBg = null;
    target.tvExit = null;
    target.tvClaim = null;

    // The anonymous listeners capture target, so clearing them drops the views' references to it.
    viewTvExit.setOnClickListener(null);
    viewTvExit = null;
    viewTvClaim.setOnClickListener(null);
    viewTvClaim = null;
  }
}
