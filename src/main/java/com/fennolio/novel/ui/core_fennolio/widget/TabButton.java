/*
 * A tab built from an icon and a title found among its inflated children, with setters for both
 * that subclasses can override.
 */
package com.fennolio.novel.ui.core_fennolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.fennolio.novel.R;

public class TabButton extends LinearLayout {

    public ImageView iconView;
    public TextView titleView;

    public TabButton(Context context) {
        super(context);
    }

    public TabButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TabButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only after inflation, so until this runs iconView and titleView are
        // null and both setters throw NullPointerException.
        iconView = findViewById(R.id.iv_tab);
        titleView = findViewById(R.id.tv_tab);
    }

    public void setTabImage(@DrawableRes int resId) {
        // Sets the drawable as the view's background, not as its image source.
        iconView.setBackgroundResource(resId);
    }

    public void setTabText(String text) {
        titleView.setText(text);
    }
}
