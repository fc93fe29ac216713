/*
 * A NestedScrollView that takes part in skinning: all constructors reach the three-argument one,
 * which builds a SkinHelper and feeds it the attributes and default style, and applySkin delegates
 * to that helper.
 */
package com.fennolio.novel.base.app_view.common.skinviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import skinning.SkinHelper;
import skinning.SkinSupportable;

public class SkinCompatNestedScrollView extends NestedScrollView implements SkinSupportable {
  public final SkinHelper skinHelper;

  public SkinCompatNestedScrollView(Context context) {
    this(context, (AttributeSet) null);
  }

  public SkinCompatNestedScrollView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SkinCompatNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    skinHelper = new SkinHelper(this);
    skinHelper.loadFromAttributes(attrs, defStyleAttr);
  }

  @Override public void applySkin() {
    // The final field reads as null if applySkin runs before the constructor assigns it, so the
    // call is skipped.
    if (this.skinHelper != null) {
      this.skinHelper.applySkin();
    }
  }
}
