/*
 * Bottom dialog for setting the automatic page-turn speed. A seek bar writes its position into
 * speed, and the two actions either pass that speed to the registered ReadSpeedListener or report
 * an exit, and then dismiss. showWithProgress shows the dialog, reapplies the day or night theme
 * and moves the bar to the caller's value, which reaches speed through the change listener.
 * initDialog sets up the window, binds the views and installs that listener, so the bound fields
 * are usable only after it runs.
 */
package com.fennolio.novel.ui.booksdk.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennolio.novel.R;

import reader.ReaderConfig;

import app.util.BaseDialog;

/**
 * 自动翻页速度设置
 */
public class ScrollSpeedSetterView extends BaseDialog {
    /**
     * Optional; while it is null, claim and exit only dismiss the dialog.
     */
    public ReadSpeedListener speedListener;
    @BindView(R.id.tv_add)
    TextView mAdd;
    @BindView(R.id.seek_bar_read_speed)
    SeekBar seekBarReadSpeed;
    @BindView(R.id.tv_subtract)
    TextView mSubtract;
    @BindView(R.id.tv_exit)
    AppCompatTextView tvExit;
    @BindView(R.id.tv_claim)
    AppCompatTextView tvClaim;
    @BindView(R.id.ll_bg)
    LinearLayoutCompat llBg;

    /**
     * Starts at 1 and then mirrors the latest seek bar progress, whether the user or
     * showWithProgress set it.
     */
    public int speed = 1;

    public ScrollSpeedSetterView(Context context) {
        super(context);
    }

    /**
     * Anchors the dialog at the bottom at full width with the bottom animation style;
     * setCancelable(true) keeps the back key able to close it, while outside taps do not.
     */
    @Override
    public void initDialog(Bundle savedInstanceState, Window window) {
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(false);
        window.setWindowAnimations(R.style.bottom_dialog_anim_style);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.novel_now_scroll_speed_setter);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // Binding must come before applyTheme and the seek bar listener, because both use the
        // bound views.
        ButterKnife.bind(this);

        applyTheme(ReaderConfig.getInstance().isNightMode());

        seekBarReadSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so programmatic setProgress calls also update speed.
                speed = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Reports the current speed, then dismisses whether or not a listener is set.
     */
    @OnClick
    public void claim(View view) {
        if (speedListener != null) {
            speedListener.onClaim(speed);
        }

        dismiss();
    }

    /**
     * Reports an exit without a speed, then dismisses whether or not a listener is set.
     */
    @OnClick
    public void exit(View view) {
        if (speedListener != null) {
            speedListener.onExit();
        }

        dismiss();
    }

    public void showWithProgress(int progress) {
        // Shows first and then re-themes, so a night-mode change since the last showing is picked
        // up; the null check covers a bar that has not been bound yet.
        super.show();
        applyTheme(ReaderConfig.getInstance().isNightMode());
        if (seekBarReadSpeed != null) {
            seekBarReadSpeed.setProgress(progress);
        }
    }

    /**
     * Both branches set the same nine properties (backgrounds, text colors and seek bar drawables)
     * from resources, so switching modes leaves none of them in the old theme.
     */
    public void applyTheme(boolean isNight) {
        if (isNight) {
            llBg.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.novel_now_shape_book_bottom_menu_night));
            mSubtract.setTextColor(ContextCompat.getColor(getContext(), R.color.novel_now_auto_read_color));
            seekBarReadSpeed.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.novel_now_seek_bar_auto_progress_night));
            seekBarReadSpeed.setThumb(ContextCompat.getDrawable(getContext(), R.drawable.novel_now_ic_seek_bar_thumb_night));
            mAdd.setTextColor(ContextCompat.getColor(getContext(), R.color.novel_now_auto_read_color));
            tvExit.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.novel_now_shape_font_setting_night));
            tvExit.setTextColor(ContextCompat.getColor(getContext(), R.color.novel_now_auto_read_color));
            tvClaim.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.novel_now_shape_font_setting_night));
            tvClaim.setTextColor(ContextCompat.getColor(getContext(), R.color.novel_now_auto_read_color));
        } else {
            llBg.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.novel_now_shape_book_bottom_menu));
            mSubtract.setTextColor(ContextCompat.getColor(getContext(), R.color.novel_now_book_page_font));
            seekBarReadSpeed.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.novel_now_seek_bar_auto_progress));
            seekBarReadSpeed.setThumb(ContextCompat.getDrawable(getContext(), R.drawable.novel_now_ic_seek_bar_thumb));
            mAdd.setTextColor(ContextCompat.getColor(getContext(), R.color.novel_now_book_page_font));
            tvExit.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.novel_now_shape_font_setting));
            tvExit.setTextColor(ContextCompat.getColor(getContext(), R.color.novel_now_book_page_font));
            tvClaim.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.novel_now_shape_font_setting));
            tvClaim.setTextColor(ContextCompat.getColor(getContext(), R.color.novel_now_book_page_font));
        }
    }

    /**
     * onClaim receives the seek bar progress as the speed value; onExit carries no value.
     */
    public interface ReadSpeedListener {
        void onClaim(int speed);

        void onExit();
    }

    public void setSpeedListener(ReadSpeedListener speedListener) {
        this.speedListener = speedListener;
    }
}
