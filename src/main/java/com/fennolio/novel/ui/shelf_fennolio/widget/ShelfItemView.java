/*
 * Renders one book in the editable shelf list. onFinishInflate binds the child views, setMargin
 * should be called before bindData, and bindData copies a LibraryItem into the views. While the
 * item is in edit mode, bindData also shows a checkbox with an on or off image. setOnClickListener
 * sends taps on the checkbox to the same listener as the whole card, so selection clicks and card
 * clicks share one handler.
 */
package com.fennolio.novel.ui.shelf_fennolio.widget;

import com.blankj.utilcode.util.Utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.fennolio.novel.R;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.ui.shelf_fennolio.bean.LibraryItem;

import app.util.ImageLoader2;

public class ShelfItemView extends ConstraintLayout {

    @BindView(R.id.iv_check)
    ImageView ivCheck;

    @BindView(R.id.iv_book)
    RoundedImageView ivBook;

    @BindView(R.id.tv_book)
    TextView tvBook;

    @BindView(R.id.tv_read)
    TextView tvRead;

    @BindView(R.id.iv_tag)
    AppCompatImageView ivTag;

    @BindView(R.id.iv_update_state)
    AppCompatImageView ivUpdateState;

    @BindView(R.id.cl_constraint_layout)
    ConstraintLayout clConstraintLayout;

    public ShelfItemView(Context context) {
        super(context);
    }

    public ShelfItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShelfItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void bindData(LibraryItem item) {
        // With margin 12 in edit mode the card gets left 36 and right -24; outside edit mode both
        // sides are 12.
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
        // Both branches set visibility, so a recycled view never keeps the last item's update
        // badge.
        if (item.hasUpdate) {
            ivUpdateState.setVisibility(VISIBLE);
        } else {
            ivUpdateState.setVisibility(GONE);
        }
        // Same order as the first-row view: recommend 0 or a positive percent hides the tag, and
        // values other than 0, 1 and 2 leave it unchanged.
        if (item.recommend == 0) {
            ivTag.setVisibility(GONE);
        } else if(item.percent > 0) {
            ivTag.setVisibility(GONE);
        } else if (item.recommend == 1) {
            ivTag.setVisibility(VISIBLE);
            ivTag.setImageResource(R.drawable.novel_now_ic_library_recommend);
        } else if (item.recommend == 2) {
            ivTag.setVisibility(VISIBLE);
            ivTag.setImageResource(R.drawable.novel_now_ic_library_hot);
        }

        if (item.getProgress() <= 0) {
            tvRead.setText(R.string.novel_now_not_read);
        } else {
            tvRead.setText(Utils.getApp().getString(R.string.novel_now_format_read_state,
                    String.valueOf(item.getProgress()),
                    String.valueOf(item.getChapterTotal())));
        }
        ivCheck.setVisibility(item.isEditMode ? VISIBLE : GONE);

        // The check image is reloaded by name on every bind, so a reused view shows this item's
        // selection rather than the previous one.
        if (item.isSelect) {
            ImageLoaderKt.loadLocalImage(ivCheck, "novel_now_ic_check_on");
        } else {
            ImageLoaderKt.loadLocalImage(ivCheck, "novel_now_ic_check_off");
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Must run after onFinishInflate, since ivCheck stays null until binding.
        super.setOnClickListener(l);
        ivCheck.setOnClickListener(l);
    }

    public boolean editMode;
    public int margin;

    /**
     * bindData reads margin directly, so a new value takes effect only on the next bind.
     */
    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setIsEditMode(boolean editMode) {
        this.editMode = editMode;
    }
}
