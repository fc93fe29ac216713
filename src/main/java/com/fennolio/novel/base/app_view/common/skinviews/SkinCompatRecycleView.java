package com.fennolio.novel.base.app_view.common.skinviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import decoration.SkinItemDecoration;

import skinning.SkinHelper;
import skinning.SkinSupportable;

public class SkinCompatRecycleView extends RecyclerView implements SkinSupportable {
  public final SkinHelper skinHelper;

  public SkinCompatRecycleView(Context context) {
    this(context, (AttributeSet) null);
  }

  public SkinCompatRecycleView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SkinCompatRecycleView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    skinHelper = new SkinHelper(this);
    skinHelper.loadFromAttributes(attrs, defStyle);
  }

  /**
   * Keeps only the first decoration: all are removed and decoration 0 is added back, rebuilt if it
   * is a SkinItemDecoration. The helper's skin is applied with or without decorations.
   */
  @Override public void applySkin() {
    int itemDecorationCount = getItemDecorationCount();
    if (itemDecorationCount > 0) {
      ItemDecoration decoration = getItemDecorationAt(0);
      if (decoration instanceof SkinItemDecoration) {
        // Recreate the decoration so it picks up the current skin's resources
        SkinItemDecoration skinItemDecoration = ((SkinItemDecoration) decoration);
        decoration = new SkinItemDecoration(getContext(),
            skinItemDecoration.getOrientation(), skinItemDecoration.getDividerResId());
      }
      // Removing index 0 count times empties the list, because each removal shifts the rest down.
      while (itemDecorationCount > 0) {
        removeItemDecorationAt(0);
        itemDecorationCount--;
      }
      addItemDecoration(decoration);
    }
    // Null until the constructor has assigned it.
    if (skinHelper != null) {
      skinHelper.applySkin();
    }
  }
}
