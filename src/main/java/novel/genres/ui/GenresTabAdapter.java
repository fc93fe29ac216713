/*
 * RecyclerView adapter for a list of genre tabs with one selected entry. The selection is kept as
 * a position. updateItems and selectByCid map a cid to that position, falling back to 0 when no
 * tab matches, and every change redraws all rows so the old and new selection both restyle.
 * TabViewHolder is static, so bindItem passes it the selected position. Clicks go to an optional
 * OnTabClickListener; the click path does not change the selection.
 */
package novel.genres.ui;

import com.blankj.utilcode.util.SizeUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolio.novel.R;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.ui.genres_fennolio.bean.GenresTagBean;

import app.util.StringHelper;

import java.util.ArrayList;
import java.util.List;

public class GenresTabAdapter extends RecyclerView.Adapter<GenresTabAdapter.TabViewHolder> {

    public final List<GenresTagBean> items = new ArrayList<>();
    public OnTabClickListener listener;
    public int selectedPosition = 0;
    public int itemMargin = SizeUtils.dp2px(10f);


    public void updateItems(int cid, List<GenresTagBean> items) {
        this.items.clear();
        this.items.addAll(items);
        // The selection is recomputed against the new list, so a cid missing from it selects the
        // first tab.
        selectedPosition = findPositionByCid(cid);
        notifyDataSetChanged();
    }

    public void selectByCid(int cid) {
        setSelectedPosition(findPositionByCid(cid));
    }

    /**
     * Linear scan returning the first matching index; an unknown cid yields 0, the same as the
     * first tab.
     */
    public final int findPositionByCid(int cid) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getCid() == cid) {
                return i;
            }
        }
        return 0;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.novel_now_item_genres_tab, parent, false);
        return new TabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void bindItem(TabViewHolder holder, int position) {
        GenresTagBean item = items.get(position);
        holder.bind(item, position, selectedPosition);
        holder.itemView.setOnClickListener(v -> onItemClick(position, item, v));
        // RecyclerView.LayoutParams extends MarginLayoutParams, so the cast holds for these rows;
        // only the first row gets the 10dp top margin, and others reset it to 0 after recycling.
        ViewGroup.MarginLayoutParams itemViewLp = (ViewGroup.MarginLayoutParams)holder.itemView.getLayoutParams();
        if (position <= 0) {
            itemViewLp.topMargin = itemMargin;
        } else {
            itemViewLp.topMargin = 0;
        }
    }

    private void onItemClick(int position, GenresTagBean item, View v) {
        if (listener != null) listener.onTabClick(position, item);
    }

    public static class TabViewHolder extends RecyclerView.ViewHolder {
        public ImageView hotIcon;
        public TextView nameText;

        public TabViewHolder(View itemView) {
            super(itemView);
            hotIcon = itemView.findViewById(R.id.iv_hot);
            nameText = itemView.findViewById(R.id.tv_name);
            // The hot icon never changes, so it is loaded once per holder rather than on each
            // bind.
            ImageLoaderKt.loadLocalImage(hotIcon, "novel_now_ic_genres_hot");
        }

        public void bind(GenresTagBean item, int position, int selectedPosition) {
            // Only the first two tabs show the hot icon.
            hotIcon.setVisibility(position <= 1 ? View.VISIBLE : View.GONE);
            int wordsCount = StringHelper.countWords(item.getName());
            // A single-word name is capped at one line; longer names may wrap to two.
            if (wordsCount <= 1) {
                nameText.setMaxLines(1);
            } else {
                nameText.setMaxLines(2);
            }
            nameText.setText(item.getName());
            if (selectedPosition == position) {
                int themeColor = ContextCompat.getColor(nameText.getContext(), R.color.novel_now_theme_color);
                nameText.setTextColor(themeColor);
                itemView.setBackgroundResource(R.drawable.novel_now_bg_genres_tab);
            } else {
                int textColor = ContextCompat.getColor(nameText.getContext(), R.color.novel_now_tab_text_secondary);
                nameText.setTextColor(textColor);
                // Resource 0 clears the background a recycled holder may carry from having been
                // selected.
                itemView.setBackgroundResource(0);
            }
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int position, GenresTagBean item);
    }

}
