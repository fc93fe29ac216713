/*
 * Shows one special discover column as a horizontal book strip plus a detail panel for the
 * selected book. init, run by every constructor, sets up the strip and wires the selection, item
 * and header callbacks. setData stores the column, fills the panel from the first book and loads
 * the strip. When the strip reports a selected position, bindItem refills the panel from that
 * book. Every callback reads details, so each one expects setData to have run first.
 */
package com.fennolio.novel.ui.main_fennolio.widget;

import com.blankj.utilcode.util.Utils;

import app.analytics.LibraryTracker;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.fennolio.novel.R;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.ui.booksdk.BookInfoUIActivity;
import com.fennolio.novel.ui.main_fennolio.HomeListUIActivity;
import com.fennolio.novel.ui.main_fennolio.bean.DiscoverColumnBean;
import com.fennolio.novel.ui.main_fennolio.bean.DiscoverModel;

import app.discover.SpecialBookAdapter;

import app.databinding.DiscoverSectionSpecialBinding;

import app.util.Navigator;

public class DiscoverIndexSectionSpecialView extends LinearLayout {
    public DiscoverSectionSpecialBinding binding;

    public DiscoverColumnBean.ColumnDetails details;

    public SpecialBookAdapter adapter;

    public DiscoverIndexSectionSpecialView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DiscoverIndexSectionSpecialView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DiscoverIndexSectionSpecialView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        binding = DiscoverSectionSpecialBinding.inflate(LayoutInflater.from(context), this, true);

        binding.bookRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new SpecialBookAdapter();
        binding.bookRecycler.setAdapter(adapter);

        ImageLoaderKt.loadLocalImage(binding.badgeImage, "novel_now_ic_arrow_discover");
        // Selection events from the strip refill the detail panel through onPageSelected.
        binding.bookRecycler.setOnItemSelectedListener(this::onPageSelected);
        adapter.setListener(this::onItemClick);
        binding.rootLayout.setOnClickListener(this::onMoreClick);


    }

    private void onPageSelected(int position) {
        // Skips empty columns. A non-empty list still needs position to fall within it, since
        // bindItem indexes the list directly.
        if (CollectionUtils.isEmpty(details.getBookInfoItems())) {
            return;
        }
        bindItem(details, position);
    }

    private void onItemClick(int position, DiscoverModel.Items.InnerItems item) {

        if (CollectionUtils.isEmpty(details.getBookInfoItems())) {
            return;
        }

        Bundle bundle = new Bundle();
        // position indexes the list in details, which is the same list given to the adapter in
        // setData.
        bundle.putInt("book_id", details.getBookInfoItems().get(position).getBookId());
        Navigator.startActivityWithExtras(Utils.getApp(), BookInfoUIActivity.class, bundle);

        LibraryTracker.trackEvent("discover_click", details.getName());
    }

    private void onMoreClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title", details.getName());
        // is_show_scan is true only when layoutType is 1.
        bundle.putBoolean("is_show_scan", details.getLayoutType() == 1);
        bundle.putInt("column_place_code", details.getPlaceCode());
        bundle.putInt("home_page_code", details.getHomepageCode());
        Navigator.startActivityWithExtras(getContext(), HomeListUIActivity.class, bundle);
    }


    public void setData(DiscoverColumnBean.ColumnDetails details) {

        this.details = details;

        binding.moreText.setText(details.getName());
        // Nothing is bound for a null or empty list, so the panel and the strip keep what a
        // previous column showed.
        if ((details.getBookInfoItems() != null) && (details.getBookInfoItems().size() > 0)) {
            // The panel is filled from book 0 before the strip is loaded, so it matches the first
            // item before any selection event arrives.
            bindItem(details, 0);
            adapter.replaceItems(details.getBookInfoItems());

            // This one-pixel scroll is issued after the new items are in place.
            binding.bookRecycler.smoothScrollBy(1, 1);
        }

    }

    /**
     * Fills the panel from the book at position, which must lie within the column's list.
     */
    public final void bindItem(DiscoverColumnBean.ColumnDetails columnDetails, int position) {
        DiscoverModel.Items.InnerItems innerItems = columnDetails.getBookInfoItems().get(position);
        binding.authorText.setText(innerItems.getBookName());
        binding.subtitleText.setText(innerItems.getIntro());
        // A state of 0 shows the literal "Completed"; any other value shows the localized on-going
        // string.
        binding.ratingText.setText(innerItems.getState() == 0 ? "Completed" : Utils.getApp().getString(R.string.novel_now_on_going));
        // A category of Fantasy is shown as "# Fantasy".
        binding.countText.setText(String.format("# %s", innerItems.getCategory()));
        // authorText holds the book name and titleText holds the score, regardless of the
        // binding's field names.
        binding.titleText.setText(innerItems.getScore());
    }
}
