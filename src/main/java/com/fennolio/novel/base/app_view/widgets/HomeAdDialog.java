/*
 * Shows one pop-up image from a PopBean item in a title-less dialog over a transparent, lightly
 * dimmed window. setItem must come before the first show, since onCreate reads the item's cover.
 * Tapping the image dismisses the dialog and opens the item's command link, unless a login check
 * intercepts the tap. Tapping the close icon sets an app flag and dismisses. Each tap that
 * completes then notifies an optional DismissListener.
 */
package com.fennolio.novel.base.app_view.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;

import app.bridge.DeepLinkHandler;
import app.util.AppFlags;
import app.util.ImageLoader2;
import app.util.Navigator;

import com.fennolio.novel.R;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.ui.core_fennolio.bean.PopBean;

public class HomeAdDialog extends Dialog {

    public Context context;
    public PopBean.ItemsBean item;
    public DismissListener listener;

    public HomeAdDialog(Context context) {
        super(context);
        this.context = context;

        // Window features must be requested before content is added, and setContentView runs later
        // in onCreate, so this call belongs in the constructor.
        initWindow();
    }

    private void onAdClick(View view) {
        dismiss();
        // A true result skips both the link and the listener, and the dialog is already dismissed
        // at this point.
        if (Navigator.showLoginIfNeeded(context, item.getCmd())){
            return;
        }
        DeepLinkHandler.handleLink(context, item.getCmd());

        if (this.listener != null) {
            this.listener.onDismiss();
        }
    }

    private void onCloseClick(View view) {
        AppFlags.getInstance().setFlagA(true);
        dismiss();
        if (this.listener != null) {
            this.listener.onDismiss();
        }
    }

    public HomeAdDialog setItem(PopBean.ItemsBean item) {
        this.item = item;
        return this;
    }

    public final void initWindow() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setDimAmount(0.3f);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novel_now_dialog_home_adv_view);
        // Back-press and outside-touch cancel the dialog without calling the DismissListener.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        AppCompatImageView adImageView = findViewById(R.id.ivImage);
        AppCompatImageView closeImageView = findViewById(R.id.ivClose);

        ImageLoader2.loadAdImage(context, adImageView, item.getCover());
        ImageLoaderKt.loadLocalImage(closeImageView, "novel_now_ic_home_close");

        adImageView.setOnClickListener(this::onAdClick);

        closeImageView.setOnClickListener(this::onCloseClick);
    }

    public void setDismissListener(DismissListener listener) {
        this.listener = listener;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
