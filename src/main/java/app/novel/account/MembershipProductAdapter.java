/*
 * Shows membership products as RecyclerView cards, one of which is marked selected. setProducts
 * loads a non-empty list and selects its first entry; a tap on a card calls selectAt to move the
 * selected flag stored on the models, then redraws every card so each picks its style from that
 * flag. The payable price comes from the store price cached by BillingClientHelper when one
 * exists, else from the model's price with a dollar sign. findSelected scans the flags for the
 * current choice, while selectedModel keeps the first entry of the last setProducts call.
 */
package app.novel.account;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.fennolio.novel.R;
import com.fennolio.novel.base.recharge_fennolio.BillingClientHelper;
import com.fennolio.novel.base.recharge_fennolio.bean.LocalPriceBean;
import com.fennolio.novel.ui.mine_fennolio.bean.VIPInfoListModel;

import java.util.ArrayList;
import java.util.List;

public class MembershipProductAdapter extends RecyclerView.Adapter<MembershipProductAdapter.ProductViewHolder> {

    /**
     * Final list that setProducts refills; each model carries its own selected flag, which bind
     * reads.
     */
    public final List<VIPInfoListModel> products = new ArrayList<>();
    /**
     * Assigned only in setProducts, to the first entry; taps change the flags on the models but
     * not this field.
     */
    public VIPInfoListModel selectedModel;

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.novel_now_item_membership_product, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        holder.bind(products.get(position));
        // 给每个Item添加点击监听器
        holder.itemView.setOnClickListener(v -> {
            // Clears all flags and sets the tapped one, then redraws every row so the card
            // selected before also loses its selected style; refreshing only the tapped row would
            // leave the old card drawn as selected.
            selectAt(position);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public VIPInfoListModel getSelectedModel() {
        return selectedModel;
    }

    /**
     * Null or empty input returns before touching anything, so the previous products and selection
     * stay. Otherwise only the first entry is flagged here, e.g. in a list of three, index 0
     * becomes selected and the other two keep whatever flags they arrived with.
     */
    public void setProducts(List<VIPInfoListModel> list) {
        if (list == null || CollectionUtils.isEmpty(list)) {
            // Handle null or empty list gracefully
            return;
        }
        selectedModel = list.get(0);
        list.size();
        list.get(0).setSelected(true);
        products.clear();
        products.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Leaves exactly one model flagged; index must lie in 0..size-1, or products.get throws
     * IndexOutOfBoundsException.
     */
    public final void selectAt(int index) {
        for (VIPInfoListModel product : products) {
            product.setSelected(false);
        }
        products.get(index).setSelected(true);
    }
    /**
     * Returns the first flagged model in list order, or null when none is flagged, e.g. before any
     * setProducts call.
     */
    public VIPInfoListModel findSelected() {
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).isSelected()) {
                return products.get(i);
            }
        }
        return null;
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder {

        public TextView typeView;
        public TextView totalTextView;
        public TextView totalCoinView;
        public TextView coinsTagView;
        public TextView onceCoinsView;
        public TextView sevenDayCoinsView;
        public TextView extraTagView;
        public TextView coinDayTagView;
        public TextView every7DayView;
        public TextView memberLogoView;
        public TextView needPayView;
        public View itemRoot;
        public View onceCoinsLayout;
        public View sevenDayLayout;
        public View discountLayout;
        public TextView discountAmountView;
        public TextView atOnceView;
        public TextView coinTagsView;
        public TextView hotTagView;
        public ImageView hotTagIcon;

        public ProductViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.item_root);
            typeView = itemView.findViewById(R.id.tv_type);
            totalTextView = itemView.findViewById(R.id.tv_total_text);
            totalCoinView = itemView.findViewById(R.id.tv_total_coin);
            coinsTagView = itemView.findViewById(R.id.tv_coins_tag);
            onceCoinsLayout = itemView.findViewById(R.id.csl_once_coins);
            onceCoinsView = itemView.findViewById(R.id.tv_once_coins);
            atOnceView = itemView.findViewById(R.id.tv_at_once);
            sevenDayLayout = itemView.findViewById(R.id.csl_7day_coins);
            extraTagView = itemView.findViewById(R.id.tv_extra_tag);
            sevenDayCoinsView = itemView.findViewById(R.id.tv_7day_coins);
            coinDayTagView = itemView.findViewById(R.id.tv_coin_day_tag);
            every7DayView = itemView.findViewById(R.id.tv_every7_day);
            memberLogoView = itemView.findViewById(R.id.tv_member_logo);
            discountLayout = itemView.findViewById(R.id.ll_discount);
            needPayView = itemView.findViewById(R.id.tv_need_pay);
            discountAmountView = itemView.findViewById(R.id.tv_discount_amount);
            coinTagsView = itemView.findViewById(R.id.tv_coin_tags);
            hotTagView = itemView.findViewById(R.id.tv_hot_tag);
            hotTagIcon = itemView.findViewById(R.id.iv_hot_tag);
        }

