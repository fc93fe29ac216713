/*
 * Shows one hot discover column: a title, a book grid and an optional banner strip. init, run by
 * every constructor, inflates the layout, records the root layout's inflated top margin and wires
 * the adapter and click paths. setData stores the column, fills the grid and then picks one of two
 * layouts. With banners it pulls the root up by 8 dp, shows the strip with the first banner's
 * title and cover, and hides the divider. Without banners it restores the recorded margin and
 * reverses the visibility. Item and header taps read details, so setData must run first.
 */
package com.fennolio.novel.ui.main_fennolio.widget;

import com.blankj.utilcode.util.Utils;

import com.blankj.utilcode.util.SizeUtils;

import com.blankj.utilcode.util.ActivityUtils;

import app.analytics.LibraryTracker;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.fennolio.novel.R;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.ui.booksdk.BookInfoUIActivity;
import com.fennolio.novel.ui.main_fennolio.HomeListUIActivity;
import com.fennolio.novel.ui.main_fennolio.bean.DiscoverBannerBean;
import com.fennolio.novel.ui.main_fennolio.bean.DiscoverColumnBean;
import com.fennolio.novel.ui.main_fennolio.bean.DiscoverModel;

import app.discover.HotBookAdapter;

import java.util.List;

import app.databinding.DiscoverSectionHotItemBinding;

import com.bumptech.glide.request.RequestOptions;

import app.bridge.DeepLinkHandler;

import app.util.Navigator;

public class DiscoverIndexSectionHotView extends LinearLayout {
    public DiscoverSectionHotItemBinding binding;

    /**
     * Shared placeholder and error image for the banner cover, so a slow or failed load still
     * shows the default cover.
     */
    public RequestOptions coverOptions = new RequestOptions().placeholder(R.drawable.novel_now_cover_default_img).error(R.drawable.novel_now_cover_default_img);

    public DiscoverColumnBean.ColumnDetails details;

    public HotBookAdapter adapter;

    /**
     * Top margin as inflated, kept so setData can undo the negative margin when a later column has
     * no banners.
     */
    private int defaultTopMargin;

    public DiscoverIndexSectionHotView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DiscoverIndexSectionHotView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DiscoverIndexSectionHotView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        binding = DiscoverSectionHotItemBinding.inflate(LayoutInflater.from(context), this, true);
        // Read right after inflation, before any setData call can change it.
        defaultTopMargin = ((ViewGroup.MarginLayoutParams) binding.rootLayout.getLayoutParams()).topMargin;

        binding.bookRecycler.initLayoutManager(context, 2);
        adapter = new HotBookAdapter();
        binding.bookRecycler.setAdapter(adapter);

        ImageLoaderKt.loadLocalImage(binding.coverImage, "novel_now_ic_arrow_discover");
        adapter.setListener(this::onItemClick);

        binding.rootLayout.setOnClickListener(this::onMoreClick);


    }

    private void onItemClick(int position, DiscoverModel.Items.InnerItems item) {
        Bundle bundle = new Bundle();
        // Looks the book up in the adapter by position; the item argument is not used.
        bundle.putInt("book_id", adapter.getItem(position).getBookId());
        Navigator.startActivityWithExtras(Utils.getApp(), BookInfoUIActivity.class, bundle);

        LibraryTracker.trackEvent("discover_click", details.getName());
    }

    private void onMoreClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title", details.getName());
        bundle.putBoolean("is_show_scan", details.getLayoutType() == 1);
        bundle.putInt("column_place_code", details.getPlaceCode());
        bundle.putInt("home_page_code", details.getHomepageCode());
        Navigator.startActivityWithExtras(getContext(), HomeListUIActivity.class, bundle);
    }

    /**
     * Static. Only the first banner in the list is used, and its link is opened from the top
     * activity rather than from this view's context.
     */
    public static void onBannerClick(List list, View view) {
        DeepLinkHandler.handleLink(ActivityUtils.getTopActivity(), ((DiscoverBannerBean) list.get(0)).getCmd());
    }

    public void setData(DiscoverColumnBean.ColumnDetails details) {

        this.details = details;

        binding.descText.setText(details.getName());

        if ((details.getBookInfoItems() != null) && (details.getBookInfoItems().size() > 0)) {
            // The grid is replaced only when the column has books, so an empty column leaves the
            // previous books in place.
            adapter.replaceItems(true, details.getBookInfoItems());
        }

        if ((details.getBannerBeans() != null) && (details.getBannerBeans().size() > 0)) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) binding.rootLayout.getLayoutParams();
            // Changes the existing params object in place; where 8 dp equals 16 px, the margin
            // becomes -16.
            marginLayoutParams.topMargin = -SizeUtils.dp2px(8);
            List<DiscoverBannerBean> list = details.getBannerBeans();
            binding.tagsContainer.setVisibility(VISIBLE);
            binding.divider.setVisibility(GONE);
            binding.authorText.setText(list.get(0).getTitle());
            Glide.with(binding.bookCover.getContext())
                    .load(list.get(0).getCover())
                    .apply(coverOptions)
                    .into(binding.bookCover);
            // The listener captures this column's banner list, so a later setData that has banners
            // replaces it.
            binding.tagsContainer.setOnClickListener(view -> onBannerClick(list, view));
        } else {
            ((ViewGroup.MarginLayoutParams) binding.rootLayout.getLayoutParams()).topMargin = defaultTopMargin;
            binding.tagsContainer.setVisibility(GONE);
            binding.divider.setVisibility(VISIBLE);
        }

    }
}
