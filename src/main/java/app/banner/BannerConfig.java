/*
 * Mutable holder for banner paging and indicator settings, filled by the attribute reader and read
 * back through getters. Indicator-related setters forward into a single owned IndicatorConfig
 * instead of keeping their own copy; slideMode is the exception, stored both here and there.
 * Fields are public, so they can also be changed without going through the setters.
 */
package app.banner;

import app.indicator.IndicatorConfig;
import app.util2.UiUtils;

public class BannerConfig {
    public int indicatorGravity;
    public boolean indicatorVisible;
    public int interval;
    public float[] indicatorRadii;
    public int roundCorner;
    public int scrollDuration;
    public boolean canLoop;
    /**
     * Starts at -1, and nothing in this class ever changes it.
     */
    public int currentPosition = -1;
    public boolean autoPlay = false;
    public int pageStyle = 0;
    public float pageScale = .85f;
    public int indicatorStyle = 0;
    /**
     * getter isIndicatorEnabled reads indicatorShown, not this field.
     */
    public boolean indicatorEnabled = true;
    public int slideMode = 0;
    public boolean scrollable = true;
    public boolean indicatorShown = true;
    /**
     * Final and created once per config, so values written through the forwarding setters and
     * through getIndicatorConfig always reach the same object.
     */
    public final IndicatorConfig indicatorConfig = new IndicatorConfig();
    /**
     * Evaluated at construction; when attributes are read, the reader overwrites it with its own
     * default of 0 if no margin is given.
     */
    public int pageMargin = UiUtils.dp2px(20);
    /**
     * Both reveal widths start at the same value the attribute reader uses as its default, so they
     * hold it whether or not an attribute is present.
     */
    public int revealWidth = -1000;
    public int revealWidthAlt = -1000;

    public abstract static class BannerAttrsStub {
    }

    public BannerAttrsStub getAttrsReader() {
        return null;
    }

    /**
     * Only the IndicatorConfig receives this style, and the indicatorStyle field here is left
     * unchanged.
     */
    public void setIndicatorStyleConfig(final int style) {
        indicatorConfig.setStyle(style);
    }

    public void setScrollDuration(final int scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

    public int getScrollDuration() {
        return scrollDuration;
    }

    public void setIndicatorGravity(final int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
    }

    public int getInterval() {
        return interval;
    }

    public boolean isCanLoop() {
        return canLoop;
    }

    /**
     * The setter keeps the normal-then-checked order when passing the colours into
     * IndicatorConfig.
     */
    public void setIndicatorColors(final int indicatorNormalColor, final int indicatorCheckedColor) {
        indicatorConfig.setColors(indicatorNormalColor, indicatorCheckedColor);
    }

    public boolean isIndicatorEnabled() {
        return indicatorShown;
    }

    public int getIndicatorGravity() {
        return indicatorGravity;
    }

    public void setSlideMode(final int mode) {
        this.slideMode = mode;
        indicatorConfig.setSlideMode(mode);
    }

    public void setIndicatorRadius(final int radius) {
        indicatorConfig.setRadius(radius);
    }

    public void setIndicatorSpacing(final float spacing) {
        indicatorConfig.setSpacing(spacing);
    }

    public void setInterval(final int interval) {
        this.interval = interval;
    }

    public void setCanLoop(final boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setRevealWidthAlt(final int revealWidthAlt) {
        this.revealWidthAlt = revealWidthAlt;
    }

    public int getRoundCorner() {
        return roundCorner;
    }

    public int getPageStyle() {
        return pageStyle;
    }

    /**
     * setSlideMode stores the mode in this field and also forwards it to indicatorConfig.
     */
    public int getSlideMode() {
        return slideMode;
    }

    /**
     * Nothing in this class assigns indicatorRadii, so this returns null until a caller sets the
     * public field.
     */
    public float[] getIndicatorRadii() {
        return indicatorRadii;
    }

    public int getRevealWidthAlt() {
        return revealWidthAlt;
    }

    public void setRevealWidth(final int revealWidth) {
        this.revealWidth = revealWidth;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setAutoPlay(final boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public float getPageScale() {
        return pageScale;
    }

    public void setPageMargin(final int pageMargin) {
        this.pageMargin = pageMargin;
    }

    public int getRevealWidth() {
        return revealWidth;
    }

    public IndicatorConfig getIndicatorConfig() {
        return indicatorConfig;
    }

    /**
     * The reader passes the same radius for both lengths, so checked and normal indicators end up
     * the same size.
     */
    public void setIndicatorSize(final int checkedLength, final int normalLength) {
        indicatorConfig.setSize(checkedLength, normalLength);
    }

    public boolean isIndicatorVisible() {
        return indicatorVisible;
    }

    public void setRoundCorner(final int roundCorner) {
        this.roundCorner = roundCorner;
    }

    public void setPageStyle(final int pageStyle) {
        this.pageStyle = pageStyle;
    }

    /**
     * Only the IndicatorConfig's visibility and corner radius are zeroed; the indicator fields
     * held directly on this config keep their values.
     */
    public void resetIndicator() {
        indicatorConfig.setVisibility(0);
        indicatorConfig.setCornerRadius(0);
    }

    public int getPageMargin() {
        return pageMargin;
    }

    public int getIndicatorStyle() {
        return indicatorStyle;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Sets only this field; unlike setIndicatorStyleConfig, nothing is forwarded to
     * indicatorConfig.
     */
    public void setIndicatorStyle(final int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }
}
