/*
 * Fades ViewPager2 pages by their distance from the centre: the page in view is opaque, alpha
 * falls linearly to minAlpha one page away, and pages farther out stay at minAlpha.
 */
package com.fennolio.novel.base.app_view.widgets;

import com.blankj.utilcode.util.SizeUtils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;


public class AlphaPageTransformer2 implements ViewPager2.PageTransformer {

    // 边缘透明度
    public float minAlpha = 0.5F;
    public int spacing = SizeUtils.dp2px(10f);

    // position : -1 左，  0 中， 1 右
    @Override
    public void transformPage(@NonNull View page, float position) {
        page.setScaleX(0.999f);
        page.getWidth();

        if (position < -1){    // [-Infinity,-1)
            // 该页面在屏幕的左侧之外
            page.setAlpha(minAlpha);
        }else if (position <= 1){ // [-1,1]
            // 修改左右两页面属性
            if (position < 0){
                // Both halves map distance to alpha linearly; for example position -0.25 gives
                // factor 0.75 and alpha 0.5 + 0.5 * 0.75 = 0.875 with the default minAlpha.
                float factor = 1 + position;
                page.setAlpha(minAlpha + (1 - minAlpha) * factor);
            }else {// [0,1]
                float factor = 1 - position;
                page.setAlpha(minAlpha + (1 - minAlpha) * factor);
            }
        }else { // (1,+Infinity)
            // 该页面在屏幕的右侧之外
            page.setAlpha(minAlpha);
        }
    }
}
