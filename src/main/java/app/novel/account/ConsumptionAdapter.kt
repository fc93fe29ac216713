/*
 * Fills each consumption-history row from a PassCardHistoryBean. convert casts the row item and
 * hands it to convertItem, which writes the use time, detail, optional title and card kind into
 * the row's views. No state is kept between rows.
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

class ConsumptionAdapter :
    DefaultItemAdapter<Any, BaseViewHolder>(R.layout.novel_now_item_pass_card_consumption) {
    override fun convert(holder: BaseViewHolder, bean: Any) {
        // Any item that is not a PassCardHistoryBean throws ClassCastException here.
        convertItem(holder,bean as PassCardHistoryBean)
    }

    fun convertItem(holder: BaseViewHolder, item: PassCardHistoryBean) {
        val cardIv = holder.getView<ImageView>(R.id.iv_card)
        val cardTv = holder.getView<TextView>(R.id.tv_pass_card)
        val titleV = holder.getView<TextView>(R.id.tv_title)
        val timeTv = holder.getView<TextView>(R.id.tv_time)
        val desTv = holder.getView<TextView>(R.id.tv_desc)
        // The pattern's leading space separates the DateUtils month name from the day, year and
        // time.
        timeTv.text =
            "${DateUtils.monthName(item.useTime)}${
                DateUtils.formatMillis(
                    item.useTime,
                    " dd, yyyy HH:mm"
                )
            }"
        desTv.text = item.detail
        val title = item.title
        // Both branches set visibility, so a recycled row whose title was hidden shows again for
        // the next item that has a title.
        if (title.isNullOrEmpty()) {
            titleV.visibility = View.GONE
        } else {
            titleV.text = item.title
            titleV.visibility = View.VISIBLE
        }
        // Only type 1 counts as special; 0 or any other value gets the normal card.
        if (item.type == 1) {
            cardTv.text = "Special PassCard"
            cardIv.setImageResource(R.drawable.novel_now_ic_pass_card_special)
        } else {
            cardTv.text = "PassCard"
            cardIv.setImageResource(R.drawable.novel_now_ic_pass_card_normol)
        }
    }
}
