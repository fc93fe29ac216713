/*
 * Shows payment channels as selectable cards. For each item, `bindPayment` picks an icon by
 * matching the item's pay name against the names held by the `PayChannelConfig` singleton, and
 * shows a bonus badge when the ratio is positive. It also styles the card as selected or
 * unselected by comparing its position with `selectedIndex`, and sets start and end margins from
 * that position. `setSelectedIndex` changes the selection and asks for the old and new rows to be
 * rebound, which is what moves the highlight.
 */
package app.novel.account;

import com.blankj.utilcode.util.Utils;

import com.blankj.utilcode.util.SizeUtils;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import base.DefaultItemAdapter;
import app.orderstate.PayChannelConfig;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.fennolio.novel.R;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.ui.mine_fennolio.bean.BikiniBottomBean;

import java.util.Locale;

/**
 * An adapter for displaying payment methods.
 */
public class PaymentMethodAdapter extends DefaultItemAdapter {

    /**
     * Starts at 0, so the first item is drawn as selected until `setSelectedIndex` is called. It
     * is compared with the item's position, not with any id.
     */
    public int selectedIndex = 0;

    /**
     * Constructs a new PaymentMethodAdapter.
     */
    public PaymentMethodAdapter() {
        super(R.layout.novel_now_item_payment_select);
    }

    /**
     * Binds the payment method data to the ViewHolder.
     *
     * @param holder     The BaseViewHolder to bind data to.
     * @param thirdBean  The payment method data.
     */
    public void bindPayment(BaseViewHolder holder, BikiniBottomBean.Third thirdBean) {
        ShapeFrameLayout frameRoot = holder.getView(R.id.frame_root);
        ImageView ivPayment = holder.getView(R.id.iv_payment);
        TextView tvRatio = holder.getView(R.id.tv_ratio);

        // The pay name is compared with each configured name in turn, and the first match decides
        // which asset icon is loaded.
        if (thirdBean.getPayName().equals(PayChannelConfig.getInstance().showOfficialPayName)) {
            ImageLoaderKt.loadAssetImage(ivPayment, "novel_now_ofl");
        } else if (thirdBean.getPayName().equals(PayChannelConfig.getInstance().primevalPayName)) {
            ImageLoaderKt.loadAssetImage(ivPayment, "novel_now_ga");
        } else if (thirdBean.getPayName().equals(PayChannelConfig.getInstance().patrickPayName)) {
            ImageLoaderKt.loadAssetImage(ivPayment, "novel_now_pyl");
        } else if (thirdBean.getPayName().equals(PayChannelConfig.getInstance().spongeBobPayName)) {
            ImageLoaderKt.loadAssetImage(ivPayment, "novel_now_str");
        } else if (thirdBean.getPayName().equals(PayChannelConfig.getInstance().bestDealPayName)) {
            ImageLoaderKt.loadAssetImage(ivPayment, "novel_now_bd");
        } else if (thirdBean.getPayName().equals(PayChannelConfig.getInstance().planktonPayName)) {
            ImageLoaderKt.loadAssetImage(ivPayment, "novel_now_yn");
        }

        // A ratio of 15 gives the text "+15%", since "%%" writes a literal percent sign. A ratio
        // of zero or less hides the badge.
        if (thirdBean.getRatio() > 0) {
            tvRatio.setText(String.format(Locale.getDefault(), "+%d%%", thirdBean.getRatio()));
            tvRatio.setVisibility(View.VISIBLE);
        } else {
            tvRatio.setVisibility(View.GONE);
        }

        // `getItemPosition` looks up the bean's index in the adapter data, so the selected card
        // gets the theme-colored stroke and tinted fill.
        if (selectedIndex == getItemPosition(thirdBean)) {
            frameRoot.getShapeDrawableBuilder().setStrokeColor(
                            ContextCompat.getColor(Utils.getApp(), R.color.novel_now_theme_color))
                    .setStrokeSize(SizeUtils.dp2px(0.5f))
                    .setSolidColor(Color.parseColor("#0FFE9210"))
                    .intoBackground();
        } else {
            frameRoot.getShapeDrawableBuilder().setStrokeColor(Color.parseColor("#B3B3B3"))
                    .setStrokeSize(SizeUtils.dp2px(0.5f))
                    .setSolidColor(
                            ContextCompat
                                    .getColor(Utils.getApp(),
                                            R.color.novel_now_white
                                    )
                    )
                    .intoBackground();
        }
        // The margins depend on position. The first item gets 20dp at the start, the last gets 7dp
        // at the start and 20dp at the end, and the rest get 7dp at the start. A list with one
        // item takes the first branch, so it gets no end margin.
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) frameRoot.getLayoutParams();
        int index = getItemPosition(thirdBean);
        if (index == 0) {
            layoutParams.setMarginStart(SizeUtils.dp2px(20.0f));
            layoutParams.setMarginEnd(0);
        } else if (index == getData().size() - 1) {
            layoutParams.setMarginStart(SizeUtils.dp2px(7));
            layoutParams.setMarginEnd(SizeUtils.dp2px(20));
        } else {
            layoutParams.setMarginStart(SizeUtils.dp2px(7));
            layoutParams.setMarginEnd(SizeUtils.dp2px(0));
        }
    }

    /**
     * Sets the selected payment method index.
     *
     * @param index The index of the selected payment method.
     */
    public void setSelectedIndex(int index) {
        // Both the previous and the new position are notified, so the old card loses its highlight
        // and the new one gains it. If the same index is passed again, that row is rebound twice.
        int previousIndex = this.selectedIndex;
        this.selectedIndex = index;
        notifyItemChanged(previousIndex);
        notifyItemChanged(selectedIndex);
    }

    @Override
    public void convert(BaseViewHolder holder, Object o) {
        // The base adapter calls this for each row. The cast means its data must hold
        // `BikiniBottomBean.Third` items.
        bindPayment(holder, (BikiniBottomBean.Third) o);
    }
}
