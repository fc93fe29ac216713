/*
 * Connects ReadTaskProgressView's view fields to its inflated layout. The constructor looks up
 * each view by id in source and assigns it to the matching package-private field. unbind sets
 * every one of those fields and the stored target to null. unbind works only once; a second call
 * throws IllegalStateException.
 */
package com.fennolio.novel.ui.booksdk.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.fennolio.novel.R;
import com.opensource.svgaplayer.SVGAImageView;

import binding.ViewFinder;

/**
 * target is non-null exactly while the bindings are live; unbind clears it.
 */
public class ReadTaskProgressView_ViewBinding implements Unbinder {
  public ReadTaskProgressView target;

  /**
   * Must run on the UI thread. topView is looked up without a class because its field is a plain
   * View, while every other lookup passes the class of its field.
   */
  @UiThread
  public ReadTaskProgressView_ViewBinding(ReadTaskProgressView target, View source) {
    this.target = target;

    target.consReadTaskRoot = ViewFinder.findRequiredViewAsType(source, R.id.cons_read_task_root, "field 'consReadTaskRoot'", ConstraintLayout.class);
    target.consReadTask = ViewFinder.findRequiredViewAsType(source, R.id.cons_read_task, "field 'consReadTask'", ConstraintLayout.class);
    target.topView = ViewFinder.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.consReadTaskDoneRoot = ViewFinder.findRequiredViewAsType(source, R.id.cons_read_task_done_root, "field 'consReadTaskDoneRoot'", ConstraintLayout.class);
    target.tvTaskAwardNum = ViewFinder.findRequiredViewAsType(source, R.id.tv_task_award_num, "field 'tvTaskAwardNum'", TextView.class);
    target.tvBonus = ViewFinder.findRequiredViewAsType(source, R.id.tv_bonus, "field 'tvBonus'", TextView.class);
    target.ivTaskState = ViewFinder.findRequiredViewAsType(source, R.id.iv_task_state, "field 'ivTaskState'", ImageView.class);
    target.mSvgaImage = ViewFinder.findRequiredViewAsType(source, R.id.svga_image, "field 'mSvgaImage'", SVGAImageView.class);
    target.consProgress = ViewFinder.findRequiredViewAsType(source, R.id.cons_progress, "field 'consProgress'", ConstraintLayout.class);
    target.tvTaskAwardNumProgress = ViewFinder.findRequiredViewAsType(source, R.id.tv_task_award_num_progress, "field 'tvTaskAwardNumProgress'", TextView.class);
    target.ivProgress = ViewFinder.findRequiredViewAsType(source, R.id.iv_progress, "field 'ivProgress'", ImageView.class);
    target.frameReadTaskRewardExplain = ViewFinder.findRequiredViewAsType(source, R.id.frame_read_task_reward_explain, "field 'frameReadTaskRewardExplain'", FrameLayout.class);
    target.tvReadTaskRewardExplain = ViewFinder.findRequiredViewAsType(source, R.id.tv_read_task_reward_explain, "field 'tvReadTaskRewardExplain'", TextView.class);
    target.tvMoreRewards = ViewFinder.findRequiredViewAsType(source, R.id.tv_more_rewards, "field 'tvMoreRewards'", TextView.class);
    target.ivMoreRewards = ViewFinder.findRequiredViewAsType(source, R.id.iv_more_rewards, "field 'ivMoreRewards'", ImageView.class);
  }

  /**
   * Clears target before the fields, so any later call fails the check below instead of nulling
   * fields twice; the fields are cleared so the widget no longer references the views.
   */
  @Override
  public void unbind() {
    ReadTaskProgressView target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.consReadTaskRoot = null;
    target.consReadTask = null;
    target.topView = null;
    target.consReadTaskDoneRoot = null;
    target.tvTaskAwardNum = null;
    target.tvBonus = null;
    target.ivTaskState = null;
    target.mSvgaImage = null;
    target.consProgress = null;
    target.tvTaskAwardNumProgress = null;
    target.ivProgress = null;
    target.frameReadTaskRewardExplain = null;
    target.tvReadTaskRewardExplain = null;
    target.tvMoreRewards = null;
    target.ivMoreRewards = null;
  }
}
