/*
 * Fills each received pass-card row from a PassCardHistoryBean, showing its creation time, detail,
 * optional title and card kind. The use-now button is registered for child clicks once, at
 * construction, so its taps go to the adapter's child-click listener. The button is shown only on
 * special cards.
 */
package app.novel.account

import base.DefaultItemAdapter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fennolio.novel.R
import com.fennolio.novel.ui.mine_fennolio.bean.PassCardHistoryBean
import app.utils.DateUtils

class ReceivedAdapter :
    DefaultItemAdapter<Any, BaseViewHolder>(R.layout.novel_now_item_pass_card_received) {
    init {
        // Registering in init puts the id in place before any row is bound.
        addChildClickViewIds(R.id.tv_user_now)
    }

    override fun convert(holder: BaseViewHolder, bean: Any) {
        // Items that are not PassCardHistoryBean throw ClassCastException.
        convertItem(holder, bean as PassCardHistoryBean)
    }

    fun convertItem(holder: BaseViewHolder, item: PassCardHistoryBean) {
        val cardIv = holder.getView<ImageView>(R.id.iv_card)
        val titleV = holder.getView<TextView>(R.id.tv_title)
        val cardTv = holder.getView<TextView>(R.id.tv_pass_card)
        val timeTv = holder.getView<TextView>(R.id.tv_time)
        val desTv = holder.getView<TextView>(R.id.tv_desc)
        val userNowTv = holder.getView<TextView>(R.id.tv_user_now)
        // Uses createTime, unlike the use and expiry times shown in the sibling lists.
        timeTv.text = "${DateUtils.monthName(item.createTime)}${DateUtils.formatMillis(
            item.createTime,
            " dd, yyyy HH:mm"
        )}"
        desTv.text = item.detail
        val title = item.title
        // Both branches set visibility, so a recycled row's title state is always refreshed.
        if (title.isNullOrEmpty()) {
            titleV.visibility = View.GONE
        } else {
            titleV.text = item.title
            titleV.visibility = View.VISIBLE
        }
        // Type 1 shows the special card together with the use-now button; any other type hides the
        // button.
        if (item.type == 1) {
            cardTv.text = "Special PassCard"
            cardIv.setImageResource(R.drawable.novel_now_ic_pass_card_special)
            userNowTv.visibility = View.VISIBLE
        } else {
            cardTv.text = "PassCard"
            cardIv.setImageResource(R.drawable.novel_now_ic_pass_card_normol)
            userNowTv.visibility = View.GONE
        }
    }


}
