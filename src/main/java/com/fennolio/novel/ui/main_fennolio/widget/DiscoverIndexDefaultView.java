/*
 * Shows one discover column as a titled vertical list of books. initView, run by every
 * constructor, sets up the list, the arrow icon and two click paths. setData stores the column in
 * details and fills the title and the list from it. Both click handlers read details, so they rely
 * on setData having run. A row tap opens the book screen for that row's book id, and a tap on the
 * root layout opens the full list screen for the column.
 */
package com.fennolio.novel.ui.main_fennolio.widget;

import com.blankj.utilcode.util.Utils;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.ui.booksdk.BookInfoUIActivity;
import com.fennolio.novel.ui.main_fennolio.HomeListUIActivity;
import com.fennolio.novel.ui.main_fennolio.bean.DiscoverColumnBean;

import app.analytics.LibraryTracker;

import app.discover.DefaultIndexAdapter;

import base.DefaultItemAdapter;

import app.databinding.DiscoverIndexItemBinding;

import app.util.Navigator;

public class DiscoverIndexDefaultView extends LinearLayout {
    public DiscoverIndexItemBinding binding;

    public DiscoverColumnBean.ColumnDetails details;
    public DefaultIndexAdapter adapter;

    public DiscoverIndexDefaultView(Context context) {
        super(context);
        initView(context);
    }

    public DiscoverIndexDefaultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DiscoverIndexDefaultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public final void initView(Context context) {
        binding = DiscoverIndexItemBinding.inflate(LayoutInflater.from(context), this, true);

        binding.itemRecycler.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DefaultIndexAdapter();
        binding.itemRecycler.setAdapter(adapter);


        ImageLoaderKt.loadLocalImage(binding.iconImage, "novel_now_ic_arrow_discover");
        binding.rootLayout.setOnClickListener(this::onMoreClick);

        // The adapter's listener passes a base adapter type, which is cast to DefaultItemAdapter
        // here before the handler is called.
        adapter.setOnItemClickListener((a, v, p) -> onItemClick((DefaultItemAdapter) a, v, p));

    }


    public void setData(DiscoverColumnBean.ColumnDetails details) {
        this.details = details;
        binding.moreText.setText(details.getName());
        adapter.setList(details.getBookInfoItems());
    }

    private void onItemClick(DefaultItemAdapter adapter, View view, int position) {

        // Returns early when the column has no books. position indexes the book list in details,
        // which is the same list handed to the adapter in setData.
        if (CollectionUtils.isEmpty(details.getBookInfoItems())) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("book_id", details.getBookInfoItems().get(position).getBookId());
        // Started from the application context, not from this view's context.
        Navigator.startActivityWithExtras(Utils.getApp(), BookInfoUIActivity.class, bundle);

        LibraryTracker.trackEvent("discover_click", details.getName());
    }

    private void onMoreClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title", details.getName());
        // is_show_scan is true only for layoutType 1; the two codes identify the column to the
        // list screen.
        bundle.putBoolean("is_show_scan", details.getLayoutType() == 1);
        bundle.putInt("column_place_code", details.getPlaceCode());
        bundle.putInt("home_page_code", details.getHomepageCode());
        Navigator.startActivityWithExtras(getContext(), HomeListUIActivity.class, bundle);
    }
}
