/*
 * Runs a book search screen: typing in SearchInputView asks the presenter for hints, and
 * submitting or tapping a hint starts a search whose pages come back through the SearchView
 * callbacks. Results, hints and recommendations each sit in their own list inside a
 * SmartRefreshLayout, and the code switches the hint and result layouts between visible and gone
 * as input and results change. searchKeyword and searchType hold the last query so that
 * pull-to-refresh and load-more repeat it. The bound EmptyErrorView serves as both the loading
 * indicator and the error panel, whose action button reloads hot searches; a lazily built
 * ReportDialog sends feedback through the presenter.
 */
package com.fennolio.novel.ui.search_fennolio;

import com.blankj.utilcode.util.Utils;

import dialog.ReportDialog;

import app.mvp.EmptyStateView;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennolio.novel.R;
import com.fennolio.novel.base.app_mvp.BaseMvpActivity;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.fennolio.novel.ui.booksdk.BookInfoUIActivity;
import com.fennolio.novel.ui.main_fennolio.bean.DiscoverModel;
import com.fennolio.novel.ui.main_fennolio.widget.DataLinearLayoutManager;
import com.fennolio.novel.ui.search_fennolio.bean.SearchBookBean;
import com.fennolio.novel.ui.search_fennolio.bean.SearchHintBean;
import com.fennolio.novel.ui.search_fennolio.widget.SearchInputView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.mvp.ErrorViews;
import app.search.SearchPresenter;
import app.search.SearchPresenterImpl;
import app.search.SearchView;
import app.util.Navigator;
import app.util.StringHelper;
import app.util.UiUtils;

import ui.search.DiscoverAdapter;
import ui.search.SearchHintAdapter;
import ui.search.SearchResultAdapter;

import com.blankj.utilcode.util.CollectionUtils;

