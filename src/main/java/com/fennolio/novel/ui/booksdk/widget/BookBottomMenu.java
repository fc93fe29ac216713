/*
 * Reader bottom toolbar with chapter-list, night-mode and settings icons. Each constructor
 * inflates the layout into this view, binds the icon fields with ButterKnife, applies the day or
 * night look from ReaderConfig, and then wires the click handlers. That order matters, because
 * theming and listeners use the bound fields. Clicks go to an optional BottomMenuListener. The
 * night icon also flips the global night mode and re-themes the menu before the listener is told.
 */
package com.fennolio.novel.ui.booksdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.fennolio.novel.R;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;

import reader.ReaderConfig;

@SuppressLint("NonConstantResourceId")
public class BookBottomMenu extends ConstraintLayout {

    @BindView(R.id.iv_category) ImageView ivCategory;
    @BindView(R.id.iv_night) ImageView ivNight;
    @BindView(R.id.iv_setting) ImageView ivSetting;
    public BottomMenuListener listener;

    public BookBottomMenu(Context context) {
        super(context);
        initView(context);
    }

    public BookBottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookBottomMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The background set here is replaced at once by applyTheme through refreshTheme. It stays
     * only if applyTheme is changed.
     */
    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.novel_now_layout_book_bottom_menu, this);
        ButterKnife.bind(this, view);
        setBackgroundResource(R.drawable.novel_now_shape_book_bottom_menu);
        // Keeps the bar at least 60dp tall, converted to pixels for the current screen density.
        setMinHeight(SizeUtils.dp2px(60.0F));
        refreshTheme();
        initListeners();
    }

    public void refreshTheme() {
        applyTheme();
    }

    public final void initListeners() {
        ivCategory.setOnClickListener(this::onClick);
        ivNight.setOnClickListener(this::onClick);
        ivSetting.setOnClickListener(this::onClick);
    }

    /**
     * Dispatches on view id. A null listener is allowed, and each branch checks for it, so the
     * night toggle still works without a listener.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_category) {
            if (listener != null) {
                listener.onCategoryClick();
            }
        } else if (id == R.id.iv_night) {
            // Toggling before refreshTheme lets applyTheme read the new mode. The listener is
            // called last, so it already sees the updated ReaderConfig.
            ReaderConfig.getInstance().toggleNightMode();
            refreshTheme();
            if (listener != null) {
                listener.onNightClick();
            }
        } else if (id == R.id.iv_setting) {
            if (listener != null) {
                listener.onSettingClick();
            }
        }
    }

    public void setBottomMenuAction(BottomMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Consumes every touch on the menu, including its empty areas, so taps there never reach the
     * page views behind it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public interface BottomMenuListener {
        void onCategoryClick();

        void onNightClick();

        void onSettingClick();
    }

    /**
     * Picks icons and background from the current ReaderConfig night flag, so it must run again
     * after that flag changes. onClick does this only for the night icon.
     */
    public void applyTheme() {
        if (ReaderConfig.getInstance().isNightMode()) {
            // 夜间
            ImageLoaderKt.loadLocalImage(ivCategory, "novel_now_ic_book_chapter_night");
            ImageLoaderKt.loadLocalImage(ivNight, "novel_now_ic_book_night_on");
            ImageLoaderKt.loadLocalImage(ivSetting, "novel_now_ic_book_setting_night");


            setBackgroundResource(R.drawable.novel_now_shape_book_bottom_menu_night);
        } else {
            // 日间

            ImageLoaderKt.loadLocalImage(ivCategory, "novel_now_ic_book_chapter");
            ImageLoaderKt.loadLocalImage(ivNight, "novel_now_ic_book_night_off");
            ImageLoaderKt.loadLocalImage(ivSetting, "novel_now_ic_book_setting");

            setBackgroundResource(R.drawable.novel_now_shape_book_bottom_menu);
        }
    }
}
