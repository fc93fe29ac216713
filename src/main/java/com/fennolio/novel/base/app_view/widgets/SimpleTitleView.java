/*
 * Builds a 48dp title bar in code, with a back icon, a centred title and a menu icon that starts
 * hidden. Its public views are left open for callers to change. The listener setters turn the
 * plain OnClickAction callbacks into view click listeners, and the menu setter also shows or hides
 * the menu icon.
 */
package com.fennolio.novel.base.app_view.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fennolio.novel.R;

/**
 * Simple title bar: a back button on the left, a centred title and an optional menu button on the
 * right (shown once a menu listener is set).
 */
public class SimpleTitleView extends FrameLayout {

    /** Click callback of the back and menu buttons. */
    public interface OnClickAction {
        void onClick();
    }

    public final ImageView ivBack;
    public final TextView tvTitle;
    public final ImageView ivMenu;

    public SimpleTitleView(Context context) {
        this(context, null);
    }

    public SimpleTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The 48dp height sets the bar's minimum height, is the square size of both icons, and is
        // the title's left and right margin.
        int height = dp(48);
        setMinimumHeight(height);

        ivBack = new ImageView(context);
        ivBack.setImageResource(R.drawable.novel_now_ic_book_back);
        ivBack.setScaleType(ImageView.ScaleType.CENTER);
        addView(ivBack, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));

        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setSingleLine(true);
        tvTitle.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The equal side margins keep a long single-line title clear of both icons, so it stays
        // centred between them.
        titleParams.leftMargin = height;
        titleParams.rightMargin = height;
        addView(tvTitle, titleParams);

        ivMenu = new ImageView(context);
        // The menu uses the platform delete icon and stays GONE until a menu listener is set.
        ivMenu.setImageResource(android.R.drawable.ic_menu_delete);
        ivMenu.setScaleType(ImageView.ScaleType.CENTER);
        ivMenu.setVisibility(GONE);
        addView(ivMenu, new LayoutParams(height, height, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setOnBackClickListener(@Nullable OnClickAction action) {
        // Passing null removes the click listener, so the back icon no longer responds.
        ivBack.setOnClickListener(action == null ? null : v -> action.onClick());
    }

    public void setOnMenuClickListener(@Nullable OnClickAction action) {
        // Visibility follows the listener: a non-null action shows the icon, and null hides it and
        // clears its listener.
        ivMenu.setVisibility(action == null ? GONE : VISIBLE);
        ivMenu.setOnClickListener(action == null ? null : v -> action.onClick());
    }

    private int dp(int value) {
        // The int cast rounds the pixel value down.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
