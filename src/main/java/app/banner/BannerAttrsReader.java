/*
 * Copies banner styling values from XML attributes into a shared BannerConfig. readAttributes
 * resolves the BannerViewPager styleable once and hands the same TypedArray to the base (paging)
 * reader and then the indicator reader, each of which fills in code defaults for missing
 * attributes and pushes the results through BannerConfig setters. It keeps no state except the
 * config it was built with, so every write lands in that one object.
 */
package app.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import app.util2.UiUtils;

import com.fennolio.novel.R;

public class BannerAttrsReader {
    public final BannerConfig config;

    public BannerAttrsReader(final BannerConfig config) {
        this.config = config;
    }

    public void readAttributes(final Context ctx, final AttributeSet attrs) {
        // With no attributes nothing is written, so the config keeps its own field defaults rather
        // than the defaults coded below.
        if (null == attrs) {
            return;
        }
        final TypedArray arr = ctx.obtainStyledAttributes(attrs, R.styleable.BannerViewPager);
        applyBaseAttrs(arr);
        applyIndicatorAttrs(arr);
        // Recycling must stay after both apply calls, since a recycled TypedArray can no longer be
        // read.
        arr.recycle();
    }

    public final void applyBaseAttrs(final TypedArray typedArray) {
        final int interval = typedArray.getInteger(R.styleable.BannerViewPager_bvp_interval, 3000);
        final boolean autoPlaying = typedArray.getBoolean(R.styleable.BannerViewPager_bvp_auto_play, true);
        final boolean canLoop = typedArray.getBoolean(R.styleable.BannerViewPager_bvp_can_loop, true);
        // getDimension returns pixels as a float, and the cast truncates, so 20.7 px becomes 20.
        final int pageMargin = (int) typedArray.getDimension(R.styleable.BannerViewPager_bvp_page_margin, 0);
        final int roundCorner = (int) typedArray.getDimension(R.styleable.BannerViewPager_bvp_round_corner, 0);
        // The default matches BannerConfig's initial reveal widths, and the one value is written
        // to both revealWidth and revealWidthAlt.
        final int reveal = (int) typedArray.getDimension(R.styleable.BannerViewPager_bvp_reveal_width, -1000);
        final int pageStyle = typedArray.getInt(R.styleable.BannerViewPager_bvp_page_style, 0);
        final int duration = typedArray.getInt(R.styleable.BannerViewPager_bvp_scroll_duration, 0);

        config.setInterval(interval);
        config.setAutoPlay(autoPlaying);
        config.setCanLoop(canLoop);
        config.setPageMargin(pageMargin);
        config.setRoundCorner(roundCorner);
        config.setRevealWidth(reveal);
        config.setRevealWidthAlt(reveal);
        config.setPageStyle(pageStyle);
        config.setScrollDuration(duration);
    }

    public final void applyIndicatorAttrs(final TypedArray typedArray) {
        final int checkedColor = typedArray.getColor(R.styleable.BannerViewPager_bvp_indicator_checked_color, Color.parseColor("#8C18171C"));
        final int normalColor = typedArray.getColor(R.styleable.BannerViewPager_bvp_indicator_normal_color, Color.parseColor("#8C6C6D72"));
        // This single dimension feeds both indicator sizes and the spacing, and half of it becomes
        // the radius; with integer division a 21 px value gives a radius of 10.
        final int radius = (int) typedArray.getDimension(R.styleable.BannerViewPager_bvp_indicator_radius, UiUtils.dp2px(8));
        final int gravity = typedArray.getInt(R.styleable.BannerViewPager_bvp_indicator_gravity, 0);
        final int indicatorStyle = typedArray.getInt(R.styleable.BannerViewPager_bvp_indicator_style, 0);
        final int slideMode = typedArray.getInt(R.styleable.BannerViewPager_bvp_indicator_slide_mode, 0);
        final int visibility = typedArray.getInt(R.styleable.BannerViewPager_bvp_indicator_visibility, 0);

        // Argument order is normal colour first, then checked colour.
        config.setIndicatorColors(normalColor, checkedColor);
        config.setIndicatorSize(radius, radius);
        config.setIndicatorGravity(gravity);
        config.setIndicatorStyleConfig(indicatorStyle);
        config.setSlideMode(slideMode);
        // The visibility attribute is stored through setIndicatorStyle into
        // BannerConfig.indicatorStyle, while the style attribute was stored on the IndicatorConfig
        // above.
        config.setIndicatorStyle(visibility);
        config.setIndicatorSpacing(radius);
        config.setIndicatorRadius(radius / 2);
    }
}
