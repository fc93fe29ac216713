/*
 * A full-screen dialog where the user picks a payment channel and a recharge product, then starts
 * payment in the way that channel needs. The channel list comes from a JSON argument; picking a
 * channel sets selectedPayName and reloads products for the matching server pay type. Tapping a
 * product goes to payForItem, which either calls the GooglePayManager SDK, opens a browser page,
 * or creates a server order whose id onOrderId hands to one of three helpers. selectedPayName is
 * the shared state read at each of these steps, so it must already name the chosen channel when
 * products load and when the order reply arrives. EventBus events close the dialog or start order
 * verification; registration happens in onCreate and unregistration in onDestroy.
 */
package com.fennolio.novel.ui.booksdk.dialog;

import com.blankj.utilcode.util.Utils;

import com.blankj.utilcode.util.LogUtils;

import com.blankj.utilcode.util.CollectionUtils;

import GarlaRo.ServiceProvider;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.bridge.DeepLinkHandler;
import app.databinding.QuickPayDialogBinding;
import app.flag.BooleanHolder;
import app.novel.account.PaymentMethodAdapter;
import app.novel.account.RechargeProAdapter;
import app.orderstate.OrderPoller;
import app.orderstate.PayChannelConfig;
import app.orderstate.PayOrderPresenter;
import app.orderstate.PaymentPagePresenter;
import app.util.ClickUtils;
import app.util.Navigator;
import app.util.PrefsCache;
import app.util.UiUtils;
import app.utils.DialogWindowKt;

import lifecycle.LifecycleProvider;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.base.recharge_fennolio.GooglePayManager;
import com.fennolio.novel.ui.kotlinsdk.view.BaseDialogFragment;
import com.fennolio.novel.ui.mine_fennolio.RechargeUIActivity;
import com.fennolio.novel.ui.mine_fennolio.bean.BikiniBottomBean;
import com.fennolio.novel.ui.mine_fennolio.bean.ProductData;
import com.fennolio.novel.ui.webui_fennolio.WebUIActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import io.reactivex.disposables.Disposable;

import app.eventbus.EventBus2;
import org.greenrobot.eventbus.Subscribe;

import schedulers.RxSchedulers;

import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import renneLix.AccountUpdateEvent;

import event.BikiniBottomSucEvent;

public class QuickPayDialog extends BaseDialogFragment {

   public QuickPayDialogBinding binding;
   /**
    * Starts at the config default, so loadArguments can still load products when no channel list
    * is passed.
    */
   public String selectedPayName = PayChannelConfig.getInstance().defaultPayName;
   public RechargeProAdapter productAdapter;
   public PaymentMethodAdapter payMethodAdapter;
   /**
    * Stays null when no argument was parsed; the official-channel branch of payForItem checks for
    * this.
    */
   public BikiniBottomBean bikiniBottom;
   public final OrderPoller orderManager = new OrderPoller();
   public final PayOrderPresenter thirdPartyPayHelper = new PayOrderPresenter();
   public final PaymentPagePresenter unifiedPayHelper = new PaymentPagePresenter();
   /**
    * Only the latest createOrder subscription is kept, so onDestroyView can dispose it.
    */
   public Disposable orderRequest;

   /**
    * requestPayChannel ignores the server's answer; only failures are logged.
    */
   public static void onIgnoredResult(Boolean result) {
      // no-op
   }

   public static void logAlarmUploadError(Throwable error) {
      LogUtils.e("uploadAlarmInfo error = " + error.getMessage());
   }

   /**
    * Hides the spinner that payForItem showed before createOrder, so a failed request doesn't
    * leave the dialog blocked; no message is shown.
    */
   private void onRequestError(Throwable error) {
      hideLoading();
   }

   private void onDismissClick(View view) {
      dismiss();
   }

   /**
    * The dialog closes before the full recharge screen opens, so it does not stay behind that
    * screen.
    */
   private void onRechargeClick(View view) {
      dismiss();
      Navigator.startActivity(requireContext(), RechargeUIActivity.class);
   }

   private void onCloseClick(View view) {
      dismiss();
   }

