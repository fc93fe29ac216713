/*
 * Header strip that shows the page title, at least 50dp tall, coloured from the ReaderConfig
 * background when built and drawn at 40% opacity. It mirrors the footer's colour rules so that top
 * and bottom match.
 */
package com.fennolio.novel.ui.booksdk.widget;

import app.readtask.BookBackgroundManager;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.fennolio.novel.R;
import com.fennolio.novel.ui.booksdk.bean.BookBackgroundBean;

import reader.ReaderConfig;

public class BookPageHeader extends LinearLayout {
    public TextView titleView;


    public BookPageHeader(Context context) {
        super(context);
        initView(context);
    }

    public BookPageHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookPageHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.novel_now_layout_book_page_header, this);
        titleView = findViewById(R.id.tv_title);
        // Minimum height in pixels for 50dp, so the header keeps its space even when the title is
        // empty.
        setMinimumHeight(SizeUtils.dp2px(50.0F));

        applyTheme();
    }
    /**
     * Image backgrounds use their bgTextColor. Colour backgrounds use the read-colour resource
     * when bgDarkMode is 0, and otherwise the hex from BookBackgroundManager. Color.parseColor
     * throws on a malformed string. Call it again whenever the reader background changes.
     */
    public void applyTheme(){
        BookBackgroundBean backgroundBean = ReaderConfig.getInstance().getBackgroundBean();
        int textColor;
        if (backgroundBean.getBackgroundType() == BookBackgroundBean.BookBackgroundType.BACKGROUND_IMAGE){
            textColor = Color.parseColor(backgroundBean.getBackgroundImage().getBgTextColor());
        }else {
            BookBackgroundBean.BackgroundColor backgroundColor = backgroundBean.getBackgroundColor();
            int darkMode = backgroundColor.getBgDarkMode();
            if (darkMode == 0) {
                textColor = ContextCompat.getColor(Utils.getApp(), R.color.novel_now_book_read_color);
            }else {
                textColor = Color.parseColor(BookBackgroundManager.getInstance().getNightColorHex(backgroundColor));
            }
        }
        titleView.setTextColor(textColor);
        // Fades the chosen colour to 40%, the same as BookPageFooter.
        titleView.setAlpha(0.4f);
    }

    /**
     * Replaces the shown title. The argument is marked non-null for lint.
     */
    public void setTitle(@NonNull String name) {
        titleView.setText(name);
    }
}
