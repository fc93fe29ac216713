/*
 * Shows a fallback screen for a book that cannot be opened, offering a horizontal list of other
 * recommended books whose name, tags and intro appear below the list as the user scrolls through
 * it. onPostCreate wires the listeners and adapters in initView before initData asks the presenter
 * for data, and both rely on binding having been inflated by initData2 first. The selected
 * recommendation is kept in selectedItem, which the pull-up gesture reads to open that book in the
 * reader, while tapping a card opens its detail page instead.
 */
package com.fennolio.novel.ui.booksdk;

import com.blankj.utilcode.util.ActivityUtils;

import adapter.BookTagAdapter;
import adapter.RelevanceRecommendAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fennolio.novel.base.app_mvp.BaseMvpActivity;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.ui.booksdk.bean.LastReadRecommend;
import com.fennolio.novel.ui.core_fennolio.HomeUIActivity;
import com.fennolio.novel.ui.mine_fennolio.CardHistoryPageActivity;

import base.DefaultItemAdapter;

import app.mvp.ErrorViews;
import app.databinding.NotFoundBookBinding;
import app.book.RecommendPresenter;
import app.book.RecommendView2;
import app.book.UnlockSignView;
import app.util.Navigator;

import java.util.List;

/**
 * 书籍下架了
 */

public class NotFoundPageActivity extends BaseMvpActivity<UnlockSignView> implements RecommendView2 {
    /**
     * Both fields are filled from the launching intent in createPresenter, before initData passes
     * bookId to the presenter and puts bookName in the title.
     */
    public String bookId = "";
    public String bookName = "";

    //region UI propertise

    public NotFoundBookBinding binding;

    public RelevanceRecommendAdapter recommendAdapter;

    public BookTagAdapter tagAdapter;

    //endregion

    //region event propertise

    public LastReadRecommend.LastReadRecommendItem selectedItem;

    //endregion


    @Override
    public UnlockSignView createPresenter() {
        // Reads the extras here, before the presenter exists; a missing "book_id" gives "0" and an
        // id of 42 becomes "42", while a missing "book_name" leaves bookName null, which is what
        // happens when launched through start, since it puts only "book_id".
        bookId = String.valueOf(getIntent().getIntExtra("book_id", 0));
        bookName = getIntent().getStringExtra("book_name");
        return new RecommendPresenter(this);
    }

