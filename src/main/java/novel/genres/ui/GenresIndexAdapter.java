/*
 * RecyclerView adapter for a ranked list of genre books. It keeps its own list of DiscoverItemBean
 * entries, which setItems replaces and appendItems extends, and each change redraws every row. The
 * inner IndexViewHolder reads the adapter's items, hasMore and genresOrderIcons while binding, so
 * a row's rank badge and end divider depend on its position and the list's state. Clicks go to an
 * optional ItemClickListener with the bound position and item.
 */
package novel.genres.ui;

import com.blankj.utilcode.util.Utils;

import com.blankj.utilcode.util.SizeUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennolio.novel.R;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.base.images_fennolio.ImageViewUtilsKt;
import com.fennolio.novel.ui.main_fennolio.bean.DiscoverItemBean;

import java.util.ArrayList;
import java.util.List;

public class GenresIndexAdapter extends RecyclerView.Adapter<GenresIndexAdapter.IndexViewHolder> {

    public final List<DiscoverItemBean> items = new ArrayList<>();
    public ItemClickListener listener;
    public boolean hasMore;
    /**
     * Top padding of 2.5dp converted to pixels, applied only to the first row.
     */
    public int coverTopPadding = SizeUtils.dp2px(2.5f);
    /**
     * Rank badge image names indexed by position; rows 0 to 9 get a badge, later rows hide it.
     */
    public String[] genresOrderIcons =
            new String[]{"novel_now_ic_genres_order_1",
                    "novel_now_ic_genres_order_2",
                    "novel_now_ic_genres_order_3",
                    "novel_now_ic_genres_order_4",
                    "novel_now_ic_genres_order_5",
                    "novel_now_ic_genres_order_6",
                    "novel_now_ic_genres_order_7",
                    "novel_now_ic_genres_order_8",
                    "novel_now_ic_genres_order_9",
                    "novel_now_ic_genres_order_10"};


    /**
     * Replaces the contents; hasMore is stored before the redraw because binding the last row
     * reads it.
     */
    public void setItems(List<DiscoverItemBean> items, boolean hasMore) {
        this.hasMore = hasMore;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * A full redraw also rebinds the previous last row, so its end divider is hidden once more
     * rows follow it.
     */
    public void appendItems(List<DiscoverItemBean> items, boolean hasMore) {
        this.hasMore = hasMore;
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public IndexViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.novel_now_item_genres_index, parent, false);
        return new IndexViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IndexViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void bindItem(IndexViewHolder holder, int position) {
        DiscoverItemBean item = items.get(position);
        holder.bind(position, item);
        // The listener captures position and item at bind time; each list change calls
        // notifyDataSetChanged, so rows are rebound with current values.
        holder.itemView.setOnClickListener(v -> onItemClick(position, item, v));
        // Other rows reset the padding because a recycled view may still carry the first row's
        // padding.
        if (position <= 0) {
            holder.itemView.setPadding(0, coverTopPadding, 0, 0);
        } else {
            holder.itemView.setPadding(0, 0, 0, 0);
        }
    }


    private void onItemClick(int position, DiscoverItemBean item, View v) {
        if (listener != null) listener.onItemClick(position, item);
    }

    public class IndexViewHolder extends RecyclerView.ViewHolder {
        public ImageView countIcon;
        public ImageView orderIcon;
        public ImageView coverImage;
        public TextView nameText;
        public TextView introText;
        public TextView countText;
        public TextView stateText;
        public TextView typesText;
        public View endDivider;

        public IndexViewHolder(View view) {
            super(view);
            countIcon = view.findViewById(R.id.iv_count);
            orderIcon = view.findViewById(R.id.iv_order);
            coverImage = view.findViewById(R.id.iv_cover);
            nameText = view.findViewById(R.id.tv_name);
            introText = view.findViewById(R.id.tv_intro);
            countText = view.findViewById(R.id.tv_count);
            stateText = view.findViewById(R.id.tv_state);
            typesText = view.findViewById(R.id.tv_types);
            endDivider = view.findViewById(R.id.recycler_end);

        }

        public void bind(int position, DiscoverItemBean item) {

            ImageLoaderKt.loadLocalImage(countIcon, "novel_now_ic_eye_see_num");
            nameText.setText(item.getBookName());
            introText.setText(item.getIntro());
            // State 0 shows the literal Completed; any other value shows the on-going string
            // resource.
            stateText.setText(item.getState() == 0 ? "Completed" : Utils.getApp().getString(R.string.novel_now_on_going));
            countText.setText(item.getNowReadCount());
            typesText.setText(item.getCategory());
            ImageViewUtilsKt.loadImage(coverImage,
                    item.getCover(),
                    6.0F,
                    R.drawable.novel_now_cover_default_img,
                    R.drawable.novel_now_cover_default_img);
            if (position < genresOrderIcons.length) {
                orderIcon.setVisibility(View.VISIBLE);
                ImageLoaderKt.loadLocalImage(orderIcon, genresOrderIcons[position]);
            } else {
                orderIcon.setVisibility(View.GONE);
            }
            // The divider shows only on the last row when hasMore is false: with 20 items, row 19
            // shows it if no more pages follow and hides it otherwise.
            if (position == items.size() - 1) {
                endDivider.setVisibility(hasMore ? View.GONE : View.VISIBLE);
            } else {
                endDivider.setVisibility(View.GONE);
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position, DiscoverItemBean item);
    }

}
