/*
 * Shown when the reader reaches the end of a book: it tells whether all chapters are read or more
 * are coming, offers to add the book to the library, and lists recommended books horizontally with
 * the selected one's name, tags and intro below. The book id, name, state and shelf flag travel in
 * four intent extras written by either start overload and read back in createPresenter.
 * onPostCreate runs initView, which sets texts from those fields and wires adapters and listeners,
 * and then initData, which asks BookshelfPresenter for recommendations. Adding to the library goes
 * through the presenter and comes back in addSelfSuccess, which flips onShelf so the same button
 * then leads home.
 */
package com.fennolio.novel.ui.booksdk;

import adapter.TagsAdapter;
import adapter.RelevanceRecommendAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.OnClick;

import com.blankj.utilcode.util.ClickUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennolio.novel.R;
import com.fennolio.novel.base.app_mvp.BaseMvpActivity;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.fennolio.novel.base.app_view.widgets.ConfigDialog;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.ui.booksdk.bean.AddBookshelf;
import com.fennolio.novel.ui.booksdk.bean.BookDetailsBean;
import com.fennolio.novel.ui.booksdk.bean.LastReadRecommend;
import com.fennolio.novel.ui.booksdk.bean.RecommendData;
import com.fennolio.novel.ui.core_fennolio.HomeUIActivity;

import base.DefaultItemAdapter;

import app.mvp.ErrorViews;
import app.databinding.ReadLastActivityBinding;
import app.book.BookshelfView;
import app.book.BookshelfPresenter;
import app.util.Navigator;
import app.util.UiUtils;

import java.util.List;

import app.eventbus.EventBus2;

import config.H5Urls;

import shelfevents.AddToLibraryEvent;

/**
 * 阅读到末尾
 */

@SuppressLint("NonConstantResourceId")
public class ReadEndActivity extends BaseMvpActivity<BookshelfPresenter> implements BookshelfView {

    /**
     * Filled from the intent in createPresenter, with 0 and false as defaults for missing extras;
     * bookState 0 picks the all-chapters-read message and any other value the new-chapter-coming
     * message, while onShelf picks both the button label and what the button does.
     */
    public int bookId = 0;
    public String bookName;
    public int bookState = 0;
    public boolean onShelf = false;


    //region UI propertise

    public ReadLastActivityBinding binding;

    public ConfigDialog awardDialog;

    public RelevanceRecommendAdapter recommendAdapter;

    public TagsAdapter tagAdapter;

    //endregion


    //region event propertise

    public LastReadRecommend.LastReadRecommendItem selectedItem;


    //endregion


    //region lifecircle


    public static void start(@NonNull Context context, int dataId, String dataName, int state, boolean onBookshelf) {
        // Writes the same four keys that createPresenter reads, so a key renamed here must be
        // renamed there too.
        Bundle extras = new Bundle();
        extras.putInt("book_id", dataId);
        extras.putString("book_name", dataName);
        extras.putInt("book_state", state);
        extras.putBoolean("is_on_shelf", onBookshelf);
        Navigator.startActivityWithExtras(context, ReadEndActivity.class, extras);
    }

    /**
     * Same four extras as the other overload, taken from a loaded book detail object instead of
     * separate arguments.
     */
    public static void start(@NonNull Context context, @NonNull BookDetailsBean bookDetailsBean) {
        Bundle extras = new Bundle();
        extras.putInt("book_id", bookDetailsBean.getBookId());
        extras.putString("book_name", bookDetailsBean.getBookName());
        extras.putInt("book_state", bookDetailsBean.getState());
        extras.putBoolean("is_on_shelf", bookDetailsBean.isOnBookshelf());
        Navigator.startActivityWithExtras(context, ReadEndActivity.class, extras);
    }

