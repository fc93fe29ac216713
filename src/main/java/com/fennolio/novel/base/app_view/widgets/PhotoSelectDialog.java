/*
 * Bottom, full-width dialog with photograph, album and cancel buttons; each button calls the
 * matching PhotoSelectListener method and then dismisses the dialog. The listener must be set
 * through setPhotoSelectListener before any button is tapped, since the handlers call it directly.
 */
package com.fennolio.novel.base.app_view.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

import com.fennolio.novel.R;

public class PhotoSelectDialog extends Dialog {
    public Context context;

    public PhotoSelectDialog(Context context) {
        super(context);
        this.context = context;
        initWindow();
    }

    /**
     * Called from the constructor because requestWindowFeature must run before content is set in
     * onCreate. The transparent background leaves only the inflated layout visible while the
     * window behind is dimmed.
     */
    public final void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novel_now_dialog_head);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Width, height and bottom gravity place the dialog across the full screen width at the
        // bottom, as tall as its content; touching outside or pressing back cancels it.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setGravity(Gravity.BOTTOM);

        AppCompatTextView tvPhotograph = (AppCompatTextView) findViewById(R.id.tvPhotograph);
        AppCompatTextView tvPhotoAlbum = (AppCompatTextView) findViewById(R.id.tvPhotoAlbum);
        AppCompatTextView tvCancel = (AppCompatTextView) findViewById(R.id.tvCancel);

        tvPhotograph.setOnClickListener(this::onPhotographClicked);

        tvPhotoAlbum.setOnClickListener(this::onPhotoAlbumClicked);

        tvCancel.setOnClickListener(this::onCancelClick);
    }

    private void onCancelClick(View v) {
        listener.onCancel();
        dismiss();
    }

    public PhotoSelectListener listener;

    private void onPhotoAlbumClicked(View v) {
        listener.onPhotoAlbum();
        dismiss();
    }

    private void onPhotographClicked(View v) {
        listener.onPhotograph();
        dismiss();
    }

    /**
     * Returns this so the listener can be set in the same expression that creates the dialog.
     */
    public PhotoSelectDialog setPhotoSelectListener(PhotoSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public interface PhotoSelectListener {
        void onPhotoAlbum();

        void onPhotograph();

        void onCancel();
    }
}
