/*
 * Lists the chapter-unlock options for one book and lets the reader spend coins on the selected
 * option, or go to the recharge screen when the balance is short. onCreate takes the book id and
 * start chapter from saved state or the intent, asks the presenter for the options and requests
 * the account from the server. The adapter built in onCreateContent feeds selection changes into
 * updateUnlockInfo, which also reruns after a new option list, an account response or an
 * AccountUpdateEvent. Balances are always read from the PrefsCache keys balance_coin and
 * balance_bonus.
 */
package com.fennolio.novel.ui.booksdk;

import com.blankj.utilcode.util.Utils;

import app.analytics.AdjustTracker;
import app.analytics.FennoLioStrings;

import adapter.BatchUnlockAdapter;

import GarlaRo.ServiceProvider;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.fennolio.novel.R;
import com.fennolio.novel.base.app_mvp.BaseMvpActivity;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.ui.booksdk.bean.UnlockConsume;
import com.fennolio.novel.ui.mine_fennolio.RechargeUIActivity;
import com.fennolio.novel.ui.mine_fennolio.bean.AccountBean;

import app.mvp.ErrorViews;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

import app.book.BatchUnlockPresenter;
import app.book.BatchUnlockView;
import app.book.ReaderPageView;

import org.greenrobot.eventbus.ThreadMode;

import schedulers.RxSchedulers;

import app.util.Navigator;
import app.util.PrefsCache;
import app.util.UiUtils;

import app.pay.dialog.PayFeedbackDialog;
import app.pay.dialog.PaySuccessDialog;

import reader.ReaderConfig;

import renneLix.AccountUpdateEvent;

public class BatchLockPageActivity extends BaseMvpActivity<ReaderPageView> implements BatchUnlockView {

    /**
     * The same keys serve both as intent extras and as saved-state keys for the two ids.
     */
    public static final String EXTRA_BOOK_ID = "BatchLockPageActivity.booId";
    public static final String EXTRA_START_CHAPTER = "BatchLockPageActivity.startChapter";
    public int bookId;
    public int startChapter;
    public BatchUnlockAdapter unlockAdapter;

    @BindView(R.id.tv_download)
    TextView tvDownload;

    @BindView(R.id.tv_start)
    TextView tvStart;

    @BindView(R.id.tv_coins)
    TextView tvCoins;

    @BindView(R.id.tv_batch_unlock_coins)
    TextView mCostCoins;

    @BindView(R.id.tv_batch_unlock_balance)
    TextView mBalance;

    @BindView(R.id.rv_batch_unlock)
    RecyclerView mUnlockList;

    @BindView(R.id.emptyErrorView)
    EmptyErrorView mEmptyErrorView;

    /**
     * needsReload becomes true once the first option list arrives. After that, each resume reloads
     * the options; before it, onResume does nothing and the first load comes from onCreate.
     */
    public boolean needsReload = false;
    /**
     * Read per book in onCreate and passed to the presenter each time the unlock info is
     * recomputed.
     */
    public boolean autoUnlock;

    @Override
    public boolean isSupportEventBus() {
        return true;
    }

    /**
     * Runs on the main thread because it updates views. It ignores the event's content and
     * re-reads the cached balance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayRefreshEvent(AccountUpdateEvent event) {
        updateUnlockInfo();
    }

    /**
     * Returning to this screen, e.g. from the recharge screen, asks the server for the account
     * again.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        fetchAccountInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsReload){
            mPresenter.onPageSelected(bookId, startChapter);
        }

    }

    /**
     * Does nothing until the adapter has a selected item. Recomputes the cost text, balance text
     * and button label.
     */
    public final void updateUnlockInfo(){
        UnlockConsume consume = unlockAdapter.getSelectedItem();
        if (consume == null) {
            return;
        }
        mCostCoins.setText(String.format(Locale.getDefault(), "%d", consume.coinConsume));
        // Coins and bonus are both shown, but only balance_coin decides affordability below; bonus
        // is for display only.
        int coin = PrefsCache.getInt2("balance_coin",0);
        int bonus = PrefsCache.getInt2("balance_bonus",0);
        mBalance.setText(getString(R.string.novel_now_balance_coin, coin, bonus));

        // This uses the same test as submit: with 50 coins cached and an option costing 60, the
        // button asks the reader to buy more coins; with 60 or more it offers to unlock and
        // download.
        mSubmit.setText(getString(PrefsCache.getInt2("balance_coin", 0) >= consume.coinConsume ?
                R.string.novel_now_unlock_and_download : R.string.novel_now_buy_more_coins));
        // This repeats on every selection change and balance update, so the presenter receives the
        // auto-unlock flag many times.
        mPresenter.setChapterLocked(bookId, autoUnlock);

    }

