/*
 * Shows DiscoverModel.Items.InnerItems rows as covers only. replaceItems swaps in a new list and
 * rebinds all rows. Each bind loads the cover and sets start and end margins by position: outer
 * margins at the two ends of the list and inner margins between rows. Taps go to the optional
 * listener.
 */
package app.discover;

import com.blankj.utilcode.util.SizeUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fennolio.novel.R;
import com.fennolio.novel.ui.main_fennolio.bean.DiscoverModel;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;

public class SpecialBookAdapter extends RecyclerView.Adapter<SpecialBookAdapter.SpecialBookViewHolder> {

    public OnItemClickListener listener;
    public List<DiscoverModel.Items.InnerItems> items = new ArrayList<>();
    /**
     * Outer and inner margins both go through SizeUtils.dp2px once, at construction.
     */
    public final int outerMargin = SizeUtils.dp2px(15f);
    /**
     * Two neighbouring rows each add this inner margin, so the gap between covers is twice this
     * value, 10dp.
     */
    public final int innerMargin = SizeUtils.dp2px(5f);

    public RequestOptions coverOptions = new RequestOptions()
            .placeholder(R.drawable.novel_now_cover_default_img)
            .error(R.drawable.novel_now_cover_default_img);

    /**
     * Clears before copying the new items in, so no rows from the previous list remain.
     */
    public void replaceItems(List<DiscoverModel.Items.InnerItems> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SpecialBookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.novel_now_item_discover_section_special_child, parent, false);
        return new SpecialBookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SpecialBookViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(SpecialBookViewHolder holder, int position) {
        DiscoverModel.Items.InnerItems item = items.get(position);
        holder.bind(item, coverOptions);
        // RecyclerView item LayoutParams extend MarginLayoutParams, so the cast holds. The margins
        // are set on the view's existing params object.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Example with 3 items: index 0 gets 15dp start and 5dp end, index 1 gets 5dp on both
        // sides, index 2 gets 5dp start and 15dp end. With a single item, index 0 takes the first
        // branch, so its end margin is the inner 5dp.
        if (position == 0) {
            params.setMarginStart(outerMargin);
            params.setMarginEnd(innerMargin);
        } else if (position == getItemCount() - 1) {
            params.setMarginStart(innerMargin);
            params.setMarginEnd(outerMargin);
        } else {
            params.setMarginStart(innerMargin);
            params.setMarginEnd(innerMargin);
        }
        // The lambda captures this bind's position and item, replacing any listener left on a
        // recycled view.
        holder.itemView.setOnClickListener(v -> onItemClick(position, item, v));
    }

    private void onItemClick(int index, DiscoverModel.Items.InnerItems item, View view) {
        if (listener != null) {
            // Taps are ignored when no listener is set.
            listener.onItemClick(index, item);
        }

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int index, DiscoverModel.Items.InnerItems item);
    }

    /**
     * Only the cover view is bound; the item's other fields are not shown.
     */
    public static class SpecialBookViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverView;
        public SpecialBookViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
        }

        public void bind(DiscoverModel.Items.InnerItems item, RequestOptions coverOptions) {
            Glide.with(coverView.getContext())
                    .load(item.getCover())
                    .apply(coverOptions)
                    .into(coverView);
        }

    }

}
