/*
 * Success dialog shown after a membership payment. initDialog inflates the layout and calls
 * initViews to bind the views and wire the OK button. showMessage shows the dialog and puts the
 * given text into the coin view. OK dismisses the dialog before notifying the listener.
 */
package app.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennolio.novel.R;

import app.util.BaseDialog;

public class PayMemberSuccessDialog extends BaseDialog {
    /**
     * Optional; when null, OK only dismisses the dialog.
     */
    public OnConfirmListener listener;

    public View container;
    public TextView titleView;
    public TextView receiveCoinsView;

    public PayMemberSuccessDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initDialog(@Nullable Bundle savedInstanceState, Window window) {
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.novel_now_dialog_pay_member_success);
        initViews();
    }

    public void showMessage(String content) {
        super.show();
        receiveCoinsView.setText(content);
    }

    public final void initViews() {
        container = findViewById(R.id.dialog_container);
        titleView = findViewById(R.id.tv_title);
        TextView contentView = findViewById(R.id.tv_content);
        receiveCoinsView = findViewById(R.id.tv_receive_coins);
        View okBtn = findViewById(R.id.tv_ok);
        okBtn.setOnClickListener(this::onOkClicked);
    }

    /**
     * Dismisses before the callback, so onConfirm runs with the dialog already closed.
     */
    private void onOkClicked(View v) {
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
