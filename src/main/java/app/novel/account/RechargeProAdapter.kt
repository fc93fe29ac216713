/*
 * Binds recharge product rows and tracks one selected row. bindItem fills the price, coins, bonus
 * and ratio from a ProductData.ItemsBean, and marks the row whose position equals
 * selectedPosition. A debounced tap calls setSelectedPosition, which rebinds the old and new rows,
 * and then hands the item to selectListener.
 */
package app.novel.account

import base.DefaultItemAdapter
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.fennolio.novel.R
import com.fennolio.novel.base.images_fennolio.loadLocalImage
import com.fennolio.novel.base.recharge_fennolio.BillingClientHelper
import com.fennolio.novel.ui.mine_fennolio.bean.ProductData
import java.util.Locale

class RechargeProAdapter :
    DefaultItemAdapter<Any, BaseViewHolder>(R.layout.novel_now_item_recharge_pro_quick) {
    override fun convert(holder: BaseViewHolder, bean: Any) {
        bindItem(holder, bean as ProductData.ItemsBean)
    }

    /**
     * Starts at 0, so the first product appears selected before any tap.
     */
    private var selectedPosition = 0

    /**
     * Notifying both indices makes the old row hide its mark and the new row show it; passing the
     * current index just rebinds that row twice.
     */
    fun setSelectedPosition(index: Int) {
        val oldPosition = selectedPosition
        selectedPosition = index
        notifyItemChanged(oldPosition)
        notifyItemChanged(selectedPosition)
    }

    /**
     * This adapter ignores the returned String.
     */
    var selectListener: ((ProductData.ItemsBean) -> String)? = null

    fun bindItem(holder: BaseViewHolder, item: ProductData.ItemsBean) {
        // Prefer the store's localized price, fall back to the USD price.
        val product = BillingClientHelper.getInstance().loadLocalPrice(item.productId)
        // A null result or an empty pLocalPrice both fall back to the item's price; for example, a
        // price of 4.99 shows as US$4.99.
        product?.let {
            if (!TextUtils.isEmpty(it.pLocalPrice)) {
                holder.setText(R.id.tvPrice, it.pLocalPrice)
            } else {
                holder.setText(R.id.tvPrice, "US$${item.price}")
            }
        }?: run {
            holder.setText(R.id.tvPrice, "US$${item.price}")
        }
        holder.setText(R.id.tvCoinValue, item.baseCoins.toString())
        holder.setText(R.id.tvGivingBonus, "+ ${item.bonusValue} Bonus")
        // %% prints a literal percent sign, so a handselRatio of 20 reads +20%.
        holder.setText(R.id.tvPercent, String.format(Locale.getDefault(), "+%d%%", item.handselRatio))
        holder.getView<RoundedImageView>(R.id.ivCurrency).loadLocalImage("novel_now_icon_currency")
        if (item.handselRatio == 0) {
            holder.getView<TextView>(R.id.tvPercent).visibility = View.GONE
        } else {
            holder.getView<TextView>(R.id.tvPercent).visibility = View.VISIBLE
        }
        val selectIv = holder.getView<RoundedImageView>(R.id.iv_select)
        if (selectedPosition == getItemPosition(item)) {
            selectIv.visibility = View.VISIBLE
        } else {
            selectIv.visibility = View.INVISIBLE
        }
        val bonusValue = item.bonusValue
        // A null, non-numeric or non-positive bonusValue, such as "0" or "abc", leaves the bonus
        // INVISIBLE, so it still keeps its space.
        bonusValue?.toIntOrNull()?.let {
            if (it > 0) {
                holder.getView<TextView>(R.id.tvGivingBonus).visibility = View.VISIBLE
            } else {
                holder.getView<TextView>(R.id.tvGivingBonus).visibility = View.INVISIBLE

            }
        }?: run {
            holder.getView<TextView>(R.id.tvGivingBonus).visibility = View.INVISIBLE
        }

        // Debounced click selects this item and notifies the listener.
        ClickUtils.applySingleDebouncing(holder.itemView, 500L) {
            // The position is read when the tap fires rather than captured at bind time, so it
            // reflects where the row currently sits.
            setSelectedPosition(holder.absoluteAdapterPosition)
            selectListener?.invoke(item)
        }

    }
}
