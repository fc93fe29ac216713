/*
 * Connects a ShelfItemView to its seven child views, including the checkbox and the update badge.
 * The constructor finds each required id under source, casts it and stores it in the target, and
 * unbind nulls every field again. The target reference marks whether the binding is live, so each
 * instance unbinds once.
 */
package com.fennolio.novel.ui.shelf_fennolio.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.fennolio.novel.R;

import binding.ViewFinder;

public class ShelfItemView_ViewBinding implements Unbinder {
    public ShelfItemView target;

    @UiThread
    public ShelfItemView_ViewBinding(ShelfItemView target, View source) {
        this.target = target;

        target.ivCheck = ViewFinder.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
        target.ivBook = ViewFinder.findRequiredViewAsType(source, R.id.iv_book, "field 'ivBook'", RoundedImageView.class);
        target.tvBook = ViewFinder.findRequiredViewAsType(source, R.id.tv_book, "field 'tvBook'", TextView.class);
        target.tvRead = ViewFinder.findRequiredViewAsType(source, R.id.tv_read, "field 'tvRead'", TextView.class);
        target.ivTag = ViewFinder.findRequiredViewAsType(source, R.id.iv_tag, "field 'ivTag'", AppCompatImageView.class);
        target.ivUpdateState = ViewFinder.findRequiredViewAsType(source, R.id.iv_update_state, "field 'ivUpdateState'", AppCompatImageView.class);
        target.clConstraintLayout = ViewFinder.findRequiredViewAsType(source, R.id.cl_constraint_layout, "field 'clConstraintLayout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        ShelfItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping target before the fields means any repeat call fails at the check above.
        this.target = null;

        target.ivCheck = null;
        target.ivBook = null;
        target.tvBook = null;
        target.tvRead = null;
        target.ivTag = null;
        target.ivUpdateState = null;
        target.clConstraintLayout = null;
    }
}
