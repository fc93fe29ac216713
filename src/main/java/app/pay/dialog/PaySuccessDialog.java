/*
 * Plain Android dialog announcing a successful payment, with body text from a string resource
 * fixed at construction and a day or night theme. onCreate clears the window background, inflates
 * the layout and calls initViews, which binds the views, sets the body text, wires the OK button
 * and applies the theme. The view fields are only set once onCreate has run.
 */
package app.pay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fennolio.novel.R;

public class PaySuccessDialog extends Dialog {
    public final boolean nightMode;
    /**
     * Passed to setText(int), so it must be a string resource id.
     */
    public final int contentResId;
    public OnConfirmListener listener;
    public View container;
    public TextView titleView;

    public PaySuccessDialog(@NonNull Context context, int contentResId) {
        this(context, false, contentResId);
    }

    public PaySuccessDialog(@NonNull Context context, boolean nightMode, int contentResId) {
        super(context);
        this.nightMode = nightMode;
        this.contentResId = contentResId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background leaves the container's drawable, chosen in applyTheme,
        // as the visible backdrop.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.novel_now_dialog_pay_success);
        initViews();
    }

    public final void initViews() {
        container = findViewById(R.id.dialog_container);
        titleView = findViewById(R.id.tv_title);
        TextView content = findViewById(R.id.tv_content);
        content.setText(contentResId);
        View okBtn = findViewById(R.id.tv_ok);
        okBtn.setOnClickListener(this::onOkClicked);
        applyTheme(nightMode);
    }

    /**
     * Uses container and titleView bound in initViews, so it must run after onCreate. A later call
     * switches the colors at runtime.
     */
    public void applyTheme(boolean nightMode) {
        if (nightMode) {
            titleView.setTextColor(Color.parseColor("#D3D3D3"));
            container.setBackgroundResource(R.drawable.novel_now_bg_pay_dialog_success_night);
        } else {
            titleView.setTextColor(Color.parseColor("#00000A"));
            container.setBackgroundResource(R.drawable.novel_now_bg_pay_dialog_success);
        }
    }

    /**
     * Dismisses first, then notifies the listener if one is set.
     */
    private void onOkClicked(View view) {
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
