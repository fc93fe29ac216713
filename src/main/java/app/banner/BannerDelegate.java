/*
 * Owns a banner's BannerConfig and assembles the page transformers for a ViewPager2. Attributes
 * are read into the config first, and later calls build a margin transformer and a zoom or alpha
 * transformer from the config's values. Each is added to one CompositePageTransformer, replacing
 * the earlier instance of the same kind.
 */
package app.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import app.transform.AlphaPageTransformer;
import app.transform.ZoomPageTransformer;

public class BannerDelegate {
    public ViewPager2.PageTransformer currentTransformer;
    public MarginPageTransformer marginTransformer;
    public BannerConfig config = new BannerConfig();
    /**
     * Field initialisers run in order, so the reader gets the config created just above; if the
     * public config field is later reassigned, the reader still writes into the old object.
     */
    public final BannerAttrsReader attrsReader = new BannerAttrsReader(config);
    public final CompositePageTransformer compositeTransformer = new CompositePageTransformer();

    public void initAttrs(final Context context, final AttributeSet attrs) {
        attrsReader.readAttributes(context, attrs);
    }

    public void addPageTransformer(final ViewPager2.PageTransformer transformer) {
        compositeTransformer.addTransformer(transformer);
    }

    /**
     * Removing first keeps at most one margin transformer in the composite; the margin is read
     * now, so call this after initAttrs if XML values should apply.
     */
    public void addMarginTransformer() {
        removeMarginTransformer();
        marginTransformer = new MarginPageTransformer(config.getPageMargin());
        compositeTransformer.addTransformer(marginTransformer);
    }

    /**
     * With zoomInCenter, an AlphaPageTransformer using the config's slide mode replaces the
     * current one; otherwise a ZoomPageTransformer does, and either way the old one is removed
     * first.
     */
    public void setZoomTransformer(final boolean zoomInCenter, final float minScale) {
        removeCurrentTransformer();
        if (zoomInCenter) {
            currentTransformer = new AlphaPageTransformer(config.getSlideMode(), minScale, 0, 1, 0);
        } else {
            currentTransformer = new ZoomPageTransformer(minScale);
        }
        compositeTransformer.addTransformer(currentTransformer);
    }

    public void removeCurrentTransformer() {
        // The field still points at the removed transformer afterwards, until setZoomTransformer
        // assigns a new one.
        if (null != currentTransformer) {
            compositeTransformer.removeTransformer(currentTransformer);
        }
    }

    public BannerConfig getConfig() {
        if (null == config) {
            config = new BannerConfig();
        }
        return config;
    }

    public CompositePageTransformer getCompositeTransformer() {
        return compositeTransformer;
    }

    public void removeMarginTransformer() {
        if (null != marginTransformer) {
            compositeTransformer.removeTransformer(marginTransformer);
        }
    }
}
