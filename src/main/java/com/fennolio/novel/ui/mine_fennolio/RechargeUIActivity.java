/*
 * Runs the coin top-up screen. It lists products and payment channels, remembers the chosen
 * product and channel, and starts a purchase along that channel's route. Start-up shows the page
 * loading state, wires the lists and buttons, then starts a channel query; onRestart re-queries
 * channels through the API. selectedPayName is compared with the channel names in PayChannelConfig
 * to pick a type code for the presenter, a purchase route, and which of three order handlers
 * continues once an order id or a result event arrives. Outcomes end in a web page, a success
 * dialog that closes the screen, or a feedback dialog.
 */
package com.fennolio.novel.ui.mine_fennolio;

import com.blankj.utilcode.util.Utils;

import app.analytics.AdjustTracker;
import app.analytics.FacebookTracker;
import app.analytics.FennoLioStrings;

import app.startup.MemberShipChecker;

import GarlaRo.ServiceProvider;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.orderstate.OrderPoller;
import app.orderstate.PayOrderPresenter;
import app.orderstate.PayChannelConfig;
import app.orderstate.PaymentPagePresenter;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.fennolio.novel.R;
import com.fennolio.novel.base.app_mvp.BaseMvpActivity;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.base.recharge_fennolio.GooglePayManager;
import com.fennolio.novel.ui.kotlinsdk.widget.BaseLoadingDialogView;
import com.fennolio.novel.ui.mine_fennolio.bean.BikiniBottomBean;
import com.fennolio.novel.ui.mine_fennolio.bean.ProductData;
import com.fennolio.novel.ui.webui_fennolio.WebUIActivity;

import base.DefaultItemAdapter;

import app.mvp.ErrorViews;

import java.util.List;

import config.H5Urls;

import app.garrimex.GarriMexManager;

import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import app.mine.GooglePayContract;
import app.mine.PaymentQueryPresenter;
import app.mine.ProductPurchaseView;
import app.mine.RechargePresenter;

import app.util.Navigator;
import app.util.PrefsCache;

import app.novel.account.PaymentMethodAdapter;
import app.novel.account.TopUpAdapter;

import app.pay.dialog.PayFeedbackDialog;
import app.pay.dialog.PaySuccessDialog;

import app.bridge.DeepLinkHandler;

import schedulers.RxSchedulers;

import lifecycle.LifecycleProvider;

import event.BikiniBottomSucEvent;

import org.greenrobot.eventbus.Subscribe;

//充值
@SuppressLint("NonConstantResourceId")
public class RechargeUIActivity extends BaseMvpActivity<ProductPurchaseView> implements GooglePayContract {

    /**
     * Bound by ButterKnife from the layout set in initLayout; these fields stay null until binding
     * has run.
     */
    @BindView(R.id.rvRecyclerView)
    RecyclerView mRvRecyclerView;
    @BindView(R.id.btn_purchase_now)
    Button btnPurchaseNow;
    @BindView(R.id.tv_bottom1)
    AppCompatTextView tvBottom1;
    @BindView(R.id.empty_error_view)
    EmptyErrorView emptyErrorView;
    @BindView(R.id.tv_retry_buy)
    TextView tvRetryBuy;
    @BindView(R.id.iv_membership_enter)
    ImageView ivMembershipEnter;
    /**
     * Horizontal list of payment channels; its container linearPayment is hidden whenever fewer
     * than two channels exist.
     */
    @BindView(R.id.recycler_payment)
    RecyclerView recyclerPayment;
    /**
     * Payment-in-progress overlay, separate from the page-level loading state shown through
     * emptyErrorView.
     */
    @BindView(R.id.loading_view)
    BaseLoadingDialogView baseLoadingDialogView;
    @BindView(R.id.iv_top_up_enter)
    ImageView ivTopUpEnter;
    @BindView(R.id.iv_bottom_bg)
    ImageView ivBottomBg;
    @BindView(R.id.iv_customer_service)
    ImageView ivCustomerService;
    @BindView(R.id.linear_payment)
    LinearLayout linearPayment;

    public TopUpAdapter productAdapter;
    public PaymentMethodAdapter paymentAdapter;
    /**
     * Compared with the PayChannelConfig names by syncPayType, executePurchase, onOrderId and the
     * result event; equals is called on it, so it must stay non-null.
     */
    public String selectedPayName;
    /**
     * Product to buy; null means nothing is selected and executePurchase does nothing.
     * setProductData resets it and picks the first item.
     */
    public ProductData.ItemsBean selectedItem;
    /**
     * One handler per channel flow: orderHandler for patrickPayName, pendingPayHandler for
     * spongeBobPayName, bikiniPayHandler for planktonPayName. They live as long as the activity
     * and are released in onDestroy.
     */
    public final OrderPoller orderHandler;
    public final PayOrderPresenter pendingPayHandler;
    public final PaymentPagePresenter bikiniPayHandler;


