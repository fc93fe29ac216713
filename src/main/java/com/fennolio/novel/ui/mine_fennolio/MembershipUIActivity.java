/*
 * Runs the membership purchase screen. It shows the user's name and VIP state from cached
 * preferences, loads products through the presenter into a two-column grid, and buys the selected
 * product through the presenter. Google Pay results come back through GooglePayView. A cancel
 * opens a feedback dialog whose answer goes to the presenter. A success refreshes the VIP text,
 * requests the day's coins, stores today's date when coins are granted, and shows a reward dialog
 * that closes the screen. Both restore views retry a subscription purchase, and
 * EXTRA_OPEN_YEAR_MEMBERSHIP starts a purchase as soon as products arrive.
 */
package com.fennolio.novel.ui.mine_fennolio;

import com.blankj.utilcode.util.AppUtils;

import com.blankj.utilcode.util.SizeUtils;

import com.blankj.utilcode.util.SPUtils;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import bridevia.GridSpacingItemDecoration;

import com.fennolio.novel.R;
import com.fennolio.novel.base.app_mvp.BaseMvpActivity;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.base.recharge_fennolio.GooglePayManager;
import com.fennolio.novel.ui.mine_fennolio.bean.DayCoinsModel;
import com.fennolio.novel.ui.mine_fennolio.bean.VIPInfoListModel;

import app.garrimex.GarriMexManager;
import app.novel.account.MembershipProductAdapter;
import GarlaRo.ServiceProvider;
import config.H5Urls;
import app.pay.dialog.PayFeedbackDialog;
import app.pay.dialog.PayMemberSuccessDialog;
import app.mine.GooglePayView;
import app.mine.MembershipPresenter;
import app.mine.MembershipView2;
import app.mvp.ErrorViews;
import schedulers.RxSchedulers;
import app.util.DateUtils;
import app.util.Navigator;
import app.util.PrefsCache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 会员订购界面
 */
@SuppressLint("NonConstantResourceId")
public class MembershipUIActivity extends BaseMvpActivity<MembershipView2> implements GooglePayView {

