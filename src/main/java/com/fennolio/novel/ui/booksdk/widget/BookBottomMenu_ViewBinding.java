/*
 * Binds BookBottomMenu's three ImageView fields by id from a source view, and sets them back to
 * null on unbind.
 */
package com.fennolio.novel.ui.booksdk.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.fennolio.novel.R;

import binding.ViewFinder;

public class BookBottomMenu_ViewBinding implements Unbinder {
    public BookBottomMenu target;

    @UiThread
    public BookBottomMenu_ViewBinding(BookBottomMenu target, View source) {
        this.target = target;

        target.ivCategory = ViewFinder.findRequiredViewAsType(source, R.id.iv_category, "field 'ivCategory'", ImageView.class);
        target.ivSetting = ViewFinder.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
        target.ivNight = ViewFinder.findRequiredViewAsType(source, R.id.iv_night, "field 'ivNight'", ImageView.class);
    }

    /**
     * Nulls this.target before clearing the fields, so a second unbind finds it null and throws
     * IllegalStateException instead of running twice.
     */
    @Override
    public void unbind() {
        BookBottomMenu target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.ivCategory = null;
        target.ivSetting = null;
        target.ivNight = null;
    }
}
