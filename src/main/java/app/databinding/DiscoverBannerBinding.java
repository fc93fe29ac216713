/*
 * Base binding for a banner layout that exposes a BannerViewPager and its DrawableIndicator as
 * final fields. The static inflate methods inflate the banner layout resource through the data
 * binding runtime and cast the binding it builds to this type, so the layout's root must be bound
 * to a subclass of this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fennolio.novel.R;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.indicator.DrawableIndicator;

public abstract class DiscoverBannerBinding extends ViewDataBinding {

    public final BannerViewPager bannerPager;
    public final DrawableIndicator indicator;

    public DiscoverBannerBinding(Object _bindingComponent, View _root, int _localFieldCount, BannerViewPager bannerPager, DrawableIndicator indicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerPager = bannerPager;
        this.indicator = indicator;
    }

    /**
     * Passes the default component set through DataBindingUtil, so callers that have no custom
     * component can inflate with three arguments.
     */
    public static DiscoverBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DiscoverBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (DiscoverBannerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.novel_now_item_discover_banner, root, attachToRoot, component);
    }
}