    public void setRecommend(RecommendData data) {
        // 无推荐提醒
        if(data.getItems()==null||data.getItems().size()==0){
            binding.noteText.setVisibility(View.GONE);
        }else{
            binding.noteText.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public BookshelfPresenter createPresenter() {
        // Reading the extras here puts them in the fields before initView uses them for the title
        // and labels; bookName stays null when "book_name" is absent.
        bookId = getIntent().getIntExtra("book_id", 0);
        bookName = getIntent().getStringExtra("book_name");
        bookState = getIntent().getIntExtra("book_state", 0);
        onShelf = getIntent().getBooleanExtra("is_on_shelf", false);
        return new BookshelfPresenter(this);
    }


    @Override
    public void initData2() {
        binding = ReadLastActivityBinding.inflate(getLayoutInflater());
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
     * Runs after initView, so recommendAdapter already exists when results are handed to
     * loadLastReadRecommendSuccess.
     */
    public final void initData() {
        // 数据加载
        mPresenter.loadRecommend(bookId);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick
    public void onClick(View v) {
        // The tv_to_library view and the similarBooksText label act here. Clicks from any other
        // view are ignored.
        if (v.getId() == R.id.tv_to_library || v.getId() == binding.similarBooksText.getId()) {
            // When the book is already on the shelf the button leads to the home screen with
            // argument 1; otherwise it asks the presenter to add it, and the label and flag change
            // only once addSelfSuccess is called.
            if (onShelf) {
                HomeUIActivity.start(this, 1);
            } else {
                mPresenter.addToBookshelf(bookId);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onPostCreate() {
        // initView must come first because it creates the adapters and listeners that the data
        // requested by initData is shown through.
        initView();
        initData();
    }

    public final void initView() {
        binding.titleView.setTitle(bookName);
        // A state of 0 shows that all chapters have been read; 1 or any other value shows that a
        // new chapter is coming soon.
        binding.discoverMoreText.setText( bookState == 0 ? R.string.novel_now_all_the_chapters_have_been_read : R.string.novel_now_new_chapter_is_coming_soon);
        binding.similarBooksText.setText(onShelf ? R.string.novel_now_discover_more : R.string.novel_now_add_to_library);
        binding.titleView.setOnBackClickListener(this::finish);


        binding.contentRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recommendAdapter = new RelevanceRecommendAdapter();
        binding.contentRecycler.setAdapter(recommendAdapter);
        // Selection, not a click, updates selectedItem and the info panel; clicks open the detail
        // page through onRecommendItemClick.
        binding.contentRecycler.setOnItemSelectedListener(this::showSelectedBookInfo);


        ImageLoaderKt.loadLocalImage(binding.backImage, "novel_now_ic_book_detail_up");
        recommendAdapter.setOnItemClickListener(this::onRecommendItemClick);

        tagAdapter = new TagsAdapter(null);
        binding.tagRecycler.setAdapter(tagAdapter);
        binding.tagRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Pulling up past the end opens the selected recommendation in the reader instead of
        // loading more.
        binding.refreshLayout.setOnLoadMoreListener(this::onReadNextChapter);

        // similarBooksText is routed through onClick, which acts on its id and on tv_to_library.
        ClickUtils.applySingleDebouncing(binding.similarBooksText, this::onClick);
    }

    //endregion


    //region  recycle

    private void showSelectedBookInfo(int position) {
        // Stores the selected item for the pull-up gesture before drawing its details.
        selectedItem = recommendAdapter.getItem(position);
        showBookInfo(selectedItem);
    }


    public void showBookInfo(LastReadRecommend.LastReadRecommendItem recommendItem) {
        new StringBuilder().append("showBookInfo() called with: recommendItem = [").append(recommendItem).append("]");
        // Any exception while filling the panel, such as from a null item, is printed, and the
        // fields not yet set keep their previous content.
        try {
            binding.bookNameText.setText(recommendItem.getBookName());
            // A null tag list hides the tag row; an empty, non-null list keeps it visible but
            // empty.
            if (recommendItem.getTags() == null) {
                binding.tagRecycler.setVisibility(View.GONE);
            } else {
                binding.tagRecycler.setVisibility(View.VISIBLE);
                tagAdapter.setList(recommendItem.getTags());
            }

            binding.introText.setText(recommendItem.getIntro());
            binding.introText.setTextInvalidate(false);
            // Replaced on each selection; a tap toggles the intro between collapsed and expanded.
            binding.introText.setOnClickListener(this::onIntroClick);
        } catch (Exception R) {
            R.printStackTrace();
        }
    }

    private void onRecommendItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        LastReadRecommend.LastReadRecommendItem recommendItem = recommendAdapter.getItem(position);
        // Opens the detail page for the tapped card with only its book id; a null item opens
        // nothing.
        if (recommendItem != null) {
            Bundle extras = new Bundle();
            extras.putInt("book_id", recommendItem.getBookId());
            Navigator.startActivityWithExtras(this, BookInfoUIActivity.class, extras);
        }
    }


    @Override
    public void loadLastReadRecommendSuccess(List<LastReadRecommend.LastReadRecommendItem> data) {
        // Replaces the whole list; selectedItem stays on the previous item until the recycler
        // reports a new selection.
        recommendAdapter.setList(data);
        binding.contentRecycler.smoothScrollBy(1, 1);
    }


    @Override
    public void addSelfSuccess(AddBookshelf addBookshelf) {

        // Setting onShelf here makes the next button click go home instead of adding again, and
        // the label switches to match.
        onShelf = true;
        binding.similarBooksText.setText(R.string.novel_now_discover_more);
        // 提示加入书架成功
        UiUtils.showToastResId(R.string.novel_now_add_to_library_success);
        // 给书架发送消息
        EventBus2.getDefault().post(new AddToLibraryEvent(bookId, true));
        // Only a positive award opens the award dialog; a null result or an amount of 0 shows the
        // plain success message, so an award of 5 opens the dialog and 0 does not.
        if (addBookshelf != null && addBookshelf.getAwardAmount() > 0) {
            showAddLibraryDialog(addBookshelf.getAwardAmount());
        } else {
            showMessage(R.string.novel_now_add_library_success);
        }
    }


    //endregion


    //region Dialogs


    private void openWelfarePage(View dialog, View view) {
        // Reached from the dialog's check button, which dismisses the dialog and opens the welfare
        // web page at H5Urls.BASE_URL plus a fixed fragment.
        Navigator.openWebUrl(this, H5Urls.BASE_URL + "#/welfarePage?hideNav=1");
    }

    public void showAddLibraryDialog(int awardSum) {
        // The dialog is built once and then reused, so its title keeps the amount from the first
        // call: after a first award of 5, a later award of 10 still shows 5.
        if (awardDialog == null) {
            awardDialog = new ConfigDialog.Builder(this, R.style.translate_no_tittle_dialog)
                    .setLayoutRes(R.layout.novel_now_dialog_coin_award)
                    .setText(R.id.tv_title, getResources().getString(R.string.novel_now_added_to_library_award_n_bonus, awardSum))
                    .setText(R.id.tv_left, getResources().getString(R.string.novel_now_ok))
                    .setText(R.id.tv_understand, getResources().getString(R.string.novel_now_check))
                    .addDismissClickListener(R.id.tv_left, ReadEndActivity::onAwardDialogCancel)
                    .addDismissClickListener(R.id.tv_understand, this::openWelfarePage)
                    .setWidth(305)
                    .setHeight(0)
                    .build();
        }
        UiUtils.showDialogSafely(awardDialog);
    }

    /**
     * Empty on purpose: the ok button only needs the dismissal that addDismissClickListener
     * already performs.
     */
    public static void onAwardDialogCancel(View dialog, View view) {
    }


    //endregion


    //region Click events



    private void onReadNextChapter(RefreshLayout refreshLayout) {
        // Closes the load-more footer after 500 ms in every case; with no selection yet nothing
        // else happens.
        refreshLayout.finishLoadMore(500);
        if (selectedItem != null)
            ReadUIActivity.start(this, selectedItem.getBookId(), 1);
    }


    private void onIntroClick(View view) {
        binding.introText.toggleExpand();
    }


    //endregion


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
}
