/*
 * Shows DiscoverModel.Items.InnerItems rows with cover, name and a count in a RecyclerView.
 * replaceItems sets the contents and the count mode together and then rebinds everything. On each
 * bind, the first two positions get left padding, the last two get right padding and the others
 * get none. Taps go to the optional listener; getItem gives bounds-checked access.
 */
package app.discover;

import com.blankj.utilcode.util.SizeUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fennolio.novel.R;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.ui.main_fennolio.bean.DiscoverModel;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;

public class HotBookAdapter extends RecyclerView.Adapter<HotBookAdapter.HotBookViewHolder> {

    /**
     * Callers' lists are copied into this list by replaceItems, not kept by reference.
     */
    public List<DiscoverModel.Items.InnerItems> items = new ArrayList<>();

    public OnItemClickListener listener;

    // 显示阅读量 还是评分
    public boolean showReadCount;
    /**
     * Converted from 13.5dp to pixels once. It is used as the left padding of positions 0 and 1
     * and as the right padding of the last two positions.
     */
    public int edgePadding = SizeUtils.dp2px(13.5f);
    public RequestOptions coverOptions = new RequestOptions()
            .placeholder(R.drawable.novel_now_cover_default_img)
            .error(R.drawable.novel_now_cover_default_img);

    /**
     * The mode is stored before the rebind, so every row switches between read count and score at
     * the same time.
     */
    public void replaceItems(boolean showReadCount, List<DiscoverModel.Items.InnerItems> items) {
        this.showReadCount = showReadCount;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HotBookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.novel_now_item_discover_section_hot_child, parent, false);
        return new HotBookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HotBookViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(HotBookViewHolder holder, int position) {
        DiscoverModel.Items.InnerItems item = items.get(position);
        // The holder is static, so the mode and options are passed in on each call.
        holder.bind(item, showReadCount, coverOptions);
        // setPadding overwrites all four sides. Example with 6 items: 0 and 1 get left padding, 4
        // and 5 get right padding, 2 and 3 get none. The first branch is checked first, so with 3
        // items position 1 gets left padding; with 2 items no position gets right padding. The
        // else branch clears padding a recycled view kept.
        if (position <= 1) {
            holder.itemView.setPadding(edgePadding, 0, 0, 0);
        } else if (position >= getItemCount() - 2) {
            holder.itemView.setPadding(0, 0, edgePadding, 0);
        } else {
            holder.itemView.setPadding(0, 0, 0, 0);
        }

        holder.itemView.setOnClickListener(v -> onItemClick(position, item, v));
    }

    private void onItemClick(int index, DiscoverModel.Items.InnerItems item, View view) {
        if (listener != null) {
            listener.onItemClick(index, item);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Out-of-range indexes, negative ones included, return null instead of throwing. With 5 items,
     * index 5 gives null.
     */
    public DiscoverModel.Items.InnerItems getItem(int index) {
        if (index < items.size() && index >= 0) {
            return items.get(index);
        }
        return null;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int index, DiscoverModel.Items.InnerItems item);
    }

    /**
     * Static, so it holds no reference to the adapter and takes everything it needs as bind
     * arguments.
     */
    public static class HotBookViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView countView;
        public ImageView countIconView;
        public ImageView coverView;

        public HotBookViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            countView = itemView.findViewById(R.id.tv_count);
            coverView = itemView.findViewById(R.id.iv_cover);
            countIconView = itemView.findViewById(R.id.iv_count);
        }

        public void bind(DiscoverModel.Items.InnerItems item, boolean showReadCount, RequestOptions coverOptions) {
            Glide.with(coverView.getContext())
                    .load(item.getCover())
                    .apply(coverOptions)
                    .into(coverView);

            nameView.setText(item.getBookName());
            // The icon and the text change together, so a recycled holder never pairs one mode's
            // icon with the other mode's number.
            if (showReadCount) {
                ImageLoaderKt.loadLocalImage(countIconView, "novel_now_ic_eye_see_num");
                countView.setText(item.getNowReadCount());
            } else {
                ImageLoaderKt.loadLocalImage(countIconView, "novel_now_ic_star_score");
                countView.setText(item.getScore());
            }
        }
    }
}