    @OnClick(R.id.tv_batch_unlock_pay)
    public void submit(View view) {
        // A click with no selected option does nothing.
        UnlockConsume consume = unlockAdapter.getSelectedItem();
        if (consume != null) {
            // The analytics event fires before the balance check, so it is recorded even when the
            // reader goes on to recharge.
            if (consume.unlockType == 0) {
                AdjustTracker.trackEvent(FennoLioStrings.batchUnlockDisplayCopy);
            } else {
                AdjustTracker.trackEvent(FennoLioStrings.unlockAnythingChapter);
            }
            // Only balance_coin counts here. With enough coins the unlock goes to the presenter
            // and the method returns.
            int chargeCoin = PrefsCache.getInt2("balance_coin", 0);
            if (chargeCoin >= consume.coinConsume){
                mPresenter.updateReadingPosition(bookId, startChapter, consume.unlockType, consume.coinConsume);
                return;
            }
            // With too few coins, a true result here ends the click; otherwise the recharge screen
            // opens, and coming back triggers onRestart and a fresh account fetch.
            if (Navigator.showVisitorLoginDialog()){
                return;
            }

            Navigator.startActivity(BatchLockPageActivity.this, RechargeUIActivity.class);
        }
    }


    @Override
    public void batchUnlockSuccess() {
        UiUtils.showToast("You have unlock the selected chapters successfully");
        finish();
    }

    /**
     * Saving both ids lets onCreate restore them when the activity is recreated, instead of
     * reading the intent again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_BOOK_ID, bookId);
        outState.putInt(EXTRA_START_CHAPTER, startChapter);
    }

    @OnClick({R.id.tv_batch_unlock_cancel})
    public void close(View view) {
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the intent, and containsKey rules out bundles that lack
        // these keys. If the intent has no extras, both ids fall back to 0.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_BOOK_ID)){

            bookId = savedInstanceState.getInt(EXTRA_BOOK_ID);
            startChapter = savedInstanceState.getInt(EXTRA_START_CHAPTER);

        }else {
            bookId = this.getIntent().getIntExtra(EXTRA_BOOK_ID, 0);
            startChapter = this.getIntent().getIntExtra(EXTRA_START_CHAPTER, 0);
        }
        // The key is per book, e.g. is_auto_unlock_42 for book 42, and the flag is false when
        // nothing has been stored.
        autoUnlock = PrefsCache.getBoolean2("is_auto_unlock_"+ bookId, false);
        // The options arrive later through showBatchUnlockList.
        mPresenter.onPageSelected(bookId, startChapter);
        mPresenter.refreshPage();
        // the balance the options are checked against is the server's, not whatever is cached
        fetchAccountInfo();
    }

    @Override
    public void onCreateContent() {
        // The error view's retry button reloads the options for the same book and chapter.
        mEmptyErrorView.getBtnAction().setOnClickListener(this::onRetryClick);
        // Shows the cached balance at once, before the server account arrives.
        int coin = PrefsCache.getInt2("balance_coin",0);
        int bonus = PrefsCache.getInt2("balance_bonus",0);
        mBalance.setText(getString(R.string.novel_now_balance_coin, coin, bonus));

        // updateUnlockInfo dereferences this adapter, so it must exist before any account response
        // or event reaches that method.
        unlockAdapter = new BatchUnlockAdapter(this) {
            @Override
            public void onSelectionChanged() {
                BatchLockPageActivity.this.updateUnlockInfo();
            }
        };

        mUnlockList.setLayoutManager(new LinearLayoutManager(this));
        // Night mode is read once here for both the list and the page colours, and nothing in this
        // class restyles the screen afterwards.
        unlockAdapter.setNightMode(ReaderConfig.getInstance().isNightMode());
        mUnlockList.setAdapter(unlockAdapter);
        applyTheme(ReaderConfig.getInstance().isNightMode());
    }

    private void onRetryClick(View view) {
        mPresenter.onPageSelected(bookId, startChapter);
    }

    @Override
    public ReaderPageView createPresenter() {
        BatchUnlockPresenter mPresenter = new BatchUnlockPresenter(this);
        return mPresenter;
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.novel_now_activity_batch_unlock);
    }

    /**
     * This overload takes a size and goes through ErrorViews rather than the page's own
     * EmptyErrorView.
     */
    public void showLoadingDialog(int size) {
        ErrorViews.showEmptyErrorCode(this, size);
    }

    /**
     * The loading state uses the page's own EmptyErrorView with a transparent colour, and
     * hideLoadingDialog hides that same view. The empty and error methods below go through
     * ErrorViews instead.
     */
    @Override
    public void showLoadingDialog() {
        mEmptyErrorView.setVisibility(View.VISIBLE);
        mEmptyErrorView.showState("", "3", android.graphics.Color.TRANSPARENT);
    }

