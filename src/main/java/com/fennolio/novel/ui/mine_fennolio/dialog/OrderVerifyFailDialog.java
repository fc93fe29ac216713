/*
 * Full-screen dialog shown when an order fails verification. It cannot be cancelled, and the
 * screen behind it is not dimmed. One button calls an optional ConfirmCallback and closes the
 * dialog; a second row opens the web feedback page and closes it. newInstance stores a
 * show_feedback flag that initViews reads to show or hide that row. Callers attach the callback
 * through setCallback before the user taps.
 */
package com.fennolio.novel.ui.mine_fennolio.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.ui.kotlinsdk.view.BaseDialogFragment;

import app.databinding.OrderVerifyFailBinding;
import app.utils.DialogWindowKt;
import app.util.Navigator;

import config.H5Urls;

public class OrderVerifyFailDialog extends BaseDialogFragment {

    public OrderVerifyFailBinding binding;

    public ConfirmCallback callback;

    /**
     * showFeedback must be non-null, because putBoolean unboxes it.
     */
    public static OrderVerifyFailDialog newInstance(Boolean showFeedback) {
        OrderVerifyFailDialog alreadyReadDialog = new OrderVerifyFailDialog();

        Bundle bundle = new Bundle();
        bundle.putBoolean("show_feedback", showFeedback);
        alreadyReadDialog.setArguments(bundle);

        return alreadyReadDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DialogWindowKt.applyFullScreenStyle(this);

        // Back presses and outside taps do not close the dialog, so only the two actions dismiss
        // it.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A dim amount of zero leaves the screen behind fully undarkened.
        dialog.getWindow().setDimAmount(0.0f);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = OrderVerifyFailBinding.inflate(inflater, container, false);

        initViews();

        return binding.getRoot();
    }

    public final void initViews() {
        // retryButton runs onCloseClick and buttonLayout opens feedback.
        binding.retryButton.setOnClickListener(this::onCloseClick);
        binding.buttonLayout.setOnClickListener(this::onFeedbackClick);

        Bundle bundle = getArguments();
        // Without arguments, the row keeps the visibility it was inflated with.
        if (bundle != null) {
            boolean showFeedback = bundle.getBoolean("show_feedback", false);
            if (showFeedback) {
                binding.buttonLayout.setVisibility(View.VISIBLE);
            } else {
                binding.buttonLayout.setVisibility(View.GONE);
            }
        }

        ImageLoaderKt.loadLocalImage(binding.iconImage, "novel_now_ic_feedback_arrow");
    }

    private void onFeedbackClick(View view) {
        // The URL is H5Urls.BASE_URL followed by the hash route "#/feedback".
        String url = H5Urls.BASE_URL + "#/feedback";
        Navigator.openWebUrl(getActivity(), url);

        dismiss();
    }

    private void onCloseClick(View view) {
        // The callback is optional, and the dialog is dismissed either way.
        if (callback != null) callback.onConfirm();
        dismiss();
    }

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    public interface ConfirmCallback {
        void onConfirm();
    }
}
