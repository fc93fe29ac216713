/*
 * Shows a paged banner carousel of DiscoverBannerBean items and handles taps on it. Every
 * constructor runs init, which inflates the binding and then configures the pager, so the binding
 * exists before initBanner uses it. setData passes a list to the pager, and a tap reads the tapped
 * item back from the pager's own data by position. A tap may first turn into a login prompt.
 * Otherwise it opens the item's command link, records an analytics event and reports a banner
 * click to the server, ignoring the response and only logging a failure.
 */
package com.fennolio.novel.ui.main_fennolio.widget;

import com.google.gson.JsonObject;
import com.blankj.utilcode.util.SizeUtils;

import com.blankj.utilcode.util.LogUtils;

import app.analytics.LibraryTracker;

import GarlaRo.ServiceProvider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.bridge.DeepLinkHandler;

import com.fennolio.novel.R;
import com.fennolio.novel.base.app_view.widgets.AlphaPageTransformer2;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.ui.main_fennolio.bean.DiscoverBannerBean;

import app.discover.BannerItemDelegate;

import java.util.List;

import app.databinding.DiscoverBannerBinding;

import schedulers.RxSchedulers;

import app.util.Navigator;

public class DiscoverIndexBannerView extends FrameLayout {

    public DiscoverBannerBinding binding;

    public DiscoverIndexBannerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DiscoverIndexBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DiscoverIndexBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        // Inflates with attachToParent set to true, so the banner layout becomes this
        // FrameLayout's child.
        binding = DiscoverBannerBinding.inflate(LayoutInflater.from(context), this, true);
        initBanner(context);
    }

    private void onBannerClick(Context context, View view, int position) {
        // Reads from the pager's stored data rather than a copy kept here, so position lines up
        // with the list setData last passed to create.
        DiscoverBannerBean data =
                (DiscoverBannerBean) binding.bannerPager.getData().get(position);
        // When the login check returns true the handler stops here, so no link is opened and
        // nothing is tracked or reported.
        if (Navigator.showLoginIfNeeded(context, data.getCmd())) {
            return;
        }
        DeepLinkHandler.handleLink(context, data.getCmd());
        LibraryTracker.trackEvent("discover_click", "banner");
        JsonObject click = new JsonObject();
        click.addProperty("event", "banner_click");
        // The id is spliced into JSON text that is sent as a string value; an id of 42 gives
        // params {"bannerId":42}.
        click.addProperty("params", "{\"bannerId\":" + data.getId() + "}");
        ServiceProvider.getInstance()
                .getApi()
                .postUserAction(click)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(DiscoverIndexBannerView::onResponse, DiscoverIndexBannerView::onError);
    }

    public static void onResponse(HttpResponse converStringResponse) {

    }

    public static void onError(Throwable throwable) {
        LogUtils.e(throwable.getMessage());

    }

    public final void initBanner(Context context) {
        int indicatorWidth = SizeUtils.dp2px(4);
        binding.indicator
                .setIndicatorDrawable(R.drawable.novel_now_ic_bannner_indicator_normal, R.drawable.novel_now_ic_bannner_indicator_seleted)
                .setIndicatorGap(indicatorWidth);
        // The context is cast to ComponentActivity so the activity lifecycle can be handed to the
        // pager. This view must therefore be built with such an activity as its context, or this
        // line throws ClassCastException.
        binding.bannerPager.setLifecycleRegistry(((ComponentActivity) context).getLifecycle())
                .setIndicatorView(binding.indicator)
                .setPageTransformer(new AlphaPageTransformer2())
                .setAdapter(new BannerItemDelegate(8))
                .setOnPageClickListener((clickedView, position) -> onBannerClick(context, clickedView, position));

    }


    public void setData(List<DiscoverBannerBean> data) {
        binding.bannerPager.create(data);
    }
}
