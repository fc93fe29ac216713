/*
 * Bottom-anchored dialog offering two gender choices and a cancel button. The constructor prepares
 * the window, with no title, a transparent background and a dimmed backdrop, before any content
 * exists. onCreate then inflates the layout, stretches it to full width at the bottom and wires
 * the three buttons. Each button reports to the GenderListener and then dismisses, so setListener
 * must be called before the user can tap.
 */
package com.fennolio.novel.base.app_view.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

import com.fennolio.novel.R;

public class GenderDialog extends Dialog {
    public Context context;
    public GenderListener listener;

    public GenderDialog(Context context) {
        super(context);
        this.context = context;
        initWindow();
    }

    /**
     * requestWindowFeature must run before content is set, which is why it is called from the
     * constructor and not after setContentView in onCreate.
     */
    public final void initWindow() {
        // 无标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 使用ColorDrawable 让背景透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 背景变暗
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novel_now_dialog_gender);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setGravity(Gravity.BOTTOM);

        AppCompatTextView tvMail = findViewById(R.id.tvMail);
        AppCompatTextView tvFemale = findViewById(R.id.tvFemale);
        AppCompatTextView tvCancel = findViewById(R.id.tvCancel);

        tvMail.setOnClickListener(this::onMaleClick);
        tvFemale.setOnClickListener(this::onFemaleClick);
        tvCancel.setOnClickListener(this::onCancelClick);
    }

    /**
     * With no listener set, this call throws NullPointerException and the dialog stays open,
     * because dismiss runs only after the callback.
     */
    private void onMaleClick(View view) {
        listener.onMale();
        dismiss();
    }

    private void onFemaleClick(View view) {
        listener.onFemale();
        dismiss();
    }

    private void onCancelClick(View view) {
        listener.onCancel();
        dismiss();
    }

    public GenderDialog setListener(GenderListener listener) {
        this.listener = listener;
        return this;
    }

    public interface GenderListener {
        void onMale();

        void onFemale();

        void onCancel();
    }
}
