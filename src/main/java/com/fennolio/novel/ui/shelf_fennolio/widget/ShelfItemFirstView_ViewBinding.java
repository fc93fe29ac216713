/*
 * Connects a ShelfItemFirstView to its child views. The constructor finds each required id under
 * source, casts it to the field's type and stores it in the target, and unbind later nulls those
 * fields. One instance serves one target, and the target reference doubles as the bound flag, so
 * unbind works only once.
 */
package com.fennolio.novel.ui.shelf_fennolio.widget;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.fennolio.novel.R;

import binding.ViewFinder;

public class ShelfItemFirstView_ViewBinding implements Unbinder {
    public ShelfItemFirstView target;

    @UiThread
    public ShelfItemFirstView_ViewBinding(ShelfItemFirstView target, View source) {
        this.target = target;

        target.ivBook = ViewFinder.findRequiredViewAsType(source, R.id.iv_book, "field 'ivBook'", RoundedImageView.class);
        target.tvBook = ViewFinder.findRequiredViewAsType(source, R.id.tv_book, "field 'tvBook'", TextView.class);
        target.tvRead = ViewFinder.findRequiredViewAsType(source, R.id.tv_read, "field 'tvRead'", TextView.class);
        target.clTag = ViewFinder.findRequiredViewAsType(source, R.id.cl_tag, "field 'clTag'", ConstraintLayout.class);
        target.ivTag = ViewFinder.findRequiredViewAsType(source, R.id.iv_tag, "field 'ivTag'", AppCompatImageView.class);
        target.barProgress = ViewFinder.findRequiredViewAsType(source, R.id.bar_progress, "field 'barProgress'", SeekBar.class);
        target.clConstraintLayout = ViewFinder.findRequiredViewAsType(source, R.id.cl_shelf_book, "field 'clConstraintLayout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        ShelfItemFirstView target = this.target;
        // Clearing target right after this check marks the binding as spent, so a second unbind
        // throws here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBook = null;
        target.tvBook = null;
        target.tvRead = null;
        target.clTag = null;
        target.ivTag = null;
        target.barProgress = null;
        target.clConstraintLayout = null;
    }
}
