/*
 * A full-size overlay that shows one of three panels: an empty-content message, a load-failure
 * message with an action button, or a loading spinner. The constructor inflates the layout into
 * the view itself and binds the fields, and every other method depends on those bound views.
 * showState chooses the panel from a string code and a background color. applyTheme is separate:
 * it paints the background and the empty-text color from the reader's background setting and night
 * mode, so callers run it independently of showState.
 */
package com.fennolio.novel.base.app_view.widgets;

import com.blankj.utilcode.util.Utils;

import app.readtask.BookBackgroundManager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fennolio.novel.R;
import com.fennolio.novel.ui.booksdk.bean.BookBackgroundBean;
import com.fennolio.novel.ui.kotlinsdk.widget.BaseLoadingDialogView;

import reader.ReaderConfig;

public class EmptyErrorView extends FrameLayout {

    @BindView(R.id.ll_empty_container)
    ConstraintLayout llEmptyContainer;

    @BindView(R.id.iv_background)
    ImageView ivBackground;

    @BindView(R.id.iv_empty)
    ImageView ivEmpty;

    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    @BindView(R.id.btn_action)
    TextView btnAction;

    @BindView(R.id.ll_loading_container)
    LinearLayout llLoadingContainer;

    @BindView(R.id.loading_view)
    BaseLoadingDialogView baseLoadingDialogView;

    @BindView(R.id.tv_tips)
    TextView tvTips;


    /**
     * Stored by the constructor; showState uses it to load the default empty and error strings.
     */
    public Context context;

    /**
     * This constructor passes no attributes and otherwise sets up the view as the two-argument
     * constructor does.
     */
    public EmptyErrorView(Context context) {
        // Passes null attributes to the two-argument constructor, which does the inflation and
        // binding.
        this(context, null);
    }

    /**
     * The action argument is passed to showState as its state code, not as button text, over a
     * white background; for example, action "0" shows the empty panel.
     */
    public void showMessage2(String txt, String action){
        showState(txt,action, ContextCompat.getColor(Utils.getApp(),R.color.novel_now_white));
    }


    /**
     * Only shows the spinner. llLoadingContainer is left as it is, which is why showState sets
     * that container visible itself.
     */
    public void showLoading() {
        baseLoadingDialogView.setVisibility(VISIBLE);
    }

    /**
     * An image background is loaded by Glide, which finishes later. A color background is set at
     * once from the hex string the manager returns, and Color.parseColor throws
     * IllegalArgumentException if that string cannot be parsed.
     */
    public void applyTheme() {
        BookBackgroundBean bookBackgroundBean = ReaderConfig.getInstance().getBookBackground();
        String colorHex;
        if (bookBackgroundBean.getBackgroundType() == BookBackgroundBean.BookBackgroundType.BACKGROUND_IMAGE) {
            BookBackgroundBean.BackgroundImage backgroundImage = bookBackgroundBean.getBackgroundImage();
            Glide.with(ivBackground)
                    .load(backgroundImage.getBgImg())
                    .into(ivBackground);
        } else {
            BookBackgroundBean.BackgroundColor backgroundColor = bookBackgroundBean.getBackgroundColor();
            colorHex = BookBackgroundManager.getInstance().getColorHex(backgroundColor);
            ivBackground.setImageDrawable(new ColorDrawable(Color.parseColor(colorHex)));

        }

        // Both branches set the same drawable; only the text color changes with night mode.
        if (ReaderConfig.getInstance().isNightMode()) {
            ivEmpty.setBackgroundResource(R.drawable.novel_now_ic_network_error);
            tvEmpty.setTextColor(ContextCompat.getColor(Utils.getApp(), R.color.novel_now_white_40));

        }else{
            ivEmpty.setBackgroundResource(R.drawable.novel_now_ic_network_error);
            tvEmpty.setTextColor(ContextCompat.getColor(Utils.getApp(), R.color.novel_now_tv_catalog_unck));

        }
    }

    /**
     * The background is set first so that state "3" can override it with transparent. state must
     * not be null, because equals is called on it. For example, showState("", "0", c) hides the
     * button and shows the default no-content text at 30% opacity.
     */
    public void showState(String message, String state, int color) {
        setBackgroundColor(color);
        if (state.equals("0")) { // 无内容
            llLoadingContainer.setVisibility(GONE);
            llEmptyContainer.setVisibility(VISIBLE);
            btnAction.setVisibility(GONE);
            if (!TextUtils.isEmpty(message)){
                tvEmpty.setText(message);
                tvEmpty.setAlpha(0.3f);
            }else{
                tvEmpty.setText(context.getString(R.string.novel_now_txt_no_content));
                tvEmpty.setAlpha(0.3f);
            }
        }  else if (state.equals("2")) { // 加载中
            llLoadingContainer.setVisibility(VISIBLE);
            llEmptyContainer.setVisibility(GONE);
            showLoading();
        } else if (state.equals("3")) { // 透明背景下加载中
            setBackgroundColor(ContextCompat.getColor(Utils.getApp(),R.color.novel_now_transparent));
            llLoadingContainer.setVisibility(VISIBLE);
            llEmptyContainer.setVisibility(GONE);
            showLoading();
        } else { // 加载失败
            llLoadingContainer.setVisibility(GONE);
            llEmptyContainer.setVisibility(VISIBLE);
            btnAction.setVisibility(VISIBLE);
            if (ReaderConfig.getInstance().isNightMode()) {
                ivEmpty.setImageDrawable(ContextCompat.getDrawable(Utils.getApp(), R.drawable.novel_now_ic_network_error));
                ivEmpty.setAlpha(0.5f);
            }else{
                ivEmpty.setImageDrawable(ContextCompat.getDrawable(Utils.getApp(), R.drawable.novel_now_ic_network_error));
                ivEmpty.setAlpha(1f);
            }
            if (!TextUtils.isEmpty(message)){
                tvEmpty.setText(message);
            }else{
                tvEmpty.setText(context.getString(R.string.novel_now_txt_net_is_error));
            }
        }
    }

    /**
     * These getters let callers set listeners, text or images on the bound views directly.
     */
    public TextView getBtnAction() {
        return btnAction;
    }


    public ImageView getIvEmpty() {
        return ivEmpty;
    }

    public TextView getTvEmpty() {
        return tvEmpty;
    }

    /**
     * showState with "0" hides the button, so call this afterwards to bring it back.
     */
    public void showAction() {
        btnAction.setVisibility(VISIBLE);
    }

    public void setActionText(String actionText) {
        btnAction.setText(actionText);
    }

    public void setActionText(@StringRes int actionText) {
        btnAction.setText(actionText);
    }

    public void setEmptyImageResource(@DrawableRes int resId) {
        ivEmpty.setImageResource(resId);
    }

    /**
     * Sets the text of tvEmpty. The next showState call replaces it.
     */
    public void setTipView(String tips) {
        tvEmpty.setText(tips);
    }

    /**
     * Only delegates to the superclass; it adds no behavior.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Hides both the spinner and its container, so this undoes the "2" and "3" states of
     * showState.
     */
    public void hideLoading() {
        baseLoadingDialogView.setVisibility(GONE);
        llLoadingContainer.setVisibility(GONE);
    }

    /**
     * The context is stored before inflation. Because inflate is given this view as its parent, it
     * attaches the layout here and returns this view, so ButterKnife binds against the view
     * itself.
     */
    public EmptyErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.novel_now_layout_empty_error, this);
        ButterKnife.bind(this, inflate);
    }

}
