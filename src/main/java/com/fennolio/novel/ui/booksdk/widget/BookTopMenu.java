/*
 * A reader's top menu bar with back, more and download buttons and a title. It inflates its own
 * layout, binds the child views, and sends each button click through onClick to a TopMenuAction
 * listener. refreshStyle switches icons and colors between night and day mode. When a
 * BatchUnlockButton has been set, refreshStyle also decides whether the download entry and its
 * discount label are shown. Night mode only takes effect once refreshStyle runs, because
 * construction always starts with a white background.
 */
package com.fennolio.novel.ui.booksdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennolio.novel.R;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.ui.booksdk.bean.BatchUnlockButton;

import java.util.Locale;

import reader.ReaderConfig;

import app.util.PrefsCache;

public class BookTopMenu extends androidx.constraintlayout.widget.ConstraintLayout {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.fl_more)
    FrameLayout flMore;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.iv_download_off)
    ImageView ivDownloadOff;
    /**
     * Holds the download icon and the discount label, and is hidden as a unit.
     */
    @BindView(R.id.fl_download_container)
    FrameLayout mDownloadContainer;
    /**
     * Receives the button clicks. While it is null, clicks are ignored.
     */
    public TopMenuAction topMenuAction;
    /**
     * Download options from the last non-null value given to setBatchUnlockButton. While it is
     * null, refreshStyle leaves the download container's visibility unchanged.
     */
    public BatchUnlockButton batchUnlockButton;

    public BookTopMenu(Context context) {
        super(context);
        initView(context);
    }

    public BookTopMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookTopMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Binding must follow inflation so the bound views exist, and the listeners must follow
     * binding or the frame fields would still be null.
     */
    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.novel_now_layout_book_top_menu, this);
        ButterKnife.bind(this, view);
        setBackgroundColor(getResources().getColor(R.color.novel_now_white));
        flBack.setOnClickListener(this::onClick);
        flMore.setOnClickListener(this::onClick);
        mDownloadContainer.setOnClickListener(this::onClick);
    }

    /**
     * Picks back and more icons, title color and background for the current mode. The download
     * container shows only if the button allows download and the user is not VIP. The discount
     * label also needs isShowOff.
     */
    public void refreshStyle() {
        if (ReaderConfig.getInstance().isNightMode()) {
            ImageLoaderKt.loadLocalImage(ivBack, "novel_now_ic_book_back_night");
            ImageLoaderKt.loadLocalImage(ivMore, "novel_now_ic_book_more_night");
            tvTitle.setTextColor(getResources().getColor(R.color.novel_now_book_page_font_night));
            setBackgroundColor(getResources().getColor(R.color.novel_now_black));
        } else {
            ivBack.setImageResource(R.drawable.novel_now_ic_book_back);
            ImageLoaderKt.loadLocalImage(ivMore, "novel_now_ic_book_more");
            tvTitle.setTextColor(getResources().getColor(R.color.novel_now_book_page_font));
            setBackgroundColor(getResources().getColor(R.color.novel_now_white));
        }
        if (null != batchUnlockButton) {
            if (batchUnlockButton.isShowDownload() && !PrefsCache.isVip()) {
                mDownloadContainer.setVisibility(VISIBLE);
                tvDiscount.setVisibility(batchUnlockButton.isShowOff() ? VISIBLE : GONE);
                if (ReaderConfig.getInstance().isNightMode()) {
                    ivDownloadOff.setImageResource(R.drawable.novel_now_icon_download_night);
                } else {
                    ivDownloadOff.setImageResource(R.drawable.novel_now_icon_download);
                }

                // A discount of 30 gives "30%OFF". Zero or a negative value falls back to plain
                // "OFF".
                if (batchUnlockButton.getDiscount() > 0) {
                    tvDiscount.setText(String.format(Locale.getDefault(), "%d%%OFF", batchUnlockButton.getDiscount()));
                } else {
                    tvDiscount.setText("OFF");
                }
            } else {
                mDownloadContainer.setVisibility(GONE);
            }
        }
    }

    /**
     * Returning true consumes every touch on the bar, including touches not on a button, so they
     * never reach views underneath.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public void setTopPadding(int padding) {
        setPadding(0, padding, 0, 0);
    }

    public void setTopMenuAction(TopMenuAction topMenuAction) {
        this.topMenuAction = topMenuAction;
    }

    public void setTitle(@NonNull String title) {
        tvTitle.setText(title);
    }

    /**
     * Routes a click by view id to the matching listener callback. Ids other than the three frames
     * do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_download_container:
                if (topMenuAction != null) {
                    topMenuAction.onDownload();
                }
                break;
            case R.id.fl_back:
                if (topMenuAction != null) {
                    topMenuAction.onBack();
                }
                break;
            case R.id.fl_more:
                if (topMenuAction != null) {
                    topMenuAction.onMore();
                }
                break;
            default:
                break;
        }
    }

    public interface TopMenuAction {
        void onBack();

        void onMore();

        void onDownload();
    }

    /**
     * A null argument is ignored, so the previous options and the current display stay as they
     * are.
     */
    public void setBatchUnlockButton(BatchUnlockButton batchUnlockButton) {
        if (null != batchUnlockButton) {
            this.batchUnlockButton = batchUnlockButton;
            refreshStyle();
        }
    }

    /**
     * Only records the flag as the container's tag. It changes nothing on screen.
     */
    public void setDownloadState(boolean isDownLoading) {
        mDownloadContainer.setTag(isDownLoading);
    }
}
