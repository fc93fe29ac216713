/*
 * Renders one book card on the shelf. Child views are looked up once in onFinishInflate, and
 * bindData then copies a LibraryItem into them each time the view is reused. A reused view keeps
 * whatever the last item set, so bindData resets margins, cover and progress on every call, but
 * writes the book name only when it is non-empty and the tag only for certain recommend values.
 * The public margin field feeds the card's margins and must be assigned before bindData runs.
 */
package com.fennolio.novel.ui.shelf_fennolio.widget;

import com.blankj.utilcode.util.Utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.fennolio.novel.R;
import com.fennolio.novel.ui.shelf_fennolio.bean.LibraryItem;

import app.util.ImageLoader2;

public class ShelfItemFirstView extends ConstraintLayout {

    @BindView(R.id.iv_book)
    RoundedImageView ivBook;

    @BindView(R.id.tv_book)
    TextView tvBook;

    @BindView(R.id.tv_read)
    TextView tvRead;

    @BindView(R.id.cl_tag)
    ConstraintLayout clTag;

    @BindView(R.id.iv_tag)
    AppCompatImageView ivTag;

    @BindView(R.id.bar_progress)
    SeekBar barProgress;

    @BindView(R.id.cl_shelf_book)
    ConstraintLayout clConstraintLayout;

    /**
     * Base margin for the card; it stays 0 until the owner assigns it, which collapses both
     * margins.
     */
    public int margin;

    public ShelfItemFirstView(Context context) {
        super(context);
    }

    public ShelfItemFirstView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShelfItemFirstView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * Edit mode shifts the card right: with margin 10, left becomes 30 and right -20; otherwise
     * both sides are 10.
     */
    public void bindData(LibraryItem item) {
        ViewGroup.MarginLayoutParams linearLayout = (ViewGroup.MarginLayoutParams) clConstraintLayout.getLayoutParams();
        if (item.isEditMode) {
            linearLayout.leftMargin = margin * 3;
            linearLayout.rightMargin = -margin * 2;
        } else {
            linearLayout.rightMargin = linearLayout.leftMargin = margin;
        }

        ImageLoader2.loadCoverWithRadius(getContext(), ivBook, item.cover, 6);
        if (!TextUtils.isEmpty(item.bookName)) {
            tvBook.setText(item.bookName);
        }
        // Tag rules in order: recommend 0 or any positive percent hides it, 1 and 2 pick an icon,
        // and any other value leaves the tag as a previous bind set it.
        if (item.recommend == 0) {
            clTag.setVisibility(GONE);
        } else if(item.percent > 0) {
            clTag.setVisibility(GONE);
        } else if (item.recommend == 1) {
            clTag.setVisibility(VISIBLE);
            ivTag.setImageResource(R.drawable.novel_now_ic_library_recommend);
        } else if (item.recommend == 2) {
            clTag.setVisibility(VISIBLE);
            ivTag.setImageResource(R.drawable.novel_now_ic_library_hot);
        }

        if (item.getProgress() <= 0) {
            tvRead.setText(R.string.novel_now_not_read);
            barProgress.setProgress(0);
        } else {
            tvRead.setText(Utils.getApp().getString(R.string.novel_now_format_read_state,
                    String.valueOf(item.getProgress()),
                    String.valueOf(item.getChapterTotal())));
            // Max is set before progress because SeekBar clamps progress to the current max; for 5
            // of 20 chapters, max becomes 20 and then progress 5.
            barProgress.setMax(item.getChapterTotal());
            barProgress.setProgress(item.getProgress());
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
    }
}
