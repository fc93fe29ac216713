/*
 * Footer strip that shows a page's progress text. Its colour is taken from the ReaderConfig
 * background when the view is built, and it is drawn at 40% opacity.
 */
package com.fennolio.novel.ui.booksdk.widget;

import app.readtask.BookBackgroundManager;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;
import com.fennolio.novel.R;
import com.fennolio.novel.ui.booksdk.bean.BookBackgroundBean;

import reader.ReaderConfig;

public class BookPageFooter extends FrameLayout {
    public TextView progressView;


    public BookPageFooter(Context context) {
        super(context);
        initView(context);
    }

    public BookPageFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookPageFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.novel_now_layout_book_page_footer, this);
        progressView = findViewById(R.id.tv_progress);
        applyTheme();
    }


    /**
     * Image backgrounds use their bgTextColor. Colour backgrounds use the read-colour resource
     * when bgDarkMode is 0, and otherwise the hex from BookBackgroundManager. It is only called
     * from initView here, so callers must call it again after the background changes.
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
        progressView.setTextColor(textColor);
        // Alpha 0.4 fades whichever colour was picked, so the footer stays lighter than body text
        // on every background.
        progressView.setAlpha(0.4f);
    }

    /**
     * Replaces the whole text. Despite the parameter name, it is the progress string shown in the
     * footer.
     */
    public void setProgress(@NonNull String name) {
        progressView.setText(name);
    }
}
