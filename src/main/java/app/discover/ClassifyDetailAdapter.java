/*
 * Shows a paged list of DiscoverItemBean rows in a RecyclerView. Callers load the first page with
 * replaceItems and later pages with appendItems, passing hasMore each time. Each row fills name,
 * intro, state, score, a star icon and a cover loaded through shared RequestOptions. The last row
 * shows an end marker only when hasMore is false. A tap forwards the row's position and item to
 * the optional listener.
 */
package app.discover;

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
import com.fennolio.novel.ui.main_fennolio.bean.DiscoverItemBean;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;

public class ClassifyDetailAdapter extends RecyclerView.Adapter<ClassifyDetailAdapter.ClassifyDetailViewHolder> {

    public OnItemClickListener listener;
    /**
     * Owned by the adapter; callers' lists are copied into it, so later changes to a passed list
     * do not change what is shown.
     */
    public final List<DiscoverItemBean> items = new ArrayList<>();
    /**
     * Read in each holder's bind, but only for the row at the last index.
     */
    public boolean hasMore;

    /**
     * Built once and shared by every bind; the same default image serves as both placeholder and
     * error image.
     */
    public final RequestOptions coverOptions = new RequestOptions()
            .placeholder(R.drawable.novel_now_cover_default_img)
            .error(R.drawable.novel_now_cover_default_img);

    public void replaceItems(List<DiscoverItemBean> items, boolean hasMore) {
        this.hasMore = hasMore;
        this.items.clear();
        this.items.addAll(items);
        // A full refresh is needed because the end marker on the last row depends on hasMore even
        // when the items are unchanged.
        notifyDataSetChanged();
    }

    public void appendItems(List<DiscoverItemBean> items, boolean hasMore) {
        this.hasMore = hasMore;
        // Appending moves the last index, so the whole list is rebound. Example: 10 rows with
        // hasMore false show the marker on index 9; after appending 10 more, index 9 hides it and
        // index 19 shows it if hasMore is still false.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ClassifyDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.novel_now_item_classify_detail, parent, false);
        return new ClassifyDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClassifyDetailViewHolder holder, int position) {
        DiscoverItemBean item = items.get(position);
        holder.bind(position, item, coverOptions);
        // Each bind sets a new click listener that captures this bind's position and item,
        // replacing the one a recycled holder carried before.
        holder.itemView.setOnClickListener(v -> onItemCLick(position, item, v));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void onItemCLick(int index, DiscoverItemBean item, View view) {
        // Taps are dropped when no listener has been set.
        if (listener != null) {
            listener.onItemClick(index, item);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int index, DiscoverItemBean item);
    }

    /**
     * An inner, non-static class, so bind can read the adapter's items and hasMore directly.
     */
    public class ClassifyDetailViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView introView;
        public TextView stateView;
        public TextView countView;
        public ImageView countIconView;
        public ImageView coverView;
        public View endView;

        /**
         * The views are looked up once per holder and reused on every later bind.
         */
        public ClassifyDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            introView = itemView.findViewById(R.id.tv_intro);
            stateView = itemView.findViewById(R.id.tv_state);
            countView = itemView.findViewById(R.id.tv_count);
            coverView = itemView.findViewById(R.id.iv_cover);
            countIconView = itemView.findViewById(R.id.iv_count);
            endView = itemView.findViewById(R.id.recycler_end);
        }

        public void bind(int index, DiscoverItemBean item, RequestOptions coverOptions) {
            nameView.setText(item.getBookName());
            introView.setText(item.getIntro());
            stateView.setText(item.getStateName());
            countView.setText(item.getScore());
            // The star icon is loaded by resource name on every bind.
            ImageLoaderKt.loadLocalImage(countIconView, "novel_now_ic_star_score");

            Glide.with(coverView.getContext())
                    .load(item.getCover())
                    .apply(coverOptions)
                    .into(coverView);

            // Only the last index can show the marker. The else branch resets it because a
            // recycled holder that was last before could still have it visible.
            if (index == items.size() - 1) {
                endView.setVisibility(hasMore ? View.GONE : View.VISIBLE);
            } else {
                endView.setVisibility(View.GONE);
            }
        }
    }

}