    @Override
    public void hideLoadingDialog() {
        mEmptyErrorView.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyErrorView() {
        ErrorViews.hideEmptyError(this);
    }

    @Override
    public EmptyErrorView getErrorView() {
        return mEmptyErrorView;
    }

    @Override
    public void showMessage(String mess) {
        ErrorViews.showMessage(this, mess);
    }

    @Override
    public void showMessage(int mess) {
        ErrorViews.showMessageByCode(this, mess);
    }

    @Override
    public void showMessage(String message, int code) {
        ErrorViews.showMessageIfNeeded(this, message, code);
    }

    @Override
    public void showEmptyErrorView(String msgKey, String mess) {
        ErrorViews.showErrorDetail(this, msgKey, mess);
    }

    /**
     * Refreshes the balance text and calls setChapterLocked directly, then calls updateUnlockInfo,
     * which does both again when an option is selected. Closing the success dialog calls
     * markPaymentSuccessful.
     */
    public void paySuccess() {
        int coin = PrefsCache.getInt2("balance_coin", 0);
        int bonus = PrefsCache.getInt2("balance_bonus", 0);
        mBalance.setText(getString(R.string.novel_now_balance_coin, coin, bonus));
        mPresenter.setChapterLocked(bookId, autoUnlock);
        updateUnlockInfo();
        PaySuccessDialog successDialog = new PaySuccessDialog(BatchLockPageActivity.this,
                ReaderConfig.getInstance().isNightMode(),
                R.string.novel_now_you_have_successfully_purchased_coins);
        successDialog.setListener(()->{
            markPaymentSuccessful();
        });
        successDialog.show();
    }

    /**
     * Each new list marks the page for reload on resume. If the adapter has no selection yet,
     * updateUnlockInfo leaves the texts unchanged.
     */
    @Override
    public void showBatchUnlockList(List<UnlockConsume> items) {
        needsReload = true;
        unlockAdapter.setItems(items);
        updateUnlockInfo();
    }

    /***
     * 添加支付反馈信息方法
     */
    public void showFeedbackDialog() {
        PayFeedbackDialog feedbackDialog = new PayFeedbackDialog(BatchLockPageActivity.this);
        // The second value the listener receives is passed on as the feedback text.
        feedbackDialog.setListener((reason, position) -> submitFeedback(reason, position));
        feedbackDialog.show();
    }

    private void submitFeedback(int reason, String textFeedback) {
        // With no presenter, the feedback is dropped silently.
        if (mPresenter != null) {
            mPresenter.onChapterText(reason, textFeedback);
        }

    }

    /**
     * The call is asynchronous, with its threads set by RxSchedulers.applySchedulers. Errors are
     * only printed, which leaves the cached balance and the texts as they were.
     */
    public final void fetchAccountInfo(){

        ServiceProvider.getInstance().getApi()
                .getAccount()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        data -> {
                            onAccountLoaded(data);
                        },
                        Throwable::printStackTrace
                );
    }

    private void onAccountLoaded(HttpResponse<AccountBean> result){
        // The account goes into the cache first, so the recompute that follows reads from the
        // cache.
        PrefsCache.saveAccount(result.getData());
        updateUnlockInfo();
    }


    /**
     * Colours the background and four text views, swapping colour resources between night and day.
     * For example, mBalance uses the resend-disabled colour at night and the catalog-total colour
     * by day.
     */
    public final void applyTheme(boolean nightMode){
        if (nightMode){
            clContent.setBackgroundColor(ContextCompat.getColor(this, R.color.novel_now_book_catalog_bg_11_night));
            tvDownload.setTextColor(ContextCompat.getColor(this, R.color.novel_now_white));
            tvCoins.setTextColor(ContextCompat.getColor(this, R.color.novel_now_tv_catalog_total));
            mBalance.setTextColor(ContextCompat.getColor(this, R.color.novel_now_color_resend_enable_false));
            tip.setTextColor(ContextCompat.getColor(this, R.color.novel_now_tv_catalog_total));


        }else {
            clContent.setBackgroundColor(ContextCompat.getColor(this, R.color.novel_now_white));
            tvDownload.setTextColor(ContextCompat.getColor(this, R.color.novel_now_book_page_font));
            tvCoins.setTextColor(ContextCompat.getColor(this, R.color.novel_now_color_resend_enable_false));
            mBalance.setTextColor(ContextCompat.getColor(this, R.color.novel_now_tv_catalog_total));
            tip.setTextColor(ContextCompat.getColor(this, R.color.novel_now_color_resend_enable_false));
        }
    }


    /**
     * Stores false under payment_successful through the application context, so this static method
     * needs no activity instance.
     */
    public static void markPaymentSuccessful(){
        PrefsCache.putWithContext(Utils.getApp(), "payment_successful", false);
    }

    /**
     * These views are bound like the fields above. updateUnlockInfo sets the text of mSubmit, and
     * applyTheme colours clContent and tip.
     */
    @BindView(R.id.tv_batch_unlock_submit)
    TextView mSubmit;

    @BindView(R.id.cl_content)
    ConstraintLayout clContent;

    @BindView(R.id.tv_batch_unlock_tip)
    TextView tip;

}