@SuppressLint("NonConstantResourceId")
public class SearchUIActivity extends BaseMvpActivity<SearchPresenter>
        implements SearchView, OnRefreshLoadMoreListener, EmptyStateView {

    /**
     * Assigned by SearchUIActivity_ViewBinding and set back to null by its unbind, which is why
     * some callbacks below check these fields for null.
     */
    @BindView(R.id.srl_refresh_hint)
    SmartRefreshLayout mRefreshHintLayout;
    @BindView(R.id.srl_refresh_recommend)
    SmartRefreshLayout mRefreshRecommendLayout;
    @BindView(R.id.srl_refresh_result)
    SmartRefreshLayout mRefreshResultLayout;
    @BindView(R.id.empty_error_view)
    EmptyErrorView emptyErrorView;
    @BindView(R.id.search_input)
    SearchInputView mSearchInput;


    /**
     * Last query sent to the presenter, reused unchanged by onRefresh and onLoadMore, so both must
     * be set before any searchBookFromStart call.
     */
    public String searchKeyword;
    public int searchType;

    /**
     * Created in the init*List methods; they stay null until initViews has run.
     */
    public SearchHintAdapter hintAdapter;
    public SearchResultAdapter resultAdapter;
    public DiscoverAdapter recommendAdapter;
    /**
     * Built on the first showReportDialog call and reused afterwards.
     */
    public ReportDialog reportDialog;


    @Override
    public void initLayout() {
        setContentView(R.layout.novel_now_activity_search);
    }

    @Override
    public void initViews() {
        // The input listener uses all three adapters, which exist only once the three calls after
        // it have run.
        initSearchInput();
        initHintList();
        initRecommendList();
        initResultList();
    }

    public final void initSearchInput() {
        mSearchInput.setSearchMenuAction(new SearchInputView.SearchListener() {
            @Override
            public void onSearch(CharSequence keyword) {
                // A lone "#" does nothing: no loading view and no request.
                if ("#".equals(keyword.toString())) {
                    return;
                }
                showLoadingDialog();
                // digit-only input is searched with type 4, anything else with type 0
                if (StringHelper.isDigits(keyword.toString())) {
                    searchType = 4;
                } else {
                    searchType = 0;
                }
                // A non-blank keyword is trimmed, so "  dune " is sent as "dune". Blank input is
                // sent as it was typed, for example three spaces. The search type is chosen from
                // the untrimmed text, before this step.
                if (!TextUtils.isEmpty(keyword.toString()) && !TextUtils.isEmpty(keyword.toString().trim())) {
                    searchKeyword = keyword.toString().trim();
                    mPresenter.searchBookFromStart(searchKeyword, searchType);
                } else {
                    searchKeyword = keyword.toString();
                    mPresenter.searchBookFromStart(searchKeyword, searchType);
                }
                hideSoftKeyBoard();
            }

            @Override
            public void onInputChanged(CharSequence text) {
                // Null text is handled like empty input.
                if (null != text) {
                    handleSearchText(text.toString().trim());
                } else {
                    handleSearchText("");
                }
            }

            public final void handleSearchText(String text) {
                // Clearing the input hides and empties both the hint and result lists and turns
                // off the recommendation adapter's loading state. searchKeyword and searchType
                // keep their last values.
                if (TextUtils.isEmpty(text)) {
                    recommendAdapter.setLoading(false);
                    mRefreshHintLayout.setVisibility(View.GONE);
                    hintAdapter.clear();
                    mRefreshResultLayout.setVisibility(View.GONE);
                    resultAdapter.clear();
                } else {
                    mRefreshHintLayout.setVisibility(View.VISIBLE);
                    if (!"#".equals(text.toString())) {
                        mPresenter.loadSearchHint(text);
                    }
                }
            }

        });
    }


    public final void initHintList() {
        // A tapped hint runs onHintClicked, which searches right away instead of only filling the
        // input.
        RecyclerView rvHint = findViewById(R.id.rv_hint);
        rvHint.setLayoutManager(new LinearLayoutManager(this));
        hintAdapter = new SearchHintAdapter();
        hintAdapter.setOnItemClickListener(this::onHintClicked);
        rvHint.setAdapter(hintAdapter);
    }


    public final void initRecommendList() {
        RecyclerView rvRecommend = findViewById(R.id.rv_recommend);
        rvRecommend.setLayoutManager(new DataLinearLayoutManager(this));
        recommendAdapter = new DiscoverAdapter();
        recommendAdapter.setListener(new DiscoverAdapter.DiscoverListener() {
            @Override
            public void onHotItemClick(DiscoverModel.Items.InnerItems item) {
                Bundle bundle = new Bundle();
                bundle.putInt("book_id", item.getBookId());
                Navigator.startActivityWithExtras(Utils.getApp(), BookInfoUIActivity.class, bundle);
            }

            @Override
            public void onItemClick(int position, DiscoverModel.Items.InnerItems item) {
                Bundle bundle = new Bundle();
                bundle.putInt("book_id", item.getBookId());
                Navigator.startActivityWithExtras(Utils.getApp(), BookInfoUIActivity.class, bundle);
            }

            @Override
            public void onReportClick() {
                showReportDialog();
            }
        });
        rvRecommend.setAdapter(recommendAdapter);
    }


    public final void initResultList() {
        // A refresh reloads the first page and a load-more asks the presenter for the next page.
        // Both repeat the stored keyword and type.
        mRefreshResultLayout.setOnRefreshListener(this);
        mRefreshResultLayout.setOnLoadMoreListener(this);
        RecyclerView rvResult = findViewById(R.id.rv_result);
        rvResult.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new SearchResultAdapter();
        // Static reference: opening a result needs only the item's book id.
        resultAdapter.setOnItemClickListener(SearchUIActivity::openBookInfo);
        rvResult.setAdapter(resultAdapter);
    }


    /**
     * Hides the hint list before searching, so the result list can take its place when results
     * arrive.
     */
    private void onHintClicked(int position, SearchHintBean item) {
        mRefreshHintLayout.setVisibility(View.GONE);
        showLoadingDialog();
        doSearch(item.getKeyWord(), item.getType());
        hideSoftKeyBoard();
    }


    public final void doSearch(String keyword, int type) {
        // hint types 1 and 2 are searched with a '#' prefix
        if (1 == type || 2 == type) {
            keyword = "#" + keyword;
        }
        searchType = type;
        searchKeyword = keyword;
        mSearchInput.setInputContent(keyword);
        mPresenter.searchBookFromStart(searchKeyword, searchType);
    }


    public static void openBookInfo(int position, SearchBookBean item) {
        Bundle bundle = new Bundle();
        bundle.putInt("book_id", item.getBookId());
        Navigator.startActivityWithExtras(Utils.getApp(), BookInfoUIActivity.class, bundle);
    }

    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenterImpl(this);
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void onSearchHintSuccess(List<SearchHintBean> list) {
        if (CollectionUtils.isEmpty(list)) {
            hintAdapter.clear();
        } else {
            hideEmptyErrorView();
            hintAdapter.setData(mSearchInput.getInputContent(), list);
        }
    }

    @Override
    public void onSearchBookSuccess(List<SearchBookBean> books, boolean hasMore) {
        hideEmptyErrorView();
        if (mRefreshHintLayout != null) {
            mRefreshHintLayout.setVisibility(View.GONE);
        }
        if (mRefreshResultLayout != null) {
            if (books != null && books.size() > 0) {
                mRefreshResultLayout.setVisibility(View.VISIBLE);
                if (resultAdapter != null) {
                    resultAdapter.setItems(searchKeyword, searchType, books, hasMore);
                }
            } else {
                mRefreshResultLayout.setVisibility(View.GONE);
                if (recommendAdapter != null) {
                    recommendAdapter.setLoading(true);
                }
            }
            mRefreshResultLayout.finishRefresh();
            if (!hasMore) {
                mRefreshResultLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onLoadMoreSearchBookSuccess(List<SearchBookBean> resultBeans, boolean hasMore) {
        if (resultAdapter != null && resultBeans != null) {
            resultAdapter.appendItems(resultBeans, hasMore);
        }
        if (mRefreshResultLayout != null) {
            if (hasMore) {
                mRefreshResultLayout.finishLoadMore();
            } else {
                mRefreshResultLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onSearchRecommendSuccess(List<DiscoverModel.Items.InnerItems> hotWords, List<DiscoverModel.Items.InnerItems> items) {
        // When both lists are empty nothing changes, so an error or loading view that is showing
        // stays visible.
        if (CollectionUtils.isEmpty(hotWords) && CollectionUtils.isEmpty(items)) {
            return;
        }
        hideEmptyErrorView();
        recommendAdapter.updateData(hotWords, items);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.searchBookFromStart(searchKeyword, searchType);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPresenter.searchBook(searchKeyword, searchType);
    }

    @Override
    public void hideLoadingDialog() {
        ErrorViews.clearErrorView(this);
    }

    @Override
    public void showLoadingDialog() {
        // Shows the bound error view with a blank message and code "3" as the loading state. It
        // does nothing once the binding is cleared.
        if (emptyErrorView == null) return;
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showMessage2("", "3");
    }

    /**
     * Overload not in the interface: it shows an empty/error state by message id through
     * ErrorViews.
     */
    public void showLoadingDialog(int messageId) {
        ErrorViews.showEmptyErrorCode(this, messageId);
    }

    @Override
    public void showMessage(int messageId) {
        ErrorViews.showMessageByCode(this, messageId);
    }

    @Override
    public void showMessage(String message) {
        ErrorViews.showMessage(this, message);
    }

    @Override
    public void showMessage(String message, int code) {
        ErrorViews.showMessageIfNeeded(this, message, code);
    }


    public void showReportDialog() {
        // Created and wired to submitReport only once. Later calls reuse the same dialog, together
        // with any text still in it.
        if (this.reportDialog == null) {
            this.reportDialog = new ReportDialog(this);
            reportDialog.setOnSubmitListener(this::submitReport);
        }
        UiUtils.showDialogSafely(reportDialog);
    }

    private void submitReport(String content) {
        // Empty feedback shows a toast and is not sent.
        if (TextUtils.isEmpty(content)) {
            UiUtils.showToastResId(R.string.novel_now_content_can_not_be_empty);
        } else {
            mPresenter.submitFeedback(content);
        }
    }

    @Override
    public void onFeedbackSuccess() {
        // On success the dialog's input is cleared before dismissing, so the next report starts
        // empty. It does nothing if the dialog was never opened.
        if (this.reportDialog != null) {
            reportDialog.clearInput();
            reportDialog.dismiss();
        }
    }

    @Override
    public EmptyErrorView getErrorView() {
        // Finds the view through ErrorViews instead of returning the bound field.
        return ErrorViews.findErrorView(this);
    }

    @Override
    public void showEmptyErrorView(String message, String code) {
        // Each call sets the action button's listener again, so tapping it always runs
        // onReloadClicked.
        if (emptyErrorView == null) return;
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showMessage2(message, code);
        emptyErrorView.getBtnAction().setOnClickListener(this::onReloadClicked);
    }

    @Override
    public void hideEmptyErrorView() {
        if (emptyErrorView == null) return;
        emptyErrorView.setVisibility(View.GONE);
    }

    /**
     * Reload shows the loading view and asks for hot searches. It does not repeat the last keyword
     * search.
     */
    private void onReloadClicked(View v) {
        showLoadingDialog();
        mPresenter.loadHotSearch();
    }
}