        /**
         * Fills every text and resets visibility and style on each call, since the holder may be
         * reused for another product.
         */
        public void bind(VIPInfoListModel model) {
            typeView.setText(model.getTypeName());
            totalCoinView.setText(model.getTotalCoinValue());
            onceCoinsView.setText(model.getOnceCoinValue());
            sevenDayCoinsView.setText(model.getDayCoinValue());
            // e.g. 30 days gives "Total 30 days".
            every7DayView.setText("Total " + model.getDays() + " days");
            // Pay price
            LocalPriceBean localPriceBean = BillingClientHelper.getInstance().loadLocalPrice(model.getProductId());
            // Falls back to "$" plus the model price when there is no cached entry or its price
            // text is empty, e.g. price "4.99" shows "$4.99".
            if( localPriceBean!= null  ) {
                if(!TextUtils.isEmpty(localPriceBean.pLocalPrice)){
                    needPayView.setText(localPriceBean.pLocalPrice);
                }else {
                    needPayView.setText(String.format("$%s",model.getPrice()));
                }
            } else {
                needPayView.setText(String.format("$%s",model.getPrice()));
            }
            // Original price, which applyStyle shows struck through.
            discountAmountView.setText(model.getOriginalPrice());

            applyStyle(model.isSelected());
            // Hot
            if (TextUtils.isEmpty(model.getTag())){
                hotTagView.setVisibility(View.GONE);
                hotTagIcon.setVisibility(View.GONE);
            }else {
                hotTagView.setVisibility(View.VISIBLE);
                hotTagIcon.setVisibility(View.VISIBLE);
                hotTagView.setText(model.getTag());
            }
        }

        /**
         * Selected and unselected cards differ only in the text color and background drawables
         * chosen here; all the styled views get the set picked by the flag.
         */
        public final void applyStyle(boolean selected) {
            int selectedTextColor = ContextCompat.getColor(itemRoot.getContext(), R.color.novel_now_pay_item_title_week_color);
            int selectedCardBg;
            int selectedInnerCardBg;
            int selectedDiscountBg;
            if (selected) {
                selectedTextColor = ContextCompat.getColor(itemRoot.getContext(), R.color.novel_now_pay_membership_week_once);
                selectedCardBg = R.drawable.novel_now_bg_membership_product_weekly;
                selectedInnerCardBg = R.drawable.novel_now_bg_membership_product_inner;
                selectedDiscountBg = R.drawable.novel_now_shape_member_discount_bg;
            } else {
                selectedTextColor = ContextCompat.getColor(itemRoot.getContext(), R.color.novel_now_pay_membership_month_once);
                selectedCardBg = R.drawable.novel_now_bg_membership_product_month;
                selectedInnerCardBg = R.drawable.novel_now_bg_membership_product_inner_month;
                selectedDiscountBg = R.drawable.novel_now_shape_member_discount_month_bg;
            }


            itemRoot.setBackgroundResource(selectedCardBg);
            totalTextView.setTextColor(selectedTextColor);
            totalCoinView.setTextColor(selectedTextColor);
            coinsTagView.setTextColor(selectedTextColor);
            onceCoinsLayout.setBackgroundResource(selectedInnerCardBg);
            atOnceView.setTextColor(selectedTextColor);
            sevenDayLayout.setBackgroundResource(selectedInnerCardBg);
            every7DayView.setTextColor(selectedTextColor);
            memberLogoView.setBackgroundResource(selectedInnerCardBg);
            discountLayout.setBackgroundResource(selectedDiscountBg);
            // setFlags replaces all paint flags with strike-through plus anti-alias, so the
            // original price always appears crossed out.
            discountAmountView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);


        }
    }
}
