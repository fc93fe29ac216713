/*
 * Shows a paged list of ColumnBookItem rows in a RecyclerView. replaceItems and appendItems set
 * the contents and a hasMore flag, and each change rebinds the whole list. showReadCount is fixed
 * at construction and makes every row show either an eye icon with the read count or a star icon
 * with the score. The last row shows an end marker only when hasMore is false. Taps go to the
 * optional listener.
 */
package app.discover;

import com.blankj.utilcode.util.Utils;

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
import com.fennolio.novel.ui.main_fennolio.bean.ColumnBookInfo;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;

public class ColumnBookAdapter extends RecyclerView.Adapter<ColumnBookAdapter.ColumnBookViewHolder> {

    public OnItemClickListener listener;
    /**
     * Not final, but the constructor always assigns a new list, and only its contents change after
     * that.
     */
    public List<ColumnBookInfo.ColumnBookItem> items;

    public RequestOptions coverOptions = new RequestOptions()
            .placeholder(R.drawable.novel_now_cover_default_img)
            .error(R.drawable.novel_now_cover_default_img);
    /**
     * Set only by the constructor. It applies to every row.
     */
    public boolean showReadCount;
    /**
     * Read by the holder of the last index to decide whether the end marker shows.
     */
    public boolean hasMore;

    public ColumnBookAdapter(boolean showReadCount) {
        this.showReadCount = showReadCount;
        items = new ArrayList<>();
    }

    /**
     * Clears first, then copies the new page in, so earlier pages are dropped.
     */
    public void replaceItems(List<ColumnBookInfo.ColumnBookItem> items, boolean hasMore) {
        this.hasMore = hasMore;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Adds after the existing rows. The full rebind lets the former last row hide its end marker.
     * Example: 8 rows, then 8 more appended with hasMore false: index 7 hides the marker and index
     * 15 shows it.
     */
    public void appendItems(List<ColumnBookInfo.ColumnBookItem> items, boolean hasMore) {
        this.hasMore = hasMore;
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ColumnBookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.novel_now_item_discover_list, parent, false);
        return new ColumnBookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ColumnBookViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Public and called from onBindViewHolder. The click lambda captures this bind's position and
     * item.
     */
    public void bindItem(ColumnBookViewHolder holder, int position) {
        ColumnBookInfo.ColumnBookItem item = items.get(position);
        holder.bind(position, item);
        holder.itemView.setOnClickListener(v -> onItemClick(position, item, v));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    private void onItemClick(int index, ColumnBookInfo.ColumnBookItem item, View p) {
        if (listener != null) {
            // Runs only when a listener is set; otherwise the tap is ignored.
            listener.onItemClick(index, item);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int index, ColumnBookInfo.ColumnBookItem item);
    }

    /**
     * An inner class, so bind reads the adapter's items, hasMore, showReadCount and coverOptions.
     */
    public class ColumnBookViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverView;
        public TextView nameView;
        public TextView countView;
        public ImageView countIconView;
        public TextView stateView;
        public TextView typesView;
        public TextView introView;
        public View endView;

        public ColumnBookViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            nameView = itemView.findViewById(R.id.tv_name);
            countView = itemView.findViewById(R.id.tv_count);
            countIconView = itemView.findViewById(R.id.iv_count);
            stateView = itemView.findViewById(R.id.tv_state);
            typesView = itemView.findViewById(R.id.tv_types);
            introView = itemView.findViewById(R.id.tv_intro);
            endView = itemView.findViewById(R.id.recycler_end);
        }

        public void bind(int index, ColumnBookInfo.ColumnBookItem item) {
            Glide.with(itemView.getContext())
                    .load(item.getCover())
                    .apply(coverOptions)
                    .into(coverView);

            nameView.setText(item.getBookName());
            // A state of exactly 0 shows the literal "Completed". Any other value shows the
            // on-going string, read through the application context from Utils.getApp().
            stateView.setText(item.getState() == 0 ? "Completed" :
                    Utils.getApp().getString(R.string.novel_now_on_going));
            // Prefixes the category, so "Fantasy" becomes "# Fantasy".
            typesView.setText(String.format("# %s", item.getCategory()));
            // The icon and the text are switched together, so a recycled holder never keeps the
            // other mode's icon.
            if (showReadCount) {
                ImageLoaderKt.loadLocalImage(countIconView, "novel_now_ic_eye_see_num");
                countView.setText(item.getNowReadCount());
            } else {
                ImageLoaderKt.loadLocalImage(countIconView, "novel_now_ic_star_score");
                countView.setText(item.getScore());
            }
            // The intro must be non-null because trim is called on it. Leading and trailing
            // whitespace is removed before display.
            introView.setText(item.getIntro().trim());

            // Only the last index can show the marker. Every other row hides it explicitly,
            // because recycled holders keep their earlier visibility.
            if (index == items.size() - 1) {
                endView.setVisibility(hasMore ? View.GONE : View.VISIBLE);
            } else {
                endView.setVisibility(View.GONE);
            }
        }

    }

}
