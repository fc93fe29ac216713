/*
 * Bottom sheet feedback dialog with three mutually exclusive reason rows; the first two reveal a
 * text input when chosen. initDialog anchors the window to the bottom, inflates the day or night
 * layout and calls initViews, which binds views, routes clicks to onClick and colors the inputs by
 * mode. Tapping a row goes through selectReason. Submit hides the keyboard, dismisses the dialog
 * and hands the chosen reason number and its text to the listener, if one is set.
 */
package app.pay.dialog;

import com.blankj.utilcode.util.KeyboardUtils;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ClickUtils;
import com.fennolio.novel.R;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.ui.search_fennolio.widget.HintInputView;

import app.util.BaseDialog;

public class PayFeedbackDialog extends BaseDialog {
    /**
     * Chooses the night layout and the night hint and input colors; fixed at construction.
     */
    public final boolean nightMode;

    public ImageView checkIcon1, checkIcon2, checkIcon3, dismissView;
    public HintInputView reasonInput1, reasonInput2;
    public TextView submitView;
    public OnReasonSubmitListener listener;

    public PayFeedbackDialog(@NonNull Context context) {
        this(context, false);
    }

    public PayFeedbackDialog(@NonNull Context context, boolean nightMode) {
        super(context);
        this.nightMode = nightMode;
    }

    @Override
    public void initDialog(@Nullable Bundle savedInstanceState, Window window) {
        window.setGravity(Gravity.BOTTOM);
        // Outside taps leave the dialog open; the dismiss icon and submit close it explicitly.
        setCanceledOnTouchOutside(false);
        window.setWindowAnimations(R.style.bottom_dialog_anim_style);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int layoutId = nightMode ? R.layout.novel_now_dialog_pay_feedback_night : R.layout.novel_now_dialog_pay_feedback;
        setContentView(layoutId);
        initViews();
    }

    public final void initViews() {
        checkIcon1 = findViewById(R.id.iv_check_1);
        checkIcon2 = findViewById(R.id.iv_check_2);
        checkIcon3 = findViewById(R.id.iv_check_3);
        reasonInput1 = findViewById(R.id.hiv_reason_1);
        reasonInput2 = findViewById(R.id.hiv_reason_2);
        submitView = findViewById(R.id.tv_submit);
        dismissView = findViewById(R.id.iv_dismiss);
        ImageLoaderKt.loadLocalImage(dismissView, "novel_now_ic_dialog_dismiss");

        // Clicks on the three reason rows, the dismiss icon and submit all go to onClick, which
        // dispatches on the view id.
        dismissView.setOnClickListener(this::onClick);
        findViewById(R.id.ll_reason_1).setOnClickListener(this::onClick);
        findViewById(R.id.ll_reason_2).setOnClickListener(this::onClick);
        findViewById(R.id.ll_reason_3).setOnClickListener(this::onClick);
        // Debounced, so a quick double tap on submit yields a single onSubmit.
        ClickUtils.applySingleDebouncing(findViewById(R.id.tv_submit), this::onClick);
        // Caps typed text at 500 characters for the first input and 100 for the second.
        reasonInput1.setMaxLength(500);
        reasonInput2.setMaxLength(100);
        reasonInput1.setHint(R.string.novel_now_please_enter_the_product_price_you_want);
        reasonInput2.setHint(R.string.novel_now_please_enter_the_reason_you_don_t_want_to_buy);

        int hintColor;
        int inputColor;
        if (nightMode) {
            hintColor = Color.parseColor("#4D4D4D");
            inputColor = Color.parseColor("#D3D3D3");
        } else {
            hintColor = Color.parseColor("#C0C0C0");
            inputColor = Color.parseColor("#00000A");
        }
        reasonInput1.setHintColor(hintColor);
        reasonInput2.setHintColor(hintColor);
        reasonInput1.setInputColor(inputColor);
        reasonInput2.setInputColor(inputColor);
        // Submit starts in this dimmed color until selectReason turns it white.
        submitView.setTextColor(Color.parseColor("#3300000A"));
    }

    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.ll_reason_1) {
            selectReason(checkIcon1, reasonInput1);
        } else if (i == R.id.ll_reason_2) {
            selectReason(checkIcon2, reasonInput2);
        } else if (i == R.id.ll_reason_3) {
            selectReason(checkIcon3, null);
        } else if (i == R.id.tv_submit) {
            // Hides the keyboard and dismisses first; the check icons keep their selected state,
            // so the reason can still be read below.
            clearInputs();
            dismiss();
            int selectedReason = getSelectedReason();
            // A value of 0 means nothing is checked, so no callback is made.
            if (listener != null && selectedReason > 0) {
                listener.onSubmit(selectedReason, getReasonContent(selectedReason));
            }
        } else if (i == R.id.iv_dismiss) {
            clearInputs();
            dismiss();
        }
    }

    // Returns the 1-based index of the checked reason, or 0 if none is checked.
    public final int getSelectedReason() {
        if (checkIcon1.isSelected())
            return 1;
        if (checkIcon2.isSelected())
            return 2;
        if (checkIcon3.isSelected())
            return 3;
        return 0;
    }

    /**
     * Clears all three check icons before selecting the given one, so at most one stays selected,
     * and hides both inputs before showing the matching one. Reason 3 passes null, so both inputs
     * stay hidden. Also enables submit and turns its text white.
     */
    public final void selectReason(View checkedIcon, View inputView) {
        submitView.setEnabled(true);
        submitView.setTextColor(Color.parseColor("#ffffff"));
        checkIcon1.setSelected(false);
        checkIcon2.setSelected(false);
        checkIcon3.setSelected(false);
        if (checkedIcon != null) {
            checkedIcon.setSelected(true);
        }
        reasonInput1.setVisibility(View.GONE);
        reasonInput2.setVisibility(View.GONE);
        if (inputView != null) {
            inputView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reason 3, or any other number, has no input and yields an empty string.
     */
    public final String getReasonContent(int reason) {
        switch (reason) {
            case 1:
                return reasonInput1.getInputContent();
            case 2:
                return reasonInput2.getInputContent();
        }
        return "";
    }

    /**
     * The null checks let this run even before initViews has bound the inputs.
     */
    public void clearInputs() {
        if (reasonInput1 != null) {
            KeyboardUtils.hideSoftInput(reasonInput1);
        }
        if (reasonInput2 != null) {
            KeyboardUtils.hideSoftInput(reasonInput2);
        }
    }

    public void setListener(OnReasonSubmitListener listener) {
        this.listener = listener;
    }

    /**
     * reasonType is 1 to 3, as returned by getSelectedReason; reasonContent is empty for 3.
     */
    public interface OnReasonSubmitListener {
        void onSubmit(int reasonType, String reasonContent);
    }
}