    @Override
    public void initData2() {
        binding = NotFoundBookBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public EmptyErrorView getErrorView() {
        return ErrorViews.findErrorView(this);
    }

    @Override
    public void hideEmptyErrorView() {
        ErrorViews.hideEmptyError(this);
    }

    @Override
    public void hideLoadingDialog() {
        ErrorViews.clearErrorView(this);
    }

    /**
     * Runs after initView in onPostCreate, so both adapters already exist before any result
     * reaches loadRecommendSuccess.
     */
    public final void initData() {
        // 数据加载
        mPresenter.showSign(bookId);
        binding.titleView.setTitle(bookName );

    }


    public final void initView() {
        binding.titleView.setOnBackClickListener(this::finish);
        binding.discoverMoreText.setOnClickListener(this::onGoHomeClick);
        // Pulling up past the end of the page opens the currently selected recommendation in the
        // reader instead of loading more items.
        binding.refreshLayout.setOnLoadMoreListener(this::openLastReadBook);

        ImageLoaderKt.loadLocalImage(binding.arrowUpImage, "novel_now_ic_book_detail_up");

        binding.recommendRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recommendAdapter = new RelevanceRecommendAdapter();
        binding.recommendRecycler.setAdapter(recommendAdapter);
        // Selection, not a click, drives the info panel below the list; a click on a card goes to
        // onRecommendItemClick instead.
        binding.recommendRecycler.setOnItemSelectedListener(this::onRecommendItemSelected);
        recommendAdapter.setOnItemClickListener(this::onRecommendItemClick);

        // Starts with no items and is refilled each time a different recommendation is selected.
        tagAdapter = new BookTagAdapter(null);
        binding.tagRecycler.setAdapter(tagAdapter);
        binding.tagRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

    }

    private void openLastReadBook(RefreshLayout refreshEvent) {
        // The load-more footer is closed after 500 ms in every case, so the gesture never stays
        // open; with selectedItem still null nothing is opened.
        refreshEvent.finishLoadMore(500);
        if (selectedItem != null)
            ReadUIActivity.start(this, selectedItem.getBookId(), 1);
    }

    private void onRecommendItemSelected(int position) {
        // Remembers the item so a later pull-up knows which book to open, then refreshes the info
        // panel from it.
        selectedItem = recommendAdapter.getItem(position);
        showBookInfo(selectedItem);
    }


    @Override
    public void loadRecommendSuccess(List<LastReadRecommend.LastReadRecommendItem> data) {
        // setList replaces the whole list, but selectedItem keeps pointing at the previous item
        // until the recycler reports a new selection.
        recommendAdapter.setList(data);
        binding.recommendRecycler.smoothScrollBy(1, 1);
    }


    public void showBookInfo(LastReadRecommend.LastReadRecommendItem recommendItem) {
        // 加载初始信息
        new StringBuilder().append("showBookInfo() called with: recommendItem = [").append(recommendItem).append("]");

        binding.bookNameText.setText(recommendItem.getBookName());

        // A null tag list hides the tag row with GONE so it takes no space; an empty, non-null
        // list keeps the row visible with nothing in it.
        if (recommendItem.getTags() == null) {
            binding.tagRecycler.setVisibility(View.GONE);
        } else {
            binding.tagRecycler.setVisibility(View.VISIBLE);
            tagAdapter.setList(recommendItem.getTags());
        }

        binding.introText.setText(recommendItem.getIntro());
        // Set again on every selection, replacing the previous listener; a tap toggles the intro
        // between collapsed and expanded.
        binding.introText.setOnClickListener(this::onIntroClick);
    }

    private void onRecommendItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        LastReadRecommend.LastReadRecommendItem recommendItem = recommendAdapter.getItem(position);
        // Opens the detail page with only the book id; a null item opens nothing.
        if (recommendItem != null ) {
            Bundle extras = new Bundle();
            extras.putInt("book_id", recommendItem.getBookId());
            Navigator.startActivityWithExtras(this, BookInfoUIActivity.class, extras);
        }
    }

    // region Click events
    private void onIntroClick(View view) {
        binding.introText.toggleExpand();
    }

    private void onGoHomeClick(View view) {
        // Starts the history screen, finishes this one, then starts the home screen with argument
        // 1, in that order.
        ActivityUtils.startActivity(CardHistoryPageActivity.class);
        finish();
        HomeUIActivity.start(this, 1);
    }

    //endregion


    public static void start(@NonNull Context context, int packageId) {
        Bundle extras = new Bundle();
        extras.putInt("book_id", packageId);
        Navigator.startActivityWithExtras(context, NotFoundPageActivity.class, extras);
    }

    @Override
    public void showEmptyErrorView(String title, String msg) {
        ErrorViews.showErrorDetail(this, title, msg);
    }

    @Override
    public void showLoadingDialog() {
        ErrorViews.showEmptyError(this);
    }

    @Override
    public void showMessage(int message) {
        ErrorViews.showMessageByCode(this, message);
    }


    public void showLoadingDialog(int code) {
        ErrorViews.showEmptyErrorCode(this, code);
    }

    @Override
    public void showMessage(String msg) {
        ErrorViews.showMessage(this, msg);
    }

    @Override
    public void showMessage(String msg, int code) {
        ErrorViews.showMessageIfNeeded(this, msg, code);
    }

    @Override
    public void onPostCreate() {
        initView();
        initData();
    }

}
