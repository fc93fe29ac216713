/*
 * A catalog row that shows a chapter entry in a single TextView. The text view is bound after XML
 * inflation finishes. The class has no setter, so callers write to tvCategory directly once
 * binding is done.
 */
package com.fennolio.novel.ui.booksdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennolio.novel.R;

/**
 * 目录item 章节
 */
public class CatalogItemView extends ConstraintLayout {


    /**
     * Stays null until onFinishInflate has run.
     */
    @BindView(R.id.tv_category)
    TextView tvCategory;

    public CatalogItemView(Context context) {
        super(context);
    }

    public CatalogItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CatalogItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

    }


}
