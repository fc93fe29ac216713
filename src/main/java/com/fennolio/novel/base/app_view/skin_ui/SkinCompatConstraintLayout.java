/*
 * A ConstraintLayout joined to skinning: the three-argument constructor, reached from the other
 * two, builds a SkinHelper and loads the attributes into it, and applySkin delegates to that
 * helper.
 */
package com.fennolio.novel.base.app_view.skin_ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import skinning.SkinHelper;
import skinning.SkinSupportable;

public class SkinCompatConstraintLayout extends ConstraintLayout implements SkinSupportable {
  public final SkinHelper skinHelper;

  public SkinCompatConstraintLayout(Context context) {
    this(context, (AttributeSet) null);
  }

  public SkinCompatConstraintLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SkinCompatConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    skinHelper = new SkinHelper(this);
    skinHelper.loadFromAttributes(attrs, defStyleAttr);
  }

  @Override public void applySkin() {
    if (this.skinHelper != null) {
      this.skinHelper.applySkin();
    }
  }

  @Override public void setBackgroundResource(int resid) {
    super.setBackgroundResource(resid);
    if (this.skinHelper != null) {
      // Reports a background set in code to the helper after the view applies it. This is skipped
      // if the call comes before the field is assigned.
      this.skinHelper.onSetBackgroundResource(resid);
    }
  }
}
