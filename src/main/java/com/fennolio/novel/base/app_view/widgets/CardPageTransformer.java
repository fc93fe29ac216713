/*
 * Gives ViewPager2 pages a card-carousel look. Pages within one page width of the center are
 * scaled, shifted toward the center and faded by their offset, and pages farther out are made
 * fully transparent.
 */
package com.fennolio.novel.base.app_view.widgets;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class CardPageTransformer implements ViewPager2.PageTransformer {
    public float minScale = 0.8f; // 左右barItem最小缩放
    public float minAlpha = 0.5f; // 左右barItem最小透明度

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();
        if (position < -1) { // 页面处于屏幕左侧
            page.setAlpha(0);
        } else if (position <= 1) { // 页面处于屏幕中间
            // Scale never drops below minScale, which it reaches at an offset of 0.2. Example:
            // position 0.1 gives scale 0.9; on a 1000x1600 page, horzMargin is 50 and vertMargin
            // is 80, so translationX is -50+120=70 and alpha is 0.5+0.1/0.2*0.5=0.75.
            float scaleFactor = Math.max(minScale, 1 - Math.abs(position));
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) {
                page.setTranslationX(horzMargin - vertMargin * 3 / 2);
            } else {
                page.setTranslationX(-horzMargin + vertMargin * 3 / 2);
            }
            // 缩小页面
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);

            // 添加透明度
            page.setAlpha(minAlpha + (scaleFactor - minScale)
                    / (1 - minScale) * (1 - minAlpha)); // 100% --》 50%
        } else { // 页面处于屏幕右侧
            page.setAlpha(0);
        }
    }
}
