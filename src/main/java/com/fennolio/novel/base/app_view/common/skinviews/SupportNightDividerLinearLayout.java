/*
 * A skinnable LinearLayout whose divider comes from the android:divider attribute and is fetched
 * again through DividerDrawables each time the skin is applied. Every constructor calls initAttrs
 * after super, which stores the resource id that applySkin later reuses.
 */
package com.fennolio.novel.base.app_view.common.skinviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.fennolio.novel.R;

import skinres.DividerDrawables;

import skin.support.widget.SkinCompatLinearLayout;

public class SupportNightDividerLinearLayout extends SkinCompatLinearLayout {

  public int dividerResId;

  public SupportNightDividerLinearLayout(Context context) {
    super(context);
    initAttrs(context, null);
  }

  public SupportNightDividerLinearLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initAttrs(context, attrs);
  }

  public SupportNightDividerLinearLayout(Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttrs(context, attrs);
  }

  public final void initAttrs(Context context, AttributeSet attrs) {
    // With no attributes dividerResId stays 0, so no divider is set here or in applySkin.
    if (attrs == null) return;
    TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.divider });
    if (a == null) return;
    // Falls back to the horizontal divider when android:divider is not given.
    dividerResId = a.getResourceId(0, R.drawable.novel_now_common_horizontal_divider);
    a.recycle();
    setDividerDrawable(DividerDrawables.getDrawable(context, dividerResId));
  }

  @Override public void applySkin() {
    super.applySkin();
    if (dividerResId != 0) setDividerDrawable(
        DividerDrawables.getDrawable(getContext(), dividerResId));
  }
}
