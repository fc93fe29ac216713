/*
 * Shows a list of recommended book items fetched from the API for one integer type, and opens a
 * book detail screen when an item is tapped. newInstance stores the type in the arguments, and
 * initView builds the RecyclerView with an empty GuessAdapter and then calls loadData. A
 * successful load fills the adapter, while a failure shows the error view, whose retry button
 * calls loadData again. refresh, run directly or by a sticky GuessRefreshEvent, repeats the
 * request between RefreshCallback startRefresh and finishRefresh, and only logs its failures. Both
 * paths apply a response only when its code is 0 and its item list is not empty.
 */
package com.fennolio.novel.ui.shelf_fennolio;

import com.blankj.utilcode.util.Utils;

import com.blankj.utilcode.util.CollectionUtils;

import GarlaRo.ServiceProvider;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.fennolio.novel.R;
import com.fennolio.novel.base.app_mvp.MyBaseFragment;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.ui.booksdk.BookInfoUIActivity;
import com.fennolio.novel.ui.shelf_fennolio.bean.GuessData;
import com.fennolio.novel.ui.shelf_fennolio.widget.nestrecycler.manager.NestedLinearLayoutManager;

import base.DefaultItemAdapter;

import app.adapter.GuessAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import event.GuessRefreshEvent;

import io.reactivex.Observable;

import schedulers.RxSchedulers;

import org.greenrobot.eventbus.ThreadMode;

import app.util.Navigator;

public class PreferenceBookFragment extends MyBaseFragment   {


    /**
     * Bound by PreferenceBookFragment_ViewBinding and set back to null by its unbind, which is why
     * every use below checks it for null first.
     */
    @BindView(R.id.empty_error_view)
    EmptyErrorView emptyErrorView;

    /**
     * Category sent to getGuessData, read from the "type" argument; a value of 0 makes loadData
     * and refresh read the argument again before requesting.
     */
    public int type;

