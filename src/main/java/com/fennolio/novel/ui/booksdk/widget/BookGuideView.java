package com.fennolio.novel.ui.booksdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennolio.novel.R;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.ui.booksdk.model.TextPageType;

import reader.ReaderConfig;

public class BookGuideView extends ConstraintLayout {

    public ImageView backIcon;
    public ImageView prevIcon;
    public ImageView nextIcon;

    public ImageView categoryIcon;
    public ImageView nightIcon;
    public ImageView settingIcon;
    public ImageView gesturesIcon;
    /**
     * Holds a TextPageType value. It is 0, which is TXT, until setGuideType is called, so a touch
     * before then clears the page-mode guide flag.
     */
    public int guideType;
    public View prevText;
    public ImageView linePrevIcon;
    public View nextText;
    public ImageView lineNextIcon;

    public BookGuideView(Context context) {
        super(context);
        initView(context);
    }

    public BookGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.novel_now_layout_book_guide_view, this);
        // Fixed 70%-transparent backdrop. Unlike the menus, it does not change with night mode.
        setBackgroundColor(getResources().getColor(R.color.novel_now_transparent_70));
        backIcon = findViewById(R.id.iv_back);
        prevIcon = findViewById(R.id.iv_prev);
        prevText = findViewById(R.id.tv_prev);
        linePrevIcon = findViewById(R.id.iv_line_prev);
        nextIcon = findViewById(R.id.iv_next);
        nextText = findViewById(R.id.tv_next);
        lineNextIcon = findViewById(R.id.iv_line_next);
        categoryIcon = findViewById(R.id.iv_category);
        nightIcon = findViewById(R.id.iv_night);
        settingIcon = findViewById(R.id.iv_setting);
        gesturesIcon = findViewById(R.id.iv_gestures);
        // Icons are always the day variants, whatever the current night mode.
        ImageLoaderKt.loadLocalImage(prevIcon,"novel_now_ic_guide_prev");
        ImageLoaderKt.loadLocalImage(nextIcon,"novel_now_ic_guide_next");

        ImageLoaderKt.loadLocalImage(categoryIcon,"novel_now_ic_book_chapter");
        ImageLoaderKt.loadLocalImage(nightIcon,"novel_now_ic_book_night_off");
        ImageLoaderKt.loadLocalImage(settingIcon,"novel_now_ic_book_setting");
        ImageLoaderKt.loadLocalImage(gesturesIcon,"novel_now_ic_book_gestures");

        ImageLoaderKt.loadLocalImage(linePrevIcon,"novel_now_ic_book_guide_v_line");
        ImageLoaderKt.loadLocalImage(lineNextIcon,"novel_now_ic_book_guide_v_line");

    }

    /**
     * Overwrites all padding, so left, right and bottom become 0, e.g. to push content below a
     * status bar.
     */
    public void setTopPadding(int top) {
        setPadding(0, top, 0, 0);
    }

    /**
     * Always makes the overlay visible, even if it was hidden, and sets all six hint views as one
     * group.
     */
    public void setGuideType(int guideType) {
        this.guideType = guideType;
        setVisibility(VISIBLE);
        if (TextPageType.COPYRIGHT == guideType) {
            prevIcon.setVisibility(GONE);
            prevText.setVisibility(GONE);
            linePrevIcon.setVisibility(GONE);
            nextIcon.setVisibility(GONE);
            nextText.setVisibility(GONE);
            lineNextIcon.setVisibility(GONE);
        } else {
            prevIcon.setVisibility(VISIBLE);
            prevText.setVisibility(VISIBLE);
            linePrevIcon.setVisibility(VISIBLE);
            nextIcon.setVisibility(VISIBLE);
            nextText.setVisibility(VISIBLE);
            lineNextIcon.setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP acts. Returning true for ACTION_DOWN as well is what makes the view
        // receive the later ACTION_UP, and it also keeps DOWN and MOVE away from views underneath.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setVisibility(GONE);
            if (TextPageType.COPYRIGHT == guideType) {
                ReaderConfig.getInstance().setShowReadGuide(false);
            } else {
                ReaderConfig.getInstance().setShowPageModeGuide(false);
            }
        }
        return true;
    }
}
