/*
 * Abstract binding that holds five views of a pager screen: a FrameLayout, an image, an overlay
 * view, a MagicIndicator and a ViewPager. It has no inflate method, so instances come only from
 * subclasses that pass in the views found in their layout.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class PagerIndicatorBinding extends ViewDataBinding {

    public final FrameLayout layout;
    public final ImageView imageView;
    public final View overlay;
    public final MagicIndicator magicIndicator;
    public final ViewPager viewPager;

    public PagerIndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout layout, ImageView imageView, View overlay, MagicIndicator magicIndicator, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layout = layout;
        this.imageView = imageView;
        this.overlay = overlay;
        this.magicIndicator = magicIndicator;
        this.viewPager = viewPager;
    }
}
