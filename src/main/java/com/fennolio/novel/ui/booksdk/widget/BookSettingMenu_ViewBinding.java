/*
 * Binds BookSettingMenu's child views by id into the menu's fields and sends taps on the five
 * click targets to the menu's onClick. The constructor keeps each click target in a field of its
 * own so that unbind can detach its listener later. unbind nulls every bound field on the menu. A
 * binding is single-use: after unbind the target is null, and a second unbind throws.
 */
package com.fennolio.novel.ui.booksdk.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.fennolio.novel.R;
import com.fennolio.novel.ui.booksdk.widget.commontab.CommonTabLayout;

import binding.ClickListener;
import binding.ViewFinder;

public class BookSettingMenu_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  public BookSettingMenu target;

  /**
   * Click targets are kept only so that unbind can remove their listeners; the menu's own fields
   * hold the typed views.
   */
  public View tvTextSizeMinusView;

  public View tvTextSizeAddView;

  public View ivSpacingMinusView;

  public View ivSpacingAddView;

  public View llAutoReadView;

  @UiThread
  public BookSettingMenu_ViewBinding(BookSettingMenu target, View source) {
    this.target = target;

    View view;
    target.mPageStyleSelector = ViewFinder.findRequiredViewAsType(source, R.id.page_style_selector, "field 'mPageStyleSelector'", BookPageStyleSelector.class);
    target.seekBarBrightness = ViewFinder.findRequiredViewAsType(source, R.id.seek_bar_brightness, "field 'seekBarBrightness'", SeekBar.class);
    target.mTextSizeController = ViewFinder.findRequiredView(source, R.id.text_size_controller, "field 'mTextSizeController'");
    // A single lookup serves both the typed field and the click listener, so the field and the
    // listener always refer to the same view.
    view = ViewFinder.findRequiredView(source, R.id.tv_text_size_minus, "field 'tvTextSizeMinus' and method 'onClick'");
    target.tvTextSizeMinus = ViewFinder.castView(view, R.id.tv_text_size_minus, "field 'tvTextSizeMinus'", TextView.class);
    tvTextSizeMinusView = view;
    // Forwards the tap to the menu's shared onClick, which tells the controls apart by view id.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_text_size_add, "field 'tvTextSizeAdd' and method 'onClick'");
    target.tvTextSizeAdd = ViewFinder.castView(view, R.id.tv_text_size_add, "field 'tvTextSizeAdd'", TextView.class);
    tvTextSizeAddView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSpacingController = ViewFinder.findRequiredView(source, R.id.spacing_controller, "field 'mSpacingController'");
    view = ViewFinder.findRequiredView(source, R.id.iv_spacing_minus, "field 'ivSpacingMinus' and method 'onClick'");
    target.ivSpacingMinus = ViewFinder.castView(view, R.id.iv_spacing_minus, "field 'ivSpacingMinus'", ImageView.class);
    ivSpacingMinusView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.iv_spacing_add, "field 'ivSpacingAdd' and method 'onClick'");
    target.ivSpacingAdd = ViewFinder.castView(view, R.id.iv_spacing_add, "field 'ivSpacingAdd'", ImageView.class);
    ivSpacingAddView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views get fields only, with no click listener.
    target.tvAutoRead = ViewFinder.findRequiredViewAsType(source, R.id.tv_auto_read, "field 'tvAutoRead'", TextView.class);
    target.ivAutoRead = ViewFinder.findRequiredViewAsType(source, R.id.iv_auto_read, "field 'ivAutoRead'", ImageView.class);
    target.sliding_view_over_type = ViewFinder.findRequiredViewAsType(source, R.id.sliding_view_over_type, "field 'sliding_view_over_type'", CommonTabLayout.class);
    target.tab_common_fonts = ViewFinder.findRequiredViewAsType(source, R.id.tab_common_fonts, "field 'tab_common_fonts'", CommonTabLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.ll_auto_read, "field 'llAutoRead' and method 'onClick'");
    target.llAutoRead = ViewFinder.castView(view, R.id.ll_auto_read, "field 'llAutoRead'", LinearLayout.class);
    llAutoReadView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BookSettingMenu target = this.target;
    // Guards against a second unbind, which would otherwise null already-cleared fields and call
    // into null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    target.mPageStyleSelector = null;
    target.seekBarBrightness = null;
    target.mTextSizeController = null;
    target.tvTextSizeMinus = null;
    target.tvTextSizeAdd = null;
    target.mSpacingController = null;
    target.ivSpacingMinus = null;
    target.ivSpacingAdd = null;
    target.tvAutoRead = null;
    target.ivAutoRead = null;
    target.sliding_view_over_type = null;
    target.tab_common_fonts = null;
    target.llAutoRead = null;

    // Detaches each listener so its view no longer calls into the menu, then drops the reference
    // to the view.
    tvTextSizeMinusView.setOnClickListener(null);
    tvTextSizeMinusView = null;
    tvTextSizeAddView.setOnClickListener(null);
    tvTextSizeAddView = null;
    ivSpacingMinusView.setOnClickListener(null);
    ivSpacingMinusView = null;
    ivSpacingAddView.setOnClickListener(null);
    ivSpacingAddView = null;
    llAutoReadView.setOnClickListener(null);
    llAutoReadView = null;
  }
}
