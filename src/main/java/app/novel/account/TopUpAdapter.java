/*
 * Binds top-up coin packages, as ProductData.ItemsBean entries, into a single-layout list built on
 * DefaultItemAdapter. Each row's currency icon depends on its position, and its tag, bonus
 * percentage, bonus coins and bonus value appear only when set and non-zero. selectedIndex marks
 * one row with a selection image; setSelectedIndex moves the mark by refreshing just the old and
 * the new row. Prices prefer the store price cached by BillingClientHelper and fall back to a
 * dollar string built from the product price.
 */
package app.novel.account;

import com.blankj.utilcode.util.SizeUtils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.fennolio.novel.R;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.base.recharge_fennolio.BillingClientHelper;
import com.fennolio.novel.base.recharge_fennolio.bean.LocalPriceBean;
import com.fennolio.novel.ui.mine_fennolio.bean.ProductData;
import base.DefaultItemAdapter;

import java.util.Locale;

public class TopUpAdapter extends DefaultItemAdapter {
    /**
     * Position of the row showing the selection image; starts at the first row.
     */
    public int selectedIndex = 0;
    public boolean editable;

    public TopUpAdapter() {
        super(R.layout.novel_now_item_top_up);
    }
    /**
     * Icons indexed by row position; rows past the sixth reuse the last one.
     */
    public static final String[] CURRENCY_ICONS = {"novel_now_icon_currency_1","novel_now_icon_currency_2","novel_now_icon_currency_3","novel_now_icon_currency_4","novel_now_icon_currency_5","novel_now_icon_currency_6"};

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o) {
        // Items must be ProductData.ItemsBean; any other type fails the cast.
        bindProduct(baseViewHolder, (ProductData.ItemsBean) o);
    }

    public void bindProduct(BaseViewHolder baseViewHolder, ProductData.ItemsBean product) {
        TextView tvTag = baseViewHolder.getView(R.id.tv_tag);
        ImageView ivCurrency = baseViewHolder.getView(R.id.ivCurrency);
        TextView tvCoinValue = baseViewHolder.getView(R.id.tvCoinValue);
        TextView tvPercent = baseViewHolder.getView(R.id.tvPercent);
        TextView tvGivingCoins = baseViewHolder.getView(R.id.tvGivingCoins);
        TextView tvGivingBonus = baseViewHolder.getView(R.id.tvGivingBonus);
        TextView tvPrice = baseViewHolder.getView(R.id.tvPrice);
        ImageView iv_top_up_percent = baseViewHolder.getView(R.id.iv_top_up_percent);
        RoundedImageView iv_select = baseViewHolder.getView(R.id.iv_select);
        ImageView iv_tag_top_select = baseViewHolder.getView(R.id.iv_tag_top_select);
        ImageView iv_tag_bottom_select = baseViewHolder.getView(R.id.iv_tag_bottom_select);

        // The icon follows the row position, e.g. row 0 gets novel_now_icon_currency_1 and row 8
        // gets the fallback.
        int locationIndex = getItemPosition(product);
        if (locationIndex < CURRENCY_ICONS.length) {
            ImageLoaderKt.loadLocalImage(ivCurrency, CURRENCY_ICONS[locationIndex]);
        } else {
            ImageLoaderKt.loadLocalImage(ivCurrency, "novel_now_icon_currency_6");// Fallback
        }

        String tag = product.getTag();
        // INVISIBLE keeps the hidden views' space, so the row layout does not shift when a package
        // has no tag.
        if(TextUtils.isEmpty(tag)){
            tvTag.setVisibility(View.INVISIBLE);
            iv_tag_top_select.setVisibility(View.INVISIBLE);
            iv_tag_bottom_select.setVisibility(View.INVISIBLE);
        }else {
            tvTag.setVisibility(View.VISIBLE);
            iv_tag_top_select.setVisibility(View.VISIBLE);
            iv_tag_bottom_select.setVisibility(View.VISIBLE);
            tvTag.setText(tag);
        }

        tvCoinValue.setText(String.valueOf(product.getBaseCoins()));
        // A zero ratio hides both the percent text and its badge image.
        if(product.getHandselRatio() == 0 ){
            tvPercent.setVisibility(View.INVISIBLE);
            iv_top_up_percent.setVisibility(View.INVISIBLE);
        }else {
            tvPercent.setVisibility(View.VISIBLE);
            iv_top_up_percent.setVisibility(View.VISIBLE);
            // e.g. ratio 25 shows "+25%"; %% prints a literal percent sign.
            tvPercent.setText(String.format(Locale.getDefault(),"+%d%%",product.getHandselRatio()));
            // Get and modify LayoutParams for tvPercent
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvPercent.getLayoutParams();
            // Margins depend on the digit count of the ratio: 5 gives 14dp left and 6dp top, 25
            // gives 12dp and 5dp, 100 or any longer number gives 10dp and 5dp.
            if(String.valueOf(product.getHandselRatio()).length() == 1){
                layoutParams.leftMargin = SizeUtils.dp2px(14.0F);
                layoutParams.topMargin = SizeUtils.dp2px(6.0F);
            }else if(String.valueOf(product.getHandselRatio()).length() == 2){
                layoutParams.leftMargin = SizeUtils.dp2px(12.0F);
                layoutParams.topMargin = SizeUtils.dp2px(5.0F);
            }else {
                layoutParams.leftMargin = SizeUtils.dp2px(10.0F);
                layoutParams.topMargin = SizeUtils.dp2px(5.0F);
            }
            // Setting the params again makes the view apply the new margins.
            tvPercent.setLayoutParams(layoutParams);
        }

        // Empty or "0" hides the bonus coins; e.g. "50" shows "+50".
        if(TextUtils.isEmpty(product.getHandselCoins()) || product.getHandselCoins().equals("0")){
            tvGivingCoins.setVisibility(View.INVISIBLE);
        }else {
            tvGivingCoins.setVisibility(View.VISIBLE);
            tvGivingCoins.setText(String.format(Locale.getDefault(),"+%s",product.getHandselCoins()));
        }

        // Empty or "0" hides the bonus text; e.g. "30" shows "+ 30 Bonus".
        if(TextUtils.isEmpty(product.getBonusValue()) || product.getBonusValue().equals("0")){
            tvGivingBonus.setVisibility(View.INVISIBLE);
        }else {
            tvGivingBonus.setVisibility(View.VISIBLE);
            tvGivingBonus.setText(String.format("+ %s Bonus",product.getBonusValue()));
        }

        // Compared with the row's current position on each bind, so only the row at selectedIndex
        // shows the selection image.
        if(selectedIndex == getItemPosition(product)){
            iv_select.setVisibility(View.VISIBLE);
        }else {
            iv_select.setVisibility(View.INVISIBLE);
        }

        // Cached store price when it has text; otherwise "$" plus the product price, e.g. "1.99"
        // shows "$1.99".
        LocalPriceBean localPriceBean = BillingClientHelper.getInstance().loadLocalPrice(product.getProductId());
        if( localPriceBean!= null  ) {
            if(!TextUtils.isEmpty(localPriceBean.pLocalPrice)){
                tvPrice.setText(localPriceBean.pLocalPrice);
            }else {
                tvPrice.setText(String.format("$%s",product.getPrice()));
            }
        } else {
            tvPrice.setText(String.format("$%s",product.getPrice()));
        }
    }

    /**
     * Refreshes the old row to clear its mark and the new row to draw it; choosing the current row
     * again refreshes that row twice.
     */
    public void setSelectedIndex(int index) {
        int lastSelected = selectedIndex;
        selectedIndex = index;
        notifyItemChanged(lastSelected);
        notifyItemChanged(selectedIndex);
    }

    /**
     * Stores the flag and rebinds every row.
     */
    public void setEditable(boolean b) {
        this.editable = b;
        notifyDataSetChanged();
    }
}
