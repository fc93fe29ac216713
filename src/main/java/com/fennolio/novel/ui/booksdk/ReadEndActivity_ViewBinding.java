/*
 * Connects the tv_to_library view found under source to ReadEndActivity.onClick, which checks the
 * view id itself, and removes that connection again in unbind.
 */
package com.fennolio.novel.ui.booksdk;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.fennolio.novel.R;

import binding.ClickListener;
import binding.ViewFinder;

public class ReadEndActivity_ViewBinding implements Unbinder {
    public ReadEndActivity target;

    public View onClickView;

    @UiThread
    public ReadEndActivity_ViewBinding(ReadEndActivity target, View source) {
        this.target = target;


        onClickView = ViewFinder.findRequiredView(source, R.id.tv_to_library, "method 'onClick'");
        onClickView.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


    }

    @Override
    public void unbind() {
        // target is cleared only here, so a second unbind call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        // Removing the listener drops the only link from the view back to the activity set up by
        // the constructor.
        onClickView.setOnClickListener(null);
        onClickView = null;

    }
}
