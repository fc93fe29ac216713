/*
 * Copies view references from an inflated layout into the edit-profile activity's fields, and
 * sends taps on the gender, birthday, head-area and save views to the activity's single onClick
 * method. The constructor looks up each id inside the given source view and casts it to the
 * field's declared type. The four clickable views are also kept on this object, so that unbind can
 * detach their listeners. unbind nulls every field it set on the activity and releases the
 * activity, and any later call to it throws.
 */
package com.fennolio.novel.ui.mine_fennolio;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import com.fennolio.novel.R;

import binding.ClickListener;
import binding.ViewFinder;

public class MineEditUIActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, and unbind uses this field to tell whether
   * it has already run.
   */
  public MineEditUIActivity target;
 
  /**
   * Kept only so unbind can remove these listeners. The head area and the save view have no
   * matching field on the activity, so this object is the only place that holds them.
   */
  public View genderView;
  public View birthdayView;
  public View headView;
  public View saveView;

  @UiThread 
  public MineEditUIActivity_ViewBinding(MineEditUIActivity target, View source) {
    this.target = target;
    target.scScrollView = (ScrollView)ViewFinder.findViewAsType(source, R.id.scScrollView, "field 'scScrollView'", ScrollView.class);
    target.ivHead = (AppCompatImageView)ViewFinder.findViewAsType(source, R.id.ivHead, "field 'ivHead'", AppCompatImageView.class);
    target.tvId = (AppCompatTextView)ViewFinder.findViewAsType(source, R.id.tvId, "field 'tvId'", AppCompatTextView.class);
    target.tvHintNickName = (AppCompatTextView)ViewFinder.findViewAsType(source, R.id.tvHintNickName, "field 'tvHintNickName'", AppCompatTextView.class);
    target.etNickName = (AppCompatEditText)ViewFinder.findViewAsType(source, R.id.etNickName, "field 'etNickName'", AppCompatEditText.class);
    // The gender view is looked up once as a plain View and then cast. That way the same object
    // fills the activity field and receives the click listener, and the description names both
    // uses for any lookup error.
    View view = ViewFinder.findView(source, R.id.tvGender, "field 'tvGender' and method 'onClick'");
    target.tvGender = (AppCompatTextView)ViewFinder.castView(view, R.id.tvGender, "field 'tvGender'", AppCompatTextView.class);
    this.genderView = view;
    // The anonymous listener captures the activity passed to the constructor, so the view keeps
    // the activity reachable until unbind clears the listener.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = ViewFinder.findView(source, R.id.tvBirthday, "field 'tvBirthday' and method 'onClick'");
    target.tvBirthday = (AppCompatTextView)ViewFinder.castView(view, R.id.tvBirthday, "field 'tvBirthday'", AppCompatTextView.class);
    this.birthdayView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvEmailAddress = (AppCompatTextView)ViewFinder.findViewAsType(source, R.id.tvEmailAddress, "field 'tvEmailAddress'", AppCompatTextView.class);
    target.tvHintEmail = (AppCompatTextView)ViewFinder.findViewAsType(source, R.id.tvHintEmail, "field 'tvHintEmail'", AppCompatTextView.class);
    target.etEmail = (AppCompatEditText)ViewFinder.findViewAsType(source, R.id.etEmail, "field 'etEmail'", AppCompatEditText.class);
    target.ivCamera = (ImageView)ViewFinder.findViewAsType(source, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    // Bound only for clicks: every tap anywhere in the head container goes to the same onClick as
    // the other views, and the handler has to tell them apart by the clicked view.
    view = ViewFinder.findView(source, R.id.clHead, "method 'onClick'");
    this.headView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = ViewFinder.findView(source, R.id.tvSave, "method 'onClick'");
    this.saveView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MineEditUIActivity mineEditUIActivity = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind falls through to
    // the exception below.
    if (mineEditUIActivity != null) {
      this.target = null;
      mineEditUIActivity.scScrollView = null;
      mineEditUIActivity.ivHead = null;
      mineEditUIActivity.tvId = null;
      mineEditUIActivity.tvHintNickName = null;
      mineEditUIActivity.etNickName = null;
      mineEditUIActivity.tvGender = null;
      mineEditUIActivity.tvBirthday = null;
      mineEditUIActivity.tvEmailAddress = null;
      mineEditUIActivity.tvHintEmail = null;
      mineEditUIActivity.etEmail = null;
      mineEditUIActivity.ivCamera = null;
      // Clearing each listener drops the captured activity reference. Nulling the field afterwards
      // lets the view be collected along with this binding.
      this.genderView.setOnClickListener(null);
      this.genderView = null;
      this.birthdayView.setOnClickListener(null);
      this.birthdayView = null;
      this.headView.setOnClickListener(null);
      this.headView = null;
      this.saveView.setOnClickListener(null);
      this.saveView = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
