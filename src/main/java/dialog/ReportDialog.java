/*
 * Builds its whole view in code in onCreate: a FeedbackInputView capped at MAX_LENGTH, and a
 * right-aligned row with cancel and submit buttons, on a padded white panel. Cancel dismisses.
 * Submit reads the input at tap time and passes it to the listener from setOnSubmitListener; with
 * no listener the tap does nothing. clearInput only has an effect once onCreate has made the input
 * view.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.fennolio.novel.R;
import com.fennolio.novel.ui.search_fennolio.widget.FeedbackInputView;

/**
 * Dialog where the user types a book request / feedback (up to 500 characters) and submits it.
 * It stays open after submit; the caller dismisses it once the feedback was accepted.
 */
public class ReportDialog extends Dialog {
    private static final int MAX_LENGTH = 500;

    /** Receives the typed text when submit is tapped. */
    public interface OnSubmitListener {
        void onSubmit(String content);
    }

    private FeedbackInputView inputView;
    private OnSubmitListener submitListener;

    public ReportDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        // Converts 16dp to pixels: density 2.0 gives 32px, and 2.75 gives 44px; the cast drops any
        // fraction.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        // The window background is made transparent below, so only this white panel shows.
        root.setBackgroundColor(Color.WHITE);

        inputView = new FeedbackInputView(context);
        inputView.setMaxLength(MAX_LENGTH);
        root.addView(inputView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(R.string.novel_now_app_cancel);
        cancel.setOnClickListener(v -> dismiss());
        Button submit = new Button(context);
        submit.setText(android.R.string.ok);
        submit.setOnClickListener(v -> {
            // The listener is read at tap time, so it may be set before or after the dialog is
            // shown.
            if (submitListener != null) {
                submitListener.onSubmit(inputView.getInputContent());
            }
        });
        buttons.addView(cancel);
        buttons.addView(submit);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 85% of screen width, truncated: a 1080px-wide screen gives 918px; height follows the
            // content.
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        this.submitListener = listener;
    }

    /** Empties the input, so the dialog opens blank next time. */
    public void clearInput() {
        // inputView is null until onCreate runs, which happens when the dialog is first shown;
        // before that the call does nothing.
        if (inputView != null) {
            inputView.inputField.setText("");
        }
    }
}