    /**
     * Puts type in the arguments Bundle under "type", the key that initView, loadData and refresh
     * read it back from.
     */
    public static PreferenceBookFragment newInstance(int type){
        PreferenceBookFragment fragment = new PreferenceBookFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Optional listener set through setRefreshCallback; only refresh and its two result handlers
     * use it.
     */
    public RefreshCallback refreshCallback;
    /**
     * Looked up by id in initView rather than bound, so it stays null until initView runs.
     */
    public RecyclerView recyclerView;
    public GuessAdapter guessAdapter;

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void initView(View root) {
        recyclerView = (RecyclerView) root.findViewById(R.id.rv_guess);
        Bundle bundle = getArguments();
        type = bundle.getInt("type");
        LinearLayoutManager layoutManager = new NestedLinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.isAutoMeasureEnabled();
        recyclerView.setLayoutManager(layoutManager);
        // Declares that adapter changes do not resize the RecyclerView itself, so item updates
        // need not re-measure the list's own bounds.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // Starts empty so the list can render before the first response; the click lambda casts
        // the adapter to DefaultItemAdapter so onItemClick can read its data list.
        guessAdapter = new GuessAdapter(new ArrayList<>());
        recyclerView.setAdapter(guessAdapter);
        guessAdapter.setOnItemClickListener((adapter, view, position) -> {
            PreferenceBookFragment.this.onItemClick((DefaultItemAdapter) adapter, view, position);
        });
        // Runs last so guessAdapter already exists when the response arrives; otherwise the
        // success handler would only log that the adapter is null.
        loadData();
    }

    /**
     * Initial and retry fetch: unlike refresh it never touches refreshCallback, and its failures
     * surface through the error view instead of only being logged.
     */
    public final void loadData() {
        LogUtils.dTag("PreferenceBookFragment", "getData First");
        if (type == 0) {
            Bundle bundle = getArguments();
            type = bundle.getInt("type");
        }
        // The request is tied to this fragment's lifecycle (RxSchedulers.autoDispose); success and failure go to separate
        // handlers.
        LogUtils.iTag("PreferenceBookFragment", "getData type = " + type + " mGuessAdapter = " + guessAdapter);
        ServiceProvider.
                getInstance().
                getApi().
                getGuessData(type)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .as(RxSchedulers.autoDispose(this))
                .subscribe(response -> onGuessDataLoaded(response), throwable -> onGuessDataError(throwable));
    }

    /**
     * Hides the error view on every response first, so a view left by an earlier failure
     * disappears; a non-zero code shows it again below.
     */
    private void onGuessDataLoaded(HttpResponse<GuessData> response) {
        hideEmptyErrorView();
        // Success
        if (response.getCode() == 0) {
            // Logs the item count, counting 0 when the data or its item list is null.
            LogUtils.d("PreferenceBookFragment getData :: " + (response.getData() == null || response.getData().getItems() == null ? 0 : response.getData().getItems().size()));
            if (guessAdapter != null) {
                final List<GuessData.ItemsBean> dataLists = response.getData() == null ? null : response.getData().getItems();
                // When CollectionUtils.isNotEmpty returns false the new list is not applied and the adapter
                // keeps its current items.
                if (!CollectionUtils.isNotEmpty(dataLists)) {
                    LogUtils.eTag("PreferenceBookFragment", "item dataLists isEmpty...");
                } else {

                    LogUtils.iTag("PreferenceBookFragment", "getData dataLists.size = " + dataLists.size());

                    guessAdapter.setList(dataLists);
                }

            } else {
                LogUtils.eTag("PreferenceBookFragment", "getData:: mGuessAdapter is null...");
            }


            // Fail
        } else {
            // A response with a non-zero code is treated like a network failure and shows the same
            // retry view as onGuessDataError.
            showEmptyErrorView(Utils.getApp().getString(R.string.novel_now_txt_net_is_error), "1");
        }
    }

    private void onGuessDataError(Throwable throwable) {
        if (throwable != null) {
            LogUtils.eTag("PreferenceBookFragment", "getData :: throwable" + throwable.getMessage());
        }
        showEmptyErrorView(Utils.getApp().getString(R.string.novel_now_txt_net_is_error), "1");
    }

    public void hideEmptyErrorView() {
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * Because the subscription is sticky, a GuessRefreshEvent posted before this fragment
     * registers is still delivered on registration, and MAIN runs refresh on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGuessRefreshEvent(GuessRefreshEvent event) {
        refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_now_fragment_preference_books;
    }

    /**
     * Returns this so the callback can be chained onto newInstance, as in
     * newInstance(type).setRefreshCallback(callback).
     */
    public PreferenceBookFragment setRefreshCallback(PreferenceBookFragment.RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
        return this;
    }

    public void refresh() {
        // startRefresh is called before the request; onRefreshResponse and onRefreshError each
        // call finishRefresh when the request ends.
        if (refreshCallback != null) {
            refreshCallback.startRefresh();
        }
        if (type == 0) {
            Bundle bundle = getArguments();
            type = bundle.getInt("type");
        }
        LogUtils.iTag("PreferenceBookFragment", "refresh type = " + type + " mGuessAdapter = " + guessAdapter);

        ServiceProvider.getInstance()
                .getApi()
                .getGuessData(type)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .as(RxSchedulers.autoDispose(this))
                .subscribe(response -> onRefreshResponse(response), throwable -> onRefreshError(throwable));

    }

    private void onRefreshError(Throwable throwable) {
        if (throwable != null) {
            LogUtils.eTag("PreferenceBookFragment", "refresh :: throwable" + throwable.getMessage());
        }
        if (refreshCallback != null) {
            refreshCallback.finishRefresh();
        }
    }

    /**
     * finishRefresh runs before the code check, so the refresh indicator ends even when the code
     * is non-zero and the current list is kept.
     */
    private void onRefreshResponse(HttpResponse<GuessData> response) {
        if (refreshCallback != null) {
            refreshCallback.finishRefresh();
        }
        // Success
        if (response.getCode() == 0) {


            if (guessAdapter != null) {
                final List<GuessData.ItemsBean> dataLists = response.getData() == null ? null : response.getData().getItems();
                if (!CollectionUtils.isNotEmpty(dataLists)) {
                    LogUtils.eTag("PreferenceBookFragment", "item dataLists isEmpty...");
                } else {

                    LogUtils.iTag("PreferenceBookFragment", "getData dataLists.size = " + dataLists.size());

                    guessAdapter.setList(dataLists);
                }

            } else {
                LogUtils.eTag("PreferenceBookFragment", "mGuessAdapter is null...");
            }
        } else {
            LogUtils.eTag("PreferenceBookFragment", "mGuessAdapter errorCode = " + response.getCode());
        }
    }

    private void onItemClick(DefaultItemAdapter adapter, View view, int pos) {
        // The clicked position indexes the adapter's own data list, whose entries are
        // GuessData.ItemsBean; the book id travels to BookInfoUIActivity under "book_id".
        GuessData.ItemsBean bean = (GuessData.ItemsBean) adapter.getData().get(pos);
        if (bean != null) {
            Bundle mBundle = new Bundle();
            mBundle.putInt("book_id", bean.getBookId());
            Navigator.startActivityWithExtras(getActivity(), BookInfoUIActivity.class, mBundle);
        }
    }


    /**
     * Lets a host react to refresh: startRefresh is called at the start of refresh, and
     * finishRefresh from either refresh result handler.
     */
    public interface RefreshCallback {
        void startRefresh();

        void finishRefresh();
    }

    /**
     * Shows the error view with a retry action.
     *
     * @param empty message text
     * @param desc  description text
     */
    public void showEmptyErrorView(String empty, String desc) {
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.showAction();
            emptyErrorView.setActionText(R.string.novel_now_refresh);
            emptyErrorView.setEmptyImageResource(R.drawable.novel_now_ic_network_error);
            emptyErrorView.showMessage2(empty, desc);
            // The retry listener is reassigned each time the view is shown; onRetryClick calls
            // loadData, whose response hides the view again.
            emptyErrorView.getBtnAction().setOnClickListener(v -> onRetryClick(v));
        }
    }

    private void onRetryClick(View v) {
        loadData();
    }


}
