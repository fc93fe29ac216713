package app.novel.account;

import com.blankj.utilcode.util.Utils;

import com.blankj.utilcode.util.SizeUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DateUtils;

import com.fennolio.novel.R;
import com.fennolio.novel.base.db_fennolio.bean.ReadHistoryBean;
import com.fennolio.novel.base.images_fennolio.ImageViewUtilsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Adapter class for reading history items.
 */
public class ReadHistoryAdapter extends RecyclerView.Adapter {

    public final List<ReadHistoryBean> items = new ArrayList<>();
    public final int itemSpacing = SizeUtils.dp2px(5);

    /**
     * Sets the list of read history items.
     *
     * @param newItems The new list of items to be set.
     */
    public void setItems(List<ReadHistoryBean> newItems) {
        // The elements are copied into this list, so later changes to the caller's list do not
        // affect the adapter.
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Appends new items to the list.
     *
     * @param newItems The list of items to be appended.
     */
    public void append(List<ReadHistoryBean> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Removes an item with the specified ID.
     *
     * @param id The ID of the item to be removed.
     */
    public void remove(int id) {
        // Only the first item with a matching id is removed. Any duplicates stay.
        for (Iterator<ReadHistoryBean> iterator = items.iterator(); iterator
                .hasNext();) {
            ReadHistoryBean bean = iterator.next();
            if (bean.getId() == id) {
                iterator.remove();
                break;
            }
        }
        // The whole list is refreshed even when no item matched.
        notifyDataSetChanged();
    }

    /**
     * Clears all items from the list.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Retrieves the item at the given position.
     *
     * @param position The position of the item to retrieve.
     * @return The ReadHistoryBean at the specified position.
     */
    public ReadHistoryBean getItem(int position) {
        return items.get(position);
    }

    /**
     * Interface for handling item clicks.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, ReadHistoryBean itemBean);
    }

    public OnItemClickListener listener;

    @Override
    public ReadHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.novel_now_item_read_history, parent, false);
        return new ReadHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder makes only this holder type.
        ReadHistoryAdapter.this.bindItem((ReadHistoryViewHolder) holder, position);
    }

    public void bindItem(ReadHistoryViewHolder holder, int position) {
        // Top padding is three spacing units and bottom padding is one. For example, a unit of 15
        // px gives 45 px on top and 15 px below.
        holder.itemView.setPadding(0, itemSpacing * 3, 0, itemSpacing);

        ReadHistoryBean itemBean = items.get(position);
        holder.bind(itemBean, position);

        // The captured position stays valid because every list change calls notifyDataSetChanged,
        // which rebinds all rows.
        holder.itemView.setOnClickListener(v -> ReadHistoryAdapter.this
                .onItemClick(position, itemBean, v));
    }

    private void onItemClick(int position, ReadHistoryBean itemBean, View v) {
        // Clicks are ignored until a listener is set.
        if (listener != null) {
            listener.onItemClick(position, itemBean);
        }
    }

    /**
     * Sets the listener for item clicks.
     *
     * @param listener The OnItemClickListener to be set.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * ViewHolder class for reading history items.
     */
    public class ReadHistoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public TextView nameView;
        public TextView timeView;
        public TextView progressView;

        /**
         * Constructor for the ReadHistoryViewHolder class.
         *
         * @param itemView The view to be set as the item view.
         */
        public ReadHistoryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.tv_time);
            coverView = itemView.findViewById(R.id.iv_cover);
            progressView = itemView.findViewById(R.id.tv_progress);
        }

        /**
         * Binds data to the ViewHolder.
         *
         * @param bean     The ReadHistoryBean to bind.
         * @param position The position of the item.
         */
        public void bind(ReadHistoryBean bean, int position) {
            ImageViewUtilsKt.loadImage(coverView,
                    bean.getCover(),
                    4.0F,
                    R.drawable.novel_now_cover_default_img,
                    R.drawable.novel_now_cover_default_img
            );
            nameView.setText(bean.getBookName());
            // The finished text needs all three conditions: chapter equal to progress, percent
            // exactly 1 and state 0. Otherwise the row shows progress over chapters, for example
            // "12/40".
            if (bean.getChapter() == bean.getProgress() && bean.getPercent() == 1 && bean.getState() == 0) {
                progressView.setText(Utils.getApp().getResources().getString(R.string.novel_now_have_finish_read));
            } else {
                progressView.setText(bean.getProgress() + "/" + bean.getChapter());
            }

            // A time in the future gives a negative diff and shows "just now". Branch order
            // matters: an entry 30 minutes old from before midnight shows minutes, not yesterday.
            long diff = System.currentTimeMillis() - bean.getTime();
            if (diff < TimeUnit.MINUTES.toMillis(1)) {
                timeView.setText(R.string.novel_now_just_now);
            } else if (diff < TimeUnit.HOURS.toMillis(1)) {
                // Integer division floors, so 119 seconds shows 1 minute and 59 min 59 s shows 59.
                long minute = diff / TimeUnit.MINUTES.toMillis(1);
                timeView.setText(Utils.getApp().getString(R.string.novel_now_n_minutes_ago, minute));
            } else if (DateUtils.isToday(bean.getTime())) {
                // This is reached only at one hour or more, and only on the same calendar day. 150
                // minutes shows 2.
                long hour = diff / TimeUnit.HOURS.toMillis(1);
                timeView.setText(Utils.getApp().getString(R.string.novel_now_n_hours_ago, hour));
            } else if (DateUtils.isYesterday(bean.getTime())) {
                timeView.setText(
                        Utils.getApp().getString(
                                R.string.novel_now_yesterday_s,
                                DateUtils.formatTime(bean.getTime())
                        )
                );
            } else if (DateUtils.isThisYear(bean.getTime())) {
                timeView.setText(DateUtils.getMonthName(bean.getTime()) + " " + DateUtils.format2(bean.getTime(), "dd HH:mm"));
            } else {
                // Entries from other years also show the year.
                timeView.setText(DateUtils.getMonthName(bean.getTime()) + " " + DateUtils.format2(bean.getTime(), "dd\uff0cyyyy HH:mm"));
            }
        }
    }
}
