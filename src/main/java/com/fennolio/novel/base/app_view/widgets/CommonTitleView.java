/*
 * Builds a reusable title bar by inflating a fixed layout into this LinearLayout, then applying
 * XML attributes to set the title, right-side icons, a text button and which regions show. The
 * constructor must call initView first, because initView fills the view fields that every later
 * step and setter writes through. Clicks on the back area, the left text, the two right icon areas
 * and the right text button each reach a handler that forwards to one OnTitleClickListener when
 * one is set.
 */
package com.fennolio.novel.base.app_view.widgets;

import com.blankj.utilcode.util.StringUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fennolio.novel.R;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;

/**
 * 通用标题栏
 */
public class CommonTitleView extends LinearLayout {

    /**
     * View references that initView fills from the inflated layout. They stay null until initView
     * runs.
     */
    public RelativeLayout rlTitleContent; //title 的内容区域
    public RelativeLayout rlBack;
    public RelativeLayout rlLeftText;
    public RelativeLayout rlRightOne;
    public RelativeLayout rlRightTwo;
    public ImageView ibRightOne;
    public ImageView ibRightTwo;
    public TextView tvLeftText;
    public TextView tvTitle;
    public ImageView ivLogo;
    public TextView tvRightButton;

    /**
     * Holds the title read from XML. setTitleName changes only the TextView, so getTitleName is
     * the way to read the current title.
     */
    public String titleText;
    /**
     * Receives all five click callbacks. While it is null, clicks are ignored.
     */
    public OnTitleClickListener listener;

    public CommonTitleView(Context context) {
        this(context, null);
    }

    public CommonTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // Attributes are read by position in the styleable array rather than by generated name
        // constants, so each index depends on the order of attributes in that declaration.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleView);

        titleText = typedArray.getString(16);

        int rightOneDrawableRes = typedArray.getResourceId(9, 0);

        String RightOne = typedArray.getString(10);

        int rightTwoDrawableRes = typedArray.getResourceId(14, 0);

        String RightTwo = typedArray.getString(15);

        // Defaults when an attribute is absent: the back area, first right icon and title content
        // show, while the logo, second icon, right text button and left text stay hidden.
        boolean BackVisible = typedArray.getBoolean(0, true);

        boolean ctlogoVisible = typedArray.getBoolean(2, false);

        boolean isRightOneVisible = typedArray.getBoolean(3, true);

        boolean isRightTwoVisible = typedArray.getBoolean(5, false);

        boolean isTitleContentVisible = typedArray.getBoolean(6, true);

        boolean isRightBtnVisible = typedArray.getBoolean(4, false);

        String rightBtntext = typedArray.getString(11);

        int rightBtnTextSize = typedArray.getDimensionPixelOffset(13, 15);

        int rightBtnTextColor = typedArray.getColor(12,
                Color.BLACK);

        // 左侧按钮
        int leftTvTextSize = typedArray.getDimensionPixelSize(8, 16);
        boolean leftTvTextVisible = typedArray.getBoolean(1, false);
        String leftTvText = typedArray.getString(7);

        tvTitle.setText(titleText);
        // When StringUtils.isEmpty(RightOne) is true, an empty path is loaded instead of
        // RightOne. RightTwo follows the same rule.
        if (StringUtils.isEmpty(RightOne)) {
            ImageLoaderKt.loadLocalImage(ibRightOne, "");
        } else {
            ImageLoaderKt.loadLocalImage(ibRightOne, RightOne);
        }
        if (StringUtils.isEmpty(RightTwo)) {
            ImageLoaderKt.loadLocalImage(ibRightTwo, "");
        } else {
            ImageLoaderKt.loadLocalImage(ibRightTwo, RightTwo);
        }
        tvRightButton.setText(rightBtntext);
        // If the size attribute is set, the returned value is already in pixels and is applied as
        // px. If it is absent, the default 15 is applied as sp, which is about 30 px at density 2
        // and font scale 1.
        tvRightButton.setTextSize(typedArray.hasValue(13) ? TypedValue.COMPLEX_UNIT_PX
                : TypedValue.COMPLEX_UNIT_SP, rightBtnTextSize);
        tvRightButton.setTextColor(rightBtnTextColor);

        // The logo and the title text are exclusive, and whichever is not shown is removed with
        // GONE.
        if (ctlogoVisible) {
            ivLogo.setVisibility(VISIBLE);
            tvTitle.setVisibility(GONE);
        } else {
            ivLogo.setVisibility(GONE);
            tvTitle.setVisibility(VISIBLE);
        }

        // The back and right icon areas are hidden with INVISIBLE, so they keep their space. The
        // left text area, title content and right button use GONE and give theirs up.
        if (BackVisible) {
            rlBack.setVisibility(VISIBLE);
        } else {
            rlBack.setVisibility(INVISIBLE);
        }

        if (leftTvTextVisible) {
            rlLeftText.setVisibility(VISIBLE);
            // The layout's own text is kept when no left text is given.
            if (!TextUtils.isEmpty(leftTvText)) {
                tvLeftText.setText(leftTvText);
            }
        } else {
            rlLeftText.setVisibility(GONE);
        }

        if (isRightOneVisible) {
            rlRightOne.setVisibility(VISIBLE);
        } else {
            rlRightOne.setVisibility(INVISIBLE);
        }

        if (isRightTwoVisible) {
            rlRightTwo.setVisibility(VISIBLE);
        } else {
            rlRightTwo.setVisibility(INVISIBLE);
        }

