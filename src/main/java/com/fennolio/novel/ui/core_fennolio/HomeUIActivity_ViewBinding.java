/*
 * Binds ten views from an activity's layout to fields of HomeUIActivity. The constructor looks up
 * each child of source by id, typed as the field's class, and unbind sets those same fields back
 * to null. No listeners are attached, so unbinding only clears references. One binding object
 * serves one target and can be unbound once; a null target field marks it as spent.
 */
package com.fennolio.novel.ui.core_fennolio;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.fennolio.novel.R;
import com.fennolio.novel.base.app_view.widgets.TabViewPager;
import com.fennolio.novel.ui.core_fennolio.widget.MainTabView;
import com.fennolio.novel.ui.core_fennolio.widget.RecommendView;
import com.fennolio.novel.ui.kotlinsdk.widget.URLSVGAImageView;

import binding.ViewFinder;

public class HomeUIActivity_ViewBinding implements Unbinder {
  public HomeUIActivity target;

  /**
   * Marked to run on the UI thread. Each lookup passes the resource id, the expected view class
   * and a description of the target field, such as field 'fgContainer'.
   */
  @UiThread
  public HomeUIActivity_ViewBinding(HomeUIActivity target, View source) {
    this.target = target;

    target.fgContainer = ViewFinder.findRequiredViewAsType(source, R.id.fg_container, "field 'fgContainer'", TabViewPager.class);
    target.tlMainTab = ViewFinder.findRequiredViewAsType(source, R.id.tl_main_tab, "field 'tlMainTab'", MainTabView.class);
    target.rlContent = ViewFinder.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.ivSuspensionCover = ViewFinder.findRequiredViewAsType(source, R.id.ivSuspensionCover, "field 'ivSuspensionCover'", AppCompatImageView.class);
    target.clCloseCover = ViewFinder.findRequiredViewAsType(source, R.id.clCloseCover, "field 'clCloseCover'", ConstraintLayout.class);
    target.ivClose = ViewFinder.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", AppCompatImageView.class);
    target.ivCloseCover = ViewFinder.findRequiredViewAsType(source, R.id.ivCloseCover, "field 'ivCloseCover'", AppCompatImageView.class);
    target.ivCloseSVGCover = ViewFinder.findRequiredViewAsType(source, R.id.ivCloseSVGCover, "field 'ivCloseSVGCover'", URLSVGAImageView.class);
    target.recommend_view = ViewFinder.findRequiredViewAsType(source, R.id.recommend_view, "field 'recommend_view'", RecommendView.class);
    target.frame_touch = ViewFinder.findRequiredViewAsType(source, R.id.frame_touch, "field 'frame_touch'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeUIActivity target = this.target;
    // A null target means unbind already ran on this object, and this is reported with
    // IllegalStateException rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fgContainer = null;
    target.tlMainTab = null;
    target.rlContent = null;
    target.ivSuspensionCover = null;
    target.clCloseCover = null;
    target.ivClose = null;
    target.ivCloseCover = null;
    target.ivCloseSVGCover = null;
    target.recommend_view = null;
    target.frame_touch = null;
  }
}
