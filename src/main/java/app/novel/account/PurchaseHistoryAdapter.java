package app.novel.account;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DateUtils;

import com.fennolio.novel.R;
import com.fennolio.novel.ui.mine_fennolio.bean.PurchaseHistoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A custom RecyclerView adapter for displaying purchase history items.
 */
public class PurchaseHistoryAdapter extends RecyclerView.Adapter {

    public final List<PurchaseHistoryBean> items = new ArrayList<>();
    /**
     * The end marker is shown only on the last row, and only when this is false.
     */
    public boolean hideEndMarker;
    /**
     * Only pay types 1 and 2 have names. Any other type gives 0 from get(), and setText with
     * resource id 0 throws Resources.NotFoundException.
     */
    public SparseIntArray paymentTypeNames = new SparseIntArray(2);

    public PurchaseHistoryAdapter() {
        paymentTypeNames.put(1, R.string.novel_now_apple_pay);
        paymentTypeNames.put(2, R.string.novel_now_google_pay);
    }

    /**
     * Sets the items in the adapter.
     *
     * @param newItems        The list of new purchase history items to replace the existing items.
     * @param hideEndMarker   Whether to hide the end marker.
     */
    public void setItems(List<PurchaseHistoryBean> newItems, boolean hideEndMarker) {
        // The flag is set before the notify so the rebind reads the new value.
        this.hideEndMarker = hideEndMarker;
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Adds new items to the adapter.
     *
     * @param newItems        The list of new purchase history items to append to the existing items.
     * @param hideEndMarker   Whether to hide the end marker.
     */
    public void addItems(List<PurchaseHistoryBean> newItems, boolean hideEndMarker) {
        this.hideEndMarker = hideEndMarker;
        // The full refresh also rebinds the previous last row, so its end marker is hidden and
        // only the new last row can show it.
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public PurchaseHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.novel_now_item_purchase_history, parent, false);
        return new PurchaseHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PurchaseHistoryAdapter.this.bindItem((PurchaseHistoryViewHolder) holder, position);
    }

    public void bindItem(PurchaseHistoryViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * ViewHolder class for displaying purchase history items.
     */
    public class PurchaseHistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView productNameView;
        public TextView priceView;
        public TextView expireKeyView;
        public TextView expireTimeView;
        public TextView effectiveTimeView;
        public TextView payTimeView;
        public TextView payTypeView;
        public TextView orderNoView;
        public View endView;

        /**
         * Constructor for the PurchaseHistoryViewHolder class.
         *
         * @param itemView The view to be inflated and used as the itemView.
         */
        public PurchaseHistoryViewHolder(View itemView) {
            super(itemView);

            productNameView = itemView.findViewById(R.id.tv_product_name);
            priceView = itemView.findViewById(R.id.tv_price);
            expireKeyView = itemView.findViewById(R.id.tv_expire_time_key);
            expireTimeView = itemView.findViewById(R.id.tv_expire_time);
            effectiveTimeView = itemView.findViewById(R.id.tv_effective_time);
            payTimeView = itemView.findViewById(R.id.tv_pay_time);
            payTypeView = itemView.findViewById(R.id.tv_pay_type);
            orderNoView = itemView.findViewById(R.id.tv_order_no);
            endView = itemView.findViewById(R.id.recycler_end);
        }

        /**
         * Binds the data from a PurchaseHistoryBean to the ViewHolder views.
         *
         * @param itemBean The PurchaseHistoryBean containing the data to be bound.
         * @param position The position of the item in the adapter.
         */
        public void bind(PurchaseHistoryBean itemBean, int position) {
            // The same text fills the product and expiry labels. For example, "Gold" becomes "Gold
            // Plan Membership Card".
            String name = itemBean.getName() + " Plan Membership Card";
            productNameView.setText(name);
            priceView.setText(itemBean.getPrice());

            expireKeyView.setText(name);
            expireTimeView.setText(DateUtils.formatDefault(itemBean.getExpireTime()));
            effectiveTimeView.setText(DateUtils.formatDefault(itemBean.getEffectiveTime()));
            payTimeView.setText(DateUtils.formatDefault(itemBean.getBuyTime()));
            int payTypeRes = paymentTypeNames.get(itemBean.getPayType());
            if (payTypeRes != 0) {
                payTypeView.setText(payTypeRes);
            } else {
                payTypeView.setText("");
            }
            orderNoView.setText(itemBean.getOrderNo());

            // Position is compared with the current list size, so after an append only the new
            // last row qualifies.
            if (position == items.size() - 1) {
                endView.setVisibility(hideEndMarker ? View.GONE : View.VISIBLE);
            } else {
                endView.setVisibility(View.GONE);
            }
        }
    }
}
