/*
 * Shows a header and a grid of genre tags and turns taps into app-wide events. initView, run by
 * every constructor, wires the adapter, the header icon and two click paths. setData keeps the
 * genre list in a field so the header tap can check it later. Tapping a genre posts an
 * EventMessage with code 3 and that genre's cid, tracks it and requests that column's items,
 * ignoring the reply. Tapping the header posts code 3 with no cid, but only once setData has
 * supplied a non-empty list.
 */
package com.fennolio.novel.ui.main_fennolio.widget;

import com.blankj.utilcode.util.LogUtils;

import app.analytics.LibraryTracker;

import GarlaRo.ServiceProvider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennolio.novel.R;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.ui.main_fennolio.bean.DiscoverColumnBean;
import com.fennolio.novel.ui.main_fennolio.bean.DiscoverModel;

import app.discover.GenreAdapter;

import java.util.List;

import app.eventbus.EventBus2;

import event.EventMessage;

import app.databinding.DiscoverClassifyTagBinding;

import schedulers.RxSchedulers;

public class DiscoverIndexClassifyTagView extends LinearLayout {
    public DiscoverClassifyTagBinding binding;

    public GenreAdapter adapter;

    public List<DiscoverModel.Items.GenresList> genresList;

    public DiscoverIndexClassifyTagView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public DiscoverIndexClassifyTagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DiscoverIndexClassifyTagView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        binding = DiscoverClassifyTagBinding.inflate(LayoutInflater.from(context), this, true);
        binding.countText.setText(R.string.novel_now_top_genres);
        binding.tagRecycler.initLayoutManager(context, 2);
        adapter = new GenreAdapter(false, R.layout.novel_now_item_discover_classify_tag_child);
        binding.tagRecycler.setAdapter(adapter);

        ImageLoaderKt.loadLocalImage(binding.iconImage, "novel_now_ic_arrow_discover");
        adapter.setOnGenreClickListener(DiscoverIndexClassifyTagView::onGenreClick);
        binding.tagLayout.setOnClickListener(this::onMoreClick);

    }


    public void setData(DiscoverColumnBean.ColumnDetails details) {

        // The field is set even when the list is null or empty, and in that case onMoreClick does
        // nothing. The adapter is refreshed only for a non-empty list, so it keeps any genres it
        // showed before.
        genresList = details.getGenresList();

        if ((details.getGenresList() != null) && (details.getGenresList().size() > 0)) {
            adapter.setGenres(details.getGenresList());
        }
    }

    /**
     * Static, so it touches no view state; everything it needs comes from the tapped item.
     */
    public static void onGenreClick(int position, DiscoverModel.Items.GenresList item) {

        // 点击之后，发送一个消息出去
        EventBus2.getDefault().post(new EventMessage(3, item.getCid().intValue()));

        // The tracked label is built from the genre name: a genre named Romance gives
        // "topGenres_Romance".
        LibraryTracker.trackEvent("discover_click", "topGenres_" + item.getName());

        // The cid is sent in its decimal string form together with the item's type.
        ServiceProvider.getInstance().getApi().getColumnItems(String.valueOf(item.getCid()), item.getType())
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(DiscoverIndexClassifyTagView::onResponse, DiscoverIndexClassifyTagView::onError);
    }

    public static void onResponse(HttpResponse converStringResponse) {

    }


    public static void onError(Throwable throwable) {
        LogUtils.e(throwable.getMessage());

    }


    private void onMoreClick(View view) {

        // Guards the get(0) below against a missing or empty list.
        if ((genresList == null) || (genresList.size() <= 0)) {
            return;
        }

        // 点击之后，发送一个消息出去
        EventBus2.getDefault().post(new EventMessage(3));

        // Tracks the first genre's name, not a genre picked by the user.
        LibraryTracker.trackEvent("discover_click", "topGenres_" + genresList.get(0).getName());


    }

}