        if (isTitleContentVisible) {
            rlTitleContent.setVisibility(VISIBLE);
        } else {
            rlTitleContent.setVisibility(GONE);
        }

        if (isRightBtnVisible) {
            tvRightButton.setVisibility(VISIBLE);
        } else {
            tvRightButton.setVisibility(GONE);
        }
        // The attributes are recycled after the last read, and none may be read after this point.
        typedArray.recycle();
    }

    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.novel_now_view_common_title, this, true);

        rlTitleContent = view.findViewById(R.id.rl_title_content);
        rlBack = view.findViewById(R.id.ib_common_back_p);
        rlLeftText = view.findViewById(R.id.ib_common_left_tv_p);
        tvLeftText = view.findViewById(R.id.ib_common_tvLeft);
        rlRightOne = view.findViewById(R.id.ib_right_one_p);
        rlRightTwo = view.findViewById(R.id.ib_right_two_p);
        ibRightOne = view.findViewById(R.id.ib_right_one);
        ibRightTwo = view.findViewById(R.id.ib_right_two);
        tvTitle = view.findViewById(R.id.tv_common_title);
        ivLogo = view.findViewById(R.id.iv_logo);
        tvRightButton = view.findViewById(R.id.tv_right_button);

        // Listeners sit on the enclosing RelativeLayouts, except for the right text button, so a
        // tap anywhere in an area counts.
        rlBack.setOnClickListener(this::handleBackClick);
        rlLeftText.setOnClickListener(this::handleLeftTextClick);
        rlRightOne.setOnClickListener(this::handleRightOneClick);
        rlRightTwo.setOnClickListener(this::handleRightTwoClick);
        tvRightButton.setOnClickListener(this::handleRightButtonClick);
    }

    /**
     * Each handler checks listener at click time, so a listener set after construction still gets
     * later clicks.
     */
    private void handleBackClick(View view) {
        if (listener != null) {
            listener.onBackClick();
        }
    }

    private void handleRightOneClick(View view) {
        if (listener != null) {
            listener.onRightOneClick();
        }
    }

    private void handleRightTwoClick(View view) {
        if (listener != null) {
            listener.onRightTwoClick();
        }
    }

    private void handleLeftTextClick(View view) {
        if (listener != null) {
            listener.onLeftTextClick();
        }
    }

    private void handleRightButtonClick(View view) {
        if (listener != null) {
            listener.onRightButtonClick();
        }
    }

    /**
     * 设置左侧文字的颜色
     * @param color
     */
    public void setLeftTvColor(int color) {
        tvLeftText.setTextColor(color);
    }

    public RelativeLayout getIbCommonBackP() {
        return rlBack;
    }

    public ImageView getIbRightOne() {
        return ibRightOne;
    }

    public void setIbRightOne(ImageView ibRightOne) {
        this.ibRightOne = ibRightOne;
    }

    public String getTitleName(){
        return tvTitle.getText().toString();
    }
    /**
     * Unlike the XML attribute, hiding here uses GONE, so the back area frees its space.
     */
    public void setIbCommonBackVisible(boolean visible){
        if (visible){
            rlBack.setVisibility(VISIBLE);
        }else {
            rlBack.setVisibility(GONE);
        }
    }

    /**
     * 设置title 的标题
     *
     * @param titleName
     */
    public void setTitleName(String titleName) {
        // Setting a title always switches back to text mode and hides the logo, even if XML asked
        // for it.
        tvTitle.setText(titleName);
        tvTitle.setVisibility(VISIBLE);
        ivLogo.setVisibility(GONE);
    }

    /**
     * 设置右侧按钮的背景
     */
    public void setRightOneDrawable(Drawable drawable) {
        // The drawable is set as the ImageView background, not its image source, and the enclosing
        // area is made visible at the same time.
        if (ibRightOne != null) {
            rlRightOne.setVisibility(VISIBLE);
            ibRightOne.setBackground(drawable);
        }
    }

    public void setRightTwoDrawable(Drawable drawable) {
        if (ibRightTwo != null) {
            rlRightTwo.setVisibility(VISIBLE);
            ibRightTwo.setBackground(drawable);
        }
    }

    public void setRightBtnText(String text) {
        tvRightButton.setText(text);
    }

    /**
     * Hiding uses INVISIBLE, matching the constructor, so the area keeps its space.
     */
    public void setRightOneVisible(boolean visible) {
        if (visible) {
            rlRightOne.setVisibility(VISIBLE);
        } else {
            rlRightOne.setVisibility(INVISIBLE);
        }
    }

    public void setRightBtnTextColor(int color) {
        tvRightButton.setTextColor(color);
    }

    /**
     * A disabled view does not deliver clicks, so handleRightButtonClick stops firing while the
     * button is disabled.
     */
    public void setRightBtnTextEnable(boolean isEnable) {
        tvRightButton.setEnabled(isEnable);
    }

    public void setOnCommonTitleClickListener(OnTitleClickListener listener) {
        this.listener = listener;
    }

    /**
     * Implementers must supply all five callbacks. Each one maps to one clickable area wired up in
     * initView.
     */
    public interface OnTitleClickListener {
        void onBackClick(); // 返回按钮点击

        void onRightOneClick(); //右侧按钮点击回调

        void onRightTwoClick();

        void onLeftTextClick(); // 左侧文字按钮点击

        void onRightButtonClick(); // 右侧文字按钮点击
    }

}
