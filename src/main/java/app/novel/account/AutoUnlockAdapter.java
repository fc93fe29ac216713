/*
 * Lists auto-unlock book entries in a RecyclerView, each row showing a book name, a cover loaded
 * through Glide and an on/off switch. Callers feed pages of data through addItems or replaceItems,
 * which also record in hasMore whether more pages follow; the last row's end divider depends on
 * that flag. Taps on a row and on its switch both go to the one OnConfigActionListener, if one is
 * set. Every bind draws the switch as on, so the only switch change a row can report is turning
 * off.
 */
package app.novel.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fennolio.novel.R;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.ui.mine_fennolio.bean.AutoUnlockConfigBean;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;

public class AutoUnlockAdapter extends RecyclerView.Adapter<AutoUnlockAdapter.ConfigViewHolder> {

    /**
     * Callback pair: a row tap reports the item and its position, a switch tap also reports the
     * new switch state.
     */
    public interface OnConfigActionListener {
        void onItemClick(int position, AutoUnlockConfigBean item);
        void onSwitchToggled(int position, AutoUnlockConfigBean item, boolean isOn);
    }

    /**
     * Backing list changed in place by addItems and replaceItems; its size drives getItemCount.
     */
    public List<AutoUnlockConfigBean> items = new ArrayList<>();
    public OnConfigActionListener clickListener;
    /**
     * Shared Glide options so that a cover that is still loading or fails to load shows the
     * default cover drawable.
     */
    public RequestOptions requestOptions = new RequestOptions()
             .placeholder(R.drawable.novel_now_cover_default_img)
             .error(R.drawable.novel_now_cover_default_img);
    /**
     * Set by the latest addItems or replaceItems call; bind reads it to decide whether the end
     * divider shows.
     */
    public boolean hasMore;

    public void setClickListener(OnConfigActionListener listener) {
        this.clickListener = listener;
    }

    /**
     * Appends a page after the existing rows, e.g. 20 rows plus a page of 10 gives 30, then
     * redraws all rows; the hasMore of the newest page wins.
     */
    public void addItems(List<AutoUnlockConfigBean> newItems, boolean hasMore) {
        this.hasMore = hasMore;
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Drops the current rows before adding, as for a refresh or a first page.
     */
    public void replaceItems(List<AutoUnlockConfigBean> newItems, boolean hasMore) {
        this.hasMore = hasMore;
        this.items.clear();
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public ConfigViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.novel_now_item_auto_unlock_config, parent, false);
        return new ConfigViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ConfigViewHolder holder, int position) {
        AutoUnlockConfigBean item = items.get(position);
        // The third argument is true only for the last row, so bind can decide on the end divider.
        holder.bind(item,position, position == items.size() - 1);
        // Set on every bind because holders are reused for other rows; the position and item are
        // those captured at this bind.
        holder.itemView.setOnClickListener(v -> onConfigClicked(position, item, v));
    }

    private void onConfigClicked(int position, AutoUnlockConfigBean item, View v) {
        if (clickListener != null) {
            clickListener.onItemClick(position, item);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public class ConfigViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView coverView;
        public ImageView switcherView;
        public FrameLayout switcherLayout;
        public View endDivider;

        public ConfigViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            coverView = itemView.findViewById(R.id.iv_cover);
            switcherView = itemView.findViewById(R.id.iv_switcher);
            switcherLayout = itemView.findViewById(R.id.fl_switcher);
            endDivider = itemView.findViewById(R.id.recycler_end);
        }

        /**
         * Resets every view for the given row, since a recycled holder still carries the state of
         * the row it showed before.
         */
        public void bind(AutoUnlockConfigBean model,int position,boolean isEnd) {
            nameView.setText(model.getBookName());

            // Selected means the switch is on; onSwitcherClicked reads this flag, so each rebind
            // restores the on state.
            switcherLayout.setSelected(true);
            ImageLoaderKt.loadLocalImage(switcherView, "novel_now_ic_auto_unlock_open");

            Glide.with(itemView.getContext())
                    .load(model.getCover())
                    .apply(requestOptions)
                    .into(coverView);

            switcherLayout.setOnClickListener(v -> onSwitcherClicked(position, model, v));

            // Only the last row may show the divider, and only when hasMore is false, i.e. the
            // list has reached its end; with hasMore true it stays hidden.
            if (isEnd){
                endDivider.setVisibility(hasMore ? View.GONE:View.VISIBLE);
            }else {
                endDivider.setVisibility(View.GONE);
            }
        }

        /**
         * A tap on a switch that is on flips it off, shows the closed image and reports false to
         * the listener; a tap on a switch already off returns early and reports nothing.
         */
        private void onSwitcherClicked(int position, AutoUnlockConfigBean item, View v) {
            if (!v.isSelected()){
                return;
            }
            v.setSelected(!v.isSelected());
            if (v.isSelected()) {
                ImageLoaderKt.loadLocalImage(switcherView, "novel_now_ic_auto_unlock_open");
            } else {
                ImageLoaderKt.loadLocalImage(switcherView, "novel_now_ic_auto_unlock_close");
            }
            if (clickListener != null) {
                clickListener.onSwitchToggled(position, item, false);
            }
        }
    }
}