    /**
     * When this boolean extra is true, setMembershipProduct starts a purchase of
     * adapter.getSelectedModel() on every product delivery, because the flag is never cleared.
     */
    public static final String EXTRA_OPEN_YEAR_MEMBERSHIP = "MembershipUIActivity.EXTRA_OPEN_YEAR_MEMBERSHIP";
    @BindView(R.id.membership_goods_recycler)
    RecyclerView mGoodsRecycler;
    @BindView(R.id.empty_error_view)
    EmptyErrorView emptyErrorView;
    @BindView(R.id.iv_restore)
    ImageView ivRestore;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.iv_customer_service)
    ImageView ivCustomerService;
    @BindView(R.id.ll_membership_header)
    LinearLayoutCompat llMembershipHeader;
    @BindView(R.id.tv_restore)
    TextView tvRestore;
    @BindView(R.id.tv_readme3)
    TextView tvReadme3;
    @BindView(R.id.tv_readme7)
    TextView tvReadme7;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    public MembershipProductAdapter adapter;
    public boolean openYearMembership = false;

    /**
     * One shared listener serves ivRestore and tvRestore. It delegates to the static retryPay2,
     * which ignores the view argument.
     */
    public View.OnClickListener retryPayListener = view -> retryPay2(view);

    private void onVipTaskResponse(String currentData, HttpResponse response) {
        hideLoadingDialog();

        int readCoins = 0;
        // Today's date is stored under doVIPTask only when the response has data with a positive
        // coin value; otherwise readCoins stays 0. The reward shown is readCoins plus the selected
        // product's onceCoinValue; for example, 50 from the response and "100" on the product
        // shows 150. findSelected must return a product here, and Integer.parseInt throws if
        // onceCoinValue is not numeric.
        if (response.getData() != null && ((DayCoinsModel) response.getData()).getCoinsValue() > 0) {
            SPUtils.getInstance().put("doVIPTask", currentData);
            int coinValue = ((DayCoinsModel) response.getData()).getCoinsValue();
            readCoins = coinValue;
        }

        showRewardDialog(String.valueOf(readCoins + Integer.parseInt(adapter.findSelected().getOnceCoinValue())));
    }

    private void onReloadClick(View v) {
        showLoadingDialog();
        mPresenter.loadVipList();
    }

    public final void showRewardDialog(String coins) {
        PayMemberSuccessDialog dialog = new PayMemberSuccessDialog(this);
        // Closing the reward dialog finishes this activity.
        dialog.setListener(this::finish);
        dialog.showMessage(coins);
    }

    private void handleOrderResult(int type, String content) {
        // Feedback is dropped when there is no presenter.
        if (mPresenter != null) {
            mPresenter.submitFeedback(type, content);
        }
    }

    public static void retryPay2(View view) {
        // The call is the same whichever restore view was tapped: product type "subs" with the
        // flag true.
        GooglePayManager.get().retryPay("subs", true);
    }

    @Override
    public MembershipView2 createPresenter() {
        return new MembershipPresenter(this);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.novel_now_activity_membership);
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
        ErrorViews.clearErrorView(this);
    }

    @OnClick
    public void ivCustomerService(View view) {
        GarriMexManager.getInstance().showHelpE003();
    }

    @OnClick
    public void ivRecordsClick(View view) {
        Navigator.startActivity(this, PurchaseRecordActivity.class);
    }

    public final void bindHeaderImages() {
        ImageLoaderKt.loadLocalBackground(llMembershipHeader, "novel_now_bg_membership_header");
        ImageLoaderKt.loadLocalImage(ivVip, "novel_now_ic_membership_honor_logo");
        ImageLoaderKt.loadLocalImage(ivCustomerService, "novel_now_ic_customer_service");
    }

    public final void refreshVipState() {
        // VIP users see the stored expiry timestamp as a month name, a dot, then the day and year
        // as dd.yyyy; a missing timestamp defaults to 0. Other users see their numeric user id, or
        // -1 when none is stored.
        boolean isVip = PrefsCache.getBoolean2("is_vip_user", false);
        if (isVip) {
            long expire = PrefsCache.getLong2("is_vip_date_expire", 0L);
            String date = DateUtils.getMonthName(expire) + "." + DateUtils.format2(expire, "dd.yyyy");
            tvDesc.setText(getString(R.string.novel_now_expires_on_any_time, date));
        } else {
            tvDesc.setText("User ID: " + PrefsCache.getIntFrom(this, "user_id", -1));
        }
    }

    @Override
    public void initData() {
        super.initData();
        openYearMembership = getIntent().getBooleanExtra(EXTRA_OPEN_YEAR_MEMBERSHIP, false);
        String userName = PrefsCache.getStringDefault("user_name", "");
        tvName.setText(userName);
        refreshVipState();
        bindHeaderImages();
        // The decoration's column count matches the layout manager's span count of 2, with 10 dp
        // spacing.
        mGoodsRecycler.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(10.0F), false));
        mGoodsRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new MembershipProductAdapter();
        mGoodsRecycler.setAdapter(adapter);
        // emptyErrorView acts as the loading indicator until the presenter delivers products or an
        // error.
        showLoadingDialog();
        mPresenter.loadVipList();
        ivRestore.setOnClickListener(retryPayListener);
        tvRestore.setOnClickListener(retryPayListener);
        tvReadme3.setText(getString(R.string.novel_now_membership_readme3, AppUtils.getAppName()));
        tvReadme7.setText(getString(R.string.novel_now_membership_readme7, AppUtils.getAppName()));
    }

    @OnClick
    public void onViewClicked(View view) {
        // The method returns early when antiShakeUtils reports a fast repeat call for this view.
        if (antiShakeUtils.isFastCallFor(view)) return;

        switch (view.getId()) {
            case R.id.tv_agreement:
                Navigator.openWebUrl(this, H5Urls.BASE_URL + "#/termsOfService");
                break;
            case R.id.tv_privacy_policy:
                Navigator.openWebUrl(this, H5Urls.BASE_URL + "#/privacyPolicy");
                break;
            case R.id.tv_subscribe:
                // Tapping subscribe does nothing while no product is selected.
                if (adapter.findSelected() != null) {
                    mPresenter.purchaseVip(this, adapter.findSelected());
                }
                break;
            default:
        }
    }

    @Override
    public void setMembershipProduct(List<VIPInfoListModel> products) {
        adapter.setProducts(products);
        if (openYearMembership) {
            mPresenter.purchaseVip(this, adapter.getSelectedModel());
        }
    }

    /**
     * 显示空数据
     */
    @Override
    public void showEmptyErrorView(String message, String tips) {
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.showMessage2(message, tips);
            // The action button reloads by showing the loading state and asking the presenter for
            // the list again.
            emptyErrorView.getBtnAction().setOnClickListener(this::onReloadClick);
        }
    }

    /**
     * 显示加载框
     */
    public void showLoadingDialog(int code) {
        ErrorViews.showEmptyErrorCode(this, code);
    }

    /**
     * 显示消息
     */
    @Override
    public void showMessage(int code) {
        ErrorViews.showMessageByCode(this, code);
    }

    @Override
    public void showLoadingDialog() {
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.VISIBLE);
            // The loading state reuses emptyErrorView with an empty message and the tips value
            // "2".
            emptyErrorView.showMessage2("", "2");
        }
    }

    @Override
    public void showMessage(String message) {
        ErrorViews.showMessage(this, message);
    }

    @Override
    public void showMessage(String message, int tips) {
        ErrorViews.showMessageIfNeeded(this, message, tips);
    }

    @Override
    public void onGooglePayCancel() {
        // A cancelled payment opens the feedback dialog; its type and content reach the presenter
        // through handleOrderResult.
        showPayDialog();
    }

    @Override
    public void onGooglePaySuccess(String orderId, String productId) {
        refreshVipState();
        // The date is captured as yyyy-MM-dd before the request, and that string is what gets
        // saved under doVIPTask if coins are granted.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String currentData = format.format(new Date(System.currentTimeMillis()));
        showLoadingDialog();
        // The request is disposed with this activity's lifecycle. On error, only the loading state
        // is cleared and no reward dialog appears.
        ServiceProvider.getInstance().getApi().getDayCoins().compose(RxSchedulers.applySchedulers())
                .as(RxSchedulers.autoDispose(this))
                .subscribe(data -> onVipTaskResponse(currentData, (HttpResponse) data), t -> hideLoadingDialog());
    }

    public final void showPayDialog() {
        PayFeedbackDialog dialog = new PayFeedbackDialog(this);
        dialog.setListener((type, content) -> handleOrderResult(type, content));
        dialog.show();
    }

    @OnClick
    public void onBackClick(View view) {
        finish();
    }
}