    public RechargeUIActivity() {
        // Starts on the default channel until a channel query chooses one.
        this.selectedPayName = PayChannelConfig.getInstance().defaultPayName;
        this.orderHandler = new OrderPoller();
        this.pendingPayHandler = new PayOrderPresenter();
        this.bikiniPayHandler = new PaymentPagePresenter();
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.novel_now_activity_top_up);
    }

    @Override
    public void onCreateContent() {
        super.onCreateContent();
        // initView creates the adapters that later data callbacks fill, so it runs before initData
        // starts any request.
        showLoadingDialog();
        initView();
        setupImages();
        initData();
    }

    @Override
    public ProductPurchaseView createPresenter() {
        return new RechargePresenter(this);
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }

    @Override
    public void hideEmptyErrorView() {
        ErrorViews.hideEmptyError(this);
    }

    @Override
    public void hideLoadingDialog() {
        // Returns quietly when the view has not been bound.
        if (emptyErrorView == null) return;
        emptyErrorView.hideLoading();
    }

    public final void initData() {
        // Deals with any earlier in-app purchase still left unconsumed before this screen's own
        // flows are set up.
        GooglePayManager.get().handleUnconsumedPurchase("inapp");
        // Both listeners below hide the payment overlay first, so it clears even when the url is
        // empty; only a non-empty url opens WebUIActivity, started from the application context.
        orderHandler.setListener(new OrderPoller.OrderListener() {
            @Override
            public void onAccountRefreshed() {
            }

            @Override
            public void onPatrickUrl(String url) {
                setPayLoadingGone();
                if (TextUtils.isEmpty(url)) return;
                Bundle extras = new Bundle();
                extras.putString("url", url);
                Navigator.startActivityWithExtras(Utils.getApp(), WebUIActivity.class, extras);
            }
        });
        pendingPayHandler.setView(new PayOrderPresenter.PayOrderView() {
            @Override
            public void onAccountRefreshed() {
            }

            @Override
            public void onPayUrlReady(String url) {
                setPayLoadingGone();
                if (TextUtils.isEmpty(url)) return;
                Bundle extras = new Bundle();
                extras.putString("url", url);
                Navigator.startActivityWithExtras(Utils.getApp(), WebUIActivity.class, extras);
            }
        });
        // This handler's view callback does nothing; its payment page is opened from onOrderId
        // instead.
        bikiniPayHandler.setView(() -> noOp());
        // Starts the first payment channel query when the screen opens.
        new PaymentQueryPresenter(new RechargeUIActivityView(this)).requestPayment();
    }

    public final void initView() {
        setupUserIdText();
        // The retry link re-runs the pending Google in-app purchase, not the page load.
        tvRetryBuy.setOnClickListener(view -> onRetryPayClick(view));
        productAdapter = new TopUpAdapter();
        mRvRecyclerView.setAdapter(productAdapter);
        // With no animator, selection changes redraw rows without a change animation.
        mRvRecyclerView.setItemAnimator(null);
        productAdapter.setOnItemClickListener((adapter, view, position) -> onProductItemClick(adapter, view, position));
        paymentAdapter = new PaymentMethodAdapter();
        recyclerPayment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerPayment.setAdapter(paymentAdapter);
        recyclerPayment.setItemAnimator(null);
        paymentAdapter.setOnItemClickListener((adapter, view, position) -> onPaymentItemClick(adapter, view, position));
        // Taps within 1000 ms of an accepted one are ignored, so a double tap cannot start two
        // purchases.
        ClickUtils.applySingleDebouncing(btnPurchaseNow, 1000L, view -> onPurchaseClick(view));
        // The membership entry shows only to non-members.
        if (MemberShipChecker.getInstance().nonMember) {
            ivMembershipEnter.setVisibility(View.VISIBLE);
        } else {
            ivMembershipEnter.setVisibility(View.GONE);
        }
    }

    public final void setupImages() {
        ImageLoaderKt.loadLocalBackground(ivBottomBg, "novel_now_ic_btn_purchase_now_bg");
        ImageLoaderKt.loadLocalImage(ivCustomerService, "novel_now_ic_customer_service");
    }

    @OnClick
    public void ivCustomerService(View v) {
        GarriMexManager.getInstance().showHelpE003();
    }

    @OnClick
    public void ivRecordsClick(View v) {
        Navigator.openWebUrl(this, H5Urls.BASE_URL + "#/coinsPurchaseHistory?hideNav=1");
    }

    @OnClick
    public void onBackClick(View view) {
        finish();
    }

    @OnClick
    public void onMembershipEnterClick(View v) {
        Navigator.startActivity(this, MembershipUIActivity.class);
    }

    @OnClick
    public void onTopUpEnterClick(View v) {
    }

    @OnClick
    public void onFAQClick(View view) {
        Navigator.openWebUrl(this, H5Urls.BASE_URL + "#/FAQNEW");
    }

    public final void setupUserIdText() {
        // A missing id reads as -1, so the line then ends in -1; an id of 1024 shows the grey
        // label followed by 1024.
        int userId = PrefsCache.getIntFrom(this, "user_id", -1);
        String idStr = String.valueOf(userId);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString part1 = new SpannableString("1. Your user ID\uff1a");
        // The label is grey and the id orange-red; each span covers its whole part before the two
        // are joined.
        part1.setSpan(new ForegroundColorSpan(Color.parseColor("#818181")),
                0, part1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        SpannableString part2 = new SpannableString(idStr);
        part2.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFE582D")),
                0, part2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ssb.append(part1).append(part2);
        tvBottom1.setText(ssb);
    }

    private void onProductItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter,
                                    View view, int position) {
        // Only records and highlights the choice; nothing is sent until the purchase button is
        // pressed.
        selectedItem = (ProductData.ItemsBean) adapter.getItem(position);
        productAdapter.setSelectedIndex(position);
    }

    private void onPaymentItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter,
                                    View view, int position) {
        // Picking a channel immediately sends its type code to the presenter through syncPayType.
        BikiniBottomBean.Third item = (BikiniBottomBean.Third) paymentAdapter.getItem(position);
        selectedPayName = item.getPayName();
        paymentAdapter.setSelectedIndex(position);
        syncPayType();
    }

    private void onPurchaseClick(View view) {
        executePurchase();
    }

    /**
     * Action of the error view's button: shows the page loading again and re-sends the pay type.
     */
    private void onRetryClick(View view) {
        showLoadingDialog();
        syncPayType();
    }

    // Tells the presenter which pay type matches the selected channel
    public final void syncPayType() {
        // Codes are official 8, primeval 0, patrick 1, spongeBob 2, plankton 3, bestDeal 7; the
        // first match wins and an unknown name sends nothing. A name equal to spongeBobPayName
        // sends 2.
        if (selectedPayName.equals(PayChannelConfig.getInstance().showOfficialPayName)) {
            mPresenter.onSelectType(8);
        } else if (selectedPayName.equals(PayChannelConfig.getInstance().primevalPayName)) {
            mPresenter.onSelectType(0);
        } else if (selectedPayName.equals(PayChannelConfig.getInstance().patrickPayName)) {
            mPresenter.onSelectType(1);
        } else if (selectedPayName.equals(PayChannelConfig.getInstance().spongeBobPayName)) {
            mPresenter.onSelectType(2);
        } else if (selectedPayName.equals(PayChannelConfig.getInstance().planktonPayName)) {
            mPresenter.onSelectType(3);
        } else if (selectedPayName.equals(PayChannelConfig.getInstance().bestDealPayName)) {
            mPresenter.onSelectType(7);
        }
    }

    public final void loadBikiniBottom() {
        // The lifecycle transformer ties the request to this screen; success goes to
        // onPaymentQueried as a non-initial load, failure to onQueryError.
        ServiceProvider.getInstance().getApi().getSendIds()
                .compose(RxSchedulers.getInstance().applySchedulers())
                .compose(LifecycleProvider.transformer())
                .subscribe(given0 -> onPaymentQueried(given0),
                        given0 -> onQueryError(given0));
    }

    public final void executePurchase() {
        // Without a selected product the click does nothing, not even tracking.
        if (selectedItem == null) return;
        // Official and bestDeal open the bikiniBottom URL, primeval goes to Google Play billing,
        // and patrick, spongeBob and plankton show the overlay and ask the presenter for an order
        // with codes 1, 2 and 3, the same codes syncPayType uses.
        if (selectedPayName.equals(PayChannelConfig.getInstance().showOfficialPayName)) {
            if (PayChannelConfig.getInstance().bikiniBottom != null) {
                DeepLinkHandler.openBrowserWithHead(this,
                        PayChannelConfig.getInstance().bikiniBottom.getBikiniBottomUrl());
            }
        } else if (selectedPayName.equals(PayChannelConfig.getInstance().primevalPayName)) {
            GooglePayManager.get().payOrder(this, selectedItem.getType(),
                    selectedItem.getTypeName(), selectedItem.getProductId(),
                    selectedItem.getPrice());
        } else if (selectedPayName.equals(PayChannelConfig.getInstance().patrickPayName)) {
            setPayLoadingVisible();
            mPresenter.onItemSelected(selectedItem, 1);
        } else if (selectedPayName.equals(PayChannelConfig.getInstance().spongeBobPayName)) {
            setPayLoadingVisible();
            mPresenter.onItemSelected(selectedItem, 2);
        } else if (selectedPayName.equals(PayChannelConfig.getInstance().planktonPayName)) {
            setPayLoadingVisible();
            mPresenter.onItemSelected(selectedItem, 3);
        } else if (selectedPayName.equals(PayChannelConfig.getInstance().bestDealPayName)) {
            // The bestDeal URL gets the browser head appended plus an isInApp flag and opens
            // inside the app.
            String buyUrl = DeepLinkHandler.appendBrowserHead(this,
                    PayChannelConfig.getInstance().bikiniBottom.getBikiniBottomUrl()) + "&isInApp=true";
            Navigator.openWebUrl(this, buyUrl);
        }
        // Tracking runs for every call that gets past the product check, whichever branch ran.
        AdjustTracker.trackEvent(FennoLioStrings.coinPurchase);
        FacebookTracker.getInstance().logEvent("Add to cart");
    }

    @Override

    public boolean isSupportEventBus() {
        return true;
    }

    @Override
    public void setProductData(ProductData extraData) {
        // The old selection is cleared first, so a null payload leaves nothing selected while the
        // list keeps its previous rows.
        selectedItem = null;
        if (extraData == null) return;
        // Editable mode follows the first-buy flag.
        productAdapter.setEditable(extraData.isIsFirstBuy());
        productAdapter.setNewData(extraData.getItems());
        // A non-empty list preselects its first item; three items select index 0.
        if (extraData.getItems().size() > 0) {
            selectedItem = extraData.getItems().get(0);
            productAdapter.setSelectedIndex(0);
        }
    }

    /**
     * Runs on the main thread. On success the channel in use decides the check: patrick starts
     * verification, spongeBob and plankton query order state with the order id their handler
     * stored. Failure opens the feedback dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBikiniBottomSucEvent(@NotNull BikiniBottomSucEvent data) {
        if (data.success) {
            if (selectedPayName.equals(PayChannelConfig.getInstance().patrickPayName)) {
                orderHandler.startVerify();
            }
            if (selectedPayName.equals(PayChannelConfig.getInstance().spongeBobPayName)) {
                pendingPayHandler.queryOrderState(pendingPayHandler.orderId);
            }
            if (selectedPayName.equals(PayChannelConfig.getInstance().planktonPayName)) {
                bikiniPayHandler.queryOrderState(bikiniPayHandler.orderId);
            }
        } else {
            showPayDialog();
        }
    }

    @Override
    public void onOrderId(String orderId) {
        // For patrick and spongeBob the overlay stays until their initData listener hides it when
        // a url arrives; plankton hides it here and opens its payment page directly.
        if (selectedPayName.equals(PayChannelConfig.getInstance().patrickPayName)) {
            orderHandler.startOrder(orderId);
        }
        if (selectedPayName.equals(PayChannelConfig.getInstance().spongeBobPayName)) {
            pendingPayHandler.submitOrder(orderId);
        }
        if (selectedPayName.equals(PayChannelConfig.getInstance().planktonPayName)) {
            setPayLoadingGone();
            String pageUrl = bikiniPayHandler.buildPaymentPageUrl(orderId);
            Bundle extras = new Bundle();
            extras.putString("url", pageUrl);
            Navigator.startActivityWithExtras(this, WebUIActivity.class, extras);
        }
    }

    @Override
    public void onOrderIdFail() {
        // Only the overlay is hidden; the selection stays so the user can try again.
        setPayLoadingGone();
    }

    @Override
    public void onGooglePaySuccess(String orderId, String transactionId) {
        showPurchaseSuccess();
    }

    @Override
    public void onGooglePayCancel() {
        // A cancelled Google payment asks the user for feedback.
        showPayDialog();
    }

    @Override
    public void showEmptyErrorView(String message, String code) {
        if (emptyErrorView == null) return;
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showMessage2(message, code);
        // The action button retries through onRetryClick, replacing any earlier listener.
        emptyErrorView.getBtnAction().setOnClickListener(view -> onRetryClick(view));
    }

    public void showLoadingDialog(int messageResId) {
        ErrorViews.showEmptyErrorCode(this, messageResId);
    }

    @Override
    public void showLoadingDialog() {
        if (emptyErrorView == null) return;
        emptyErrorView.setVisibility(View.VISIBLE);
        // Page-level loading is the error view shown with an empty message and code 2.
        emptyErrorView.showMessage2("", "2");
    }

    @Override
    public void showMessage(int messageResId) {
        ErrorViews.showMessageByCode(this, messageResId);
    }

    @Override
    public void showMessage(String message, int code) {
        ErrorViews.showMessageIfNeeded(this, message, code);
    }

    @Override
    public void showMessage(String message) {
        ErrorViews.showMessage(this, message);
    }

    /**
     * Shown for an order in progress; independent of emptyErrorView.
     */
    public void setPayLoadingVisible() {
        baseLoadingDialogView.setVisibility(View.VISIBLE);
    }

    public void setPayLoadingGone() {
        baseLoadingDialogView.setVisibility(View.GONE);
    }

    // Entry point for the payment channel query result
    public static void onPaymentLoaded(RechargeUIActivity activity, BikiniBottomBean data) {
        // Applies channels as the initial load, so the first of several channels is chosen and an
        // empty list calls onDeleteItem(1).
        activity.applyPaymentBean(data);
    }

    private void applyPaymentBean(BikiniBottomBean data) {
        updatePaymentOptions(data, true);
        syncPayType();
    }

    private void onPaymentQueried(BikiniBottomBean data) {
        new StringBuilder().append("queryPayment: ").append(GsonUtils.toJson(data));
        // As a refresh, a list of several channels keeps the user's current choice.
        updatePaymentOptions(data, false);
        syncPayType();
    }

    private void onQueryError(Throwable error) {
        // A failed refresh calls onDeleteItem(1), as an empty initial load does.
        mPresenter.onDeleteItem(1);
    }

    public final void updatePaymentOptions(BikiniBottomBean data, boolean isInitialLoad) {
        // By channel count: none hides the row, falls back to the default name and, on initial
        // load only, calls onDeleteItem(1); one hides the row and forces that channel; two or more
        // show the row and pick the first only on initial load. Three channels on a refresh leave
        // selectedPayName as it was.
        List<BikiniBottomBean.Third> channels = PayChannelConfig.getInstance().buildPayChannels(data);
        if (channels.size() == 0) {
            linearPayment.setVisibility(View.GONE);
            selectedPayName = PayChannelConfig.getInstance().defaultPayName;
            if (isInitialLoad) {
                mPresenter.onDeleteItem(1);
            }
        } else if (channels.size() == 1) {
            linearPayment.setVisibility(View.GONE);
            selectedPayName = channels.get(0).getPayName();
        } else {
            linearPayment.setVisibility(View.VISIBLE);
            if (isInitialLoad) {
                selectedPayName = channels.get(0).getPayName();
            }
        }
        // The adapter receives the list in every case, including an empty one.
        paymentAdapter.setList(channels);
    }

    public static void noOp() {
    }

    public static void onRetryPayClick(View v) {
        // Retries the in-app purchase; static since it uses no activity state.
        GooglePayManager.get().retryPay("inapp", true);
    }

    private void onDialogConfirm(int payType, String remark) {
        // Feedback is sent only while a presenter exists.
        if (mPresenter != null) {
            mPresenter.onFeedbackSent(payType, remark);
        }
    }

    public final void showPayDialog() {
        PayFeedbackDialog dialog = new PayFeedbackDialog(this);
        // The confirmed pay type and remark go to the presenter as feedback.
        dialog.setListener((payType, remark) -> onDialogConfirm(payType, remark));
        dialog.show();
    }

    public final void showPurchaseSuccess() {
        PaySuccessDialog dialog = new PaySuccessDialog(this,
                R.string.novel_now_you_have_successfully_purchased_coins);
        // Closing the success dialog finishes the activity.
        dialog.setListener(() -> finish());
        dialog.show();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning to this screen from another activity re-queries the channels.
        loadBikiniBottom();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases each order handler's state when the screen goes away.
        orderHandler.release();
        pendingPayHandler.reset();
        bikiniPayHandler.reset();
    }
}