   /**
    * selectedPayName is set before loadProductsForPayType, so the name check in handleProductData
    * accepts the reply for this channel.
    */
   private void onPayMethodClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
      BikiniBottomBean.Third item = (BikiniBottomBean.Third) payMethodAdapter.getItemOrNull(position);
      if (item != null) {
         selectedPayName = item.getPayName();
         payMethodAdapter.setSelectedIndex(position);
         loadProductsForPayType(selectedPayName);
      }
   }

   private String onItemPayClick(ProductData.ItemsBean item) {
      return payForItem(item);
   }

   /**
    * Only redraws the balance text; each caller then dismisses the dialog itself.
    */
   public static void refreshAndDismiss(QuickPayDialog dlg) {
      dlg.showBalance();
   }

   public void showLoading() {
      binding.loadingView.setVisibility(View.VISIBLE);
   }

   public void hideLoading() {
      binding.loadingView.setVisibility(View.GONE);
   }

   /**
    * Sent with 1 when applyBikiniBottom finds no channels and with 2 when a product list comes
    * back empty. The lifecycle transformer ties the request to the lifecycle.
    */
   public final void requestPayChannel(int type) {
      ServiceProvider.getInstance().getApi()
         .getGpAppStatus(type)
         .compose(RxSchedulers.getInstance().applySchedulers())
         .compose(LifecycleProvider.transformer())
         .subscribe(QuickPayDialog::onIgnoredResult, QuickPayDialog::logAlarmUploadError);
   }

   public final void showBalance() {
      // Both values come from PrefsCache with 0 as the default; for example, 120 coins and 5 bonus
      // give "You have 120 Coins, 5 Bonus".
      int coin = PrefsCache.getInt2("balance_coin", 0);
      int bonus = PrefsCache.getInt2("balance_bonus", 0);
      binding.tipText.setText("You have " + coin + " Coins, " + bonus + " Bonus");
   }

   public final void applyBikiniBottom(BikiniBottomBean data) {
      bikiniBottom = data;
      // Three cases follow. With no channels, the row is hidden, the config default is used and
      // requestPayChannel(1) is sent. With one channel, the row stays hidden but that channel is
      // used. With two or more, the row is shown and the first channel is preselected.
      List<BikiniBottomBean.Third> paymentThirdItems = PayChannelConfig.getInstance().buildPayChannels(data);

      if (paymentThirdItems.size() == 0) {
         binding.linearContainer.setVisibility(View.GONE);
         selectedPayName = PayChannelConfig.getInstance().defaultPayName;
         requestPayChannel(1);
      } else if (paymentThirdItems.size() == 1) {
         binding.linearContainer.setVisibility(View.GONE);
         selectedPayName = paymentThirdItems.get(0).getPayName();
      } else {
         binding.linearContainer.setVisibility(View.VISIBLE);
         selectedPayName = paymentThirdItems.get(0).getPayName();
      }

      // The adapter list is set even when it is empty, so a previous list is cleared.
      payMethodAdapter.setList(paymentThirdItems);
      loadProductsForPayType(selectedPayName);
   }

   public final void createOrder(ProductData.ItemsBean item, int payType) {
      // payType is 1, 2 or 3, as chosen in payForItem. There is no lifecycle transformer here,
      // which is why the Disposable is stored and disposed in onDestroyView.
      orderRequest = ServiceProvider.getInstance().getApi()
         .postCharge(0, item.getType(), item.getProductId(), 2, payType)
         .compose(RxSchedulers.getInstance().applySchedulers())
         .subscribe(l -> handleOrderResponse(l),
               this::onRequestError);
   }

   private void handleOrderResponse(HttpResponse resp) {
      new StringBuilder().append("getOrder: ").append(new Gson().toJson(resp));
      // Code 0 means the order was created and its data is taken as the order id. Any other code
      // hides the spinner and shows the server's message.
      if (resp.getCode() == 0) {
         onOrderId(String.valueOf(resp.getData()));
      } else {
         hideLoading();
         UiUtils.showToast(resp.getMsg());
      }
   }

   public static void logError(Throwable error) {
      LogUtils.e(error.getMessage());
   }

   /**
    * Must run after initViews, because both adapters are created there; onCreateView keeps that
    * order.
    */
   public final void setupListeners() {
      binding.contentFrame.setOnClickListener(this::onDismissClick);
      binding.closeImage.setOnClickListener(this::onCloseClick);
      // Clicks on priceText go through ClickUtils with a 500 ms interval.
      ClickUtils.setClickListener(binding.priceText, 500L, this::onRechargeClick);

      payMethodAdapter.setOnItemClickListener(this::onPayMethodClick);
      productAdapter.setSelectListener(this::onItemPayClick);

      // The poller and the two presenters report back through these callbacks. An account refresh
      // redraws the balance and closes with dismissAllowingStateLoss, so a callback arriving after
      // state is saved does not throw.
      orderManager.setListener(new OrderPoller.OrderListener() {
         @Override
         public void onAccountRefreshed() {
            QuickPayDialog.refreshAndDismiss(QuickPayDialog.this);
            QuickPayDialog.this.dismissAllowingStateLoss();
         }

         @Override
         public void onPatrickUrl(String url) {
            QuickPayDialog.this.hideLoading();
            // An empty URL only clears the spinner; no page is opened.
            if (TextUtils.isEmpty(url)) return;
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            Navigator.startActivityWithExtras(Utils.getApp(), WebUIActivity.class, bundle);
         }
      });

      thirdPartyPayHelper.setView(new PayOrderPresenter.PayOrderView() {
         @Override
         public void onAccountRefreshed() {
            QuickPayDialog.refreshAndDismiss(QuickPayDialog.this);
            QuickPayDialog.this.dismissAllowingStateLoss();
         }

         @Override
         public void onPayUrlReady(String url) {
            QuickPayDialog.this.hideLoading();
            if (TextUtils.isEmpty(url)) return;
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            Navigator.startActivityWithExtras(Utils.getApp(), WebUIActivity.class, bundle);
         }
      });

      unifiedPayHelper.setView(new PaymentPagePresenter.PaymentPageView() {
         @Override
         public void onAccountRefreshed() {
            QuickPayDialog.refreshAndDismiss(QuickPayDialog.this);
            QuickPayDialog.this.dismissAllowingStateLoss();
         }
      });
   }

   public final void registerEventBus() {
      // The check avoids registering the same subscriber twice.
      if (!EventBus2.getDefault().isRegistered(this)) {
         EventBus2.getDefault().register(this);
      }
   }

   /**
    * Dispatches on selectedPayName by plain string equality. The three server-order channels show
    * the spinner first and differ only in the payType passed to createOrder. A name matching no
    * branch does nothing. The empty return only fills the String that the product select listener
    * expects.
    */
   public final String payForItem(ProductData.ItemsBean item) {
      if (PayChannelConfig.getInstance().primevalPayName.equals(selectedPayName)) {
         String sku = item.getProductId();
         GooglePayManager.get().payOrder(requireActivity(), item.getType(), item.getTypeName(), sku, item.getPrice());
      } else if (PayChannelConfig.getInstance().showOfficialPayName.equals(selectedPayName)) {
         if (bikiniBottom != null) {
            DeepLinkHandler.openBrowserWithHead(requireContext(), bikiniBottom.getBikiniBottomUrl());
         }
      } else if (PayChannelConfig.getInstance().patrickPayName.equals(selectedPayName)) {
         showLoading();
         createOrder(item, 1);
      } else if (PayChannelConfig.getInstance().spongeBobPayName.equals(selectedPayName)) {
         showLoading();
         createOrder(item, 2);
      } else if (PayChannelConfig.getInstance().planktonPayName.equals(selectedPayName)) {
         showLoading();
         createOrder(item, 3);
      } else if (PayChannelConfig.getInstance().bestDealPayName.equals(selectedPayName)) {
         // Unlike the official branch, this uses the config's own BikiniBottomBean rather than the
         // dialog field, and appends isInApp=true to the URL.
         String url = DeepLinkHandler.appendBrowserHead(requireContext(), PayChannelConfig.getInstance().bikiniBottom.getBikiniBottomUrl());
         url = url + "&isInApp=true";
         Navigator.openWebUrl(requireContext(), url);
      }
      return "";
   }

   public void loadProductsForPayType(String payName) {
      // map the pay channel to the server's pay type
      int payType = 0;
      if (PayChannelConfig.getInstance().primevalPayName.equals(payName)) {
         payType = 0;
      } else if (PayChannelConfig.getInstance().patrickPayName.equals(payName)) {
         payType = 1;
      } else if (PayChannelConfig.getInstance().spongeBobPayName.equals(payName)) {
         payType = 2;
      } else if (PayChannelConfig.getInstance().bestDealPayName.equals(payName)) {
         payType = 7;
      } else if (PayChannelConfig.getInstance().showOfficialPayName.equals(payName)) {
         payType = 8;
      } else if (PayChannelConfig.getInstance().planktonPayName.equals(payName)) {
         payType = 3;
      }

      // payName is captured into the callback, so the reply can be checked against the channel
      // that is current when it arrives.
      ServiceProvider.getInstance().getApi()
         .getProductList(payType)
         .compose(RxSchedulers.getInstance().applySchedulers())
         .compose(LifecycleProvider.transformer())
         .subscribe(l -> handleProductData(payName, l), QuickPayDialog::logError);
   }

   private void handleProductData(String payName, ProductData data) {
      if (data != null && CollectionUtils.isNotEmpty(data.getItems())) {
         // If the user has switched channel since the request, this reply is dropped, so a slower
         // older reply cannot overwrite the newer list.
         if (payName.equals(selectedPayName)) {
            productAdapter.setList(data.getItems());
            productAdapter.setSelectedPosition(0);
         }
         if (PayChannelConfig.getInstance().primevalPayName.equals(payName)) {
            // Once products for the SDK channel have loaded, unconsumed "inapp" purchases are
            // processed.
            GooglePayManager.get().handleUnconsumedPurchase("inapp");
         }
      } else {
         // On a null or empty list the product list is left unchanged and requestPayChannel(2) is
         // sent.
         requestPayChannel(2);
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      DialogWindowKt.applyFullScreenStyle(this);
      // Registering in onCreate lets events arrive before the view exists; this pairs with the
      // unregister call in onDestroy.
      registerEventBus();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      binding = QuickPayDialogBinding.inflate(inflater, container, false);
      // The order matters. initViews creates the adapters, setupListeners attaches to them, and
      // loadArguments may fill them and start requests.
      initViews();
      setupListeners();
      loadArguments();
      return binding.getRoot();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      EventBus2.getDefault().unregister(this);
   }

   /**
    * The listeners set in setupListeners use binding, which is only valid until the view is
    * destroyed, so the helpers are released here, and an order still unanswered is dropped.
    */
   @Override
   public void onDestroyView() {
      super.onDestroyView();
      if (orderRequest != null) {
         orderRequest.dispose();
      }
      orderManager.release();
      thirdPartyPayHelper.reset();
      unifiedPayHelper.reset();
   }

   public final void initViews() {
      // The status bar is hidden for the full-screen look.
      ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
      payMethodAdapter = new PaymentMethodAdapter();
      productAdapter = new RechargeProAdapter();

      // amountRecycler is a horizontal list holding the channel adapter; payMethodRecycler is a
      // two-column grid holding the product adapter.
      binding.amountRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
      binding.amountRecycler.setAdapter(payMethodAdapter);

      binding.payMethodRecycler.setLayoutManager(new GridLayoutManager(requireContext(), 2));
      binding.payMethodRecycler.setAdapter(productAdapter);
      binding.payMethodRecycler.setHasFixedSize(true);

      ImageLoaderKt.loadLocalImage(binding.closeImage, "novel_now_quick_top_up_close");
      // Shows the cached balance at once, before any request returns.
      showBalance();
   }

   public final void loadArguments() {
      // The channel list is read as JSON under "ARG_KEY_PAYMENT". If there are no arguments or
      // nothing is parsed, products load for the default name and the channel row keeps its layout
      // visibility.
      if (getArguments() != null) {
         String json = getArguments().getString("ARG_KEY_PAYMENT");
         BikiniBottomBean bikiniBottom = GsonUtils.fromJson(json, BikiniBottomBean.class);
         if (bikiniBottom != null) {
            applyBikiniBottom(bikiniBottom);
         } else {
            loadProductsForPayType(selectedPayName);
         }
      } else {
         loadProductsForPayType(selectedPayName);
      }
   }

   /**
    * Only the branch for the current channel acts. For patrickPayName the spinner stays until the
    * poller's URL callback hides it. For planktonPayName the spinner is hidden here, and the
    * payment page built from the id opens in WebUIActivity.
    */
   public final void onOrderId(String id) {
      if (selectedPayName.equals(PayChannelConfig.getInstance().patrickPayName)) {
         orderManager.startOrder(id);
      }
      if (selectedPayName.equals(PayChannelConfig.getInstance().spongeBobPayName)) {
         thirdPartyPayHelper.submitOrder(id);
      }
      if (selectedPayName.equals(PayChannelConfig.getInstance().planktonPayName)) {
         hideLoading();
         String url1 = unifiedPayHelper.buildPaymentPageUrl(id);
         Bundle bundle = new Bundle();
         bundle.putString("url", url1);
         Navigator.startActivityWithExtras(requireContext(), WebUIActivity.class, bundle);
      }
   }

   /**
    * Any BooleanHolder event, whatever its value, posts AccountUpdateEvent and closes the dialog.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onGooglePayEvent(BooleanHolder event) {
      EventBus2.getDefault().post(new AccountUpdateEvent());
      QuickPayDialog.this.dismissAllowingStateLoss();
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onBikiniBottomSucEvent(@NotNull BikiniBottomSucEvent event) {
      if (event.success) {
         if (selectedPayName.equals(PayChannelConfig.getInstance().patrickPayName)) {
            orderManager.startVerify();
         }
         if (selectedPayName.equals(PayChannelConfig.getInstance().spongeBobPayName)) {
            thirdPartyPayHelper.queryOrderState(thirdPartyPayHelper.orderId);
         }
         if (selectedPayName.equals(PayChannelConfig.getInstance().planktonPayName)) {
            unifiedPayHelper.queryOrderState(unifiedPayHelper.orderId);
         }
      }
   }
}
