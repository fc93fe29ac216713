/*
 * Shows discover items as tappable tags in a RecyclerView, giving the first two rows a distinct
 * style. setItems copies the given list into the adapter's own list and redraws all rows.
 * onBindViewHolder hands each item to HotTagHolder for styling and text, and attaches a click
 * handler that forwards the position and item to the current OnTagClickListener.
 */
package ui.search;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolio.novel.R;
import com.fennolio.novel.app.FennoLioApp;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.ui.main_fennolio.bean.DiscoverModel;

import java.util.ArrayList;
import java.util.List;

public class HotTagAdapter extends RecyclerView.Adapter {

    public List items = new ArrayList<>();
    public OnTagClickListener tagClickListener;

    /**
     * The listener field is read at tap time, so a listener set after rows were bound still
     * receives their clicks; with no listener set, the tap is dropped.
     */
    private void dispatchTagClick(int position, DiscoverModel.Items.InnerItems item, View view) {
        if (this.tagClickListener != null) {
            tagClickListener.onTagClick(position, item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Elements must be InnerItems and holders must be HotTagHolder, the only type
        // onCreateViewHolder creates, or these casts throw.
        DiscoverModel.Items.InnerItems item = (DiscoverModel.Items.InnerItems) items.get(position);
        HotTagHolder hotTagHolder = (HotTagHolder) holder;
        hotTagHolder.bind(position, item);
        hotTagHolder.itemView.setOnClickListener(view -> dispatchTagClick(position, item, view));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotTagHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.novel_now_item_search_hot_tag, parent, false));
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.tagClickListener = listener;
    }

    public interface OnTagClickListener {
        void onTagClick(int position, DiscoverModel.Items.InnerItems item);
    }

    public static class HotTagHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super(itemView) returns, so itemView is already set here;
         * the fire icon is loaded once per holder in the constructor, not on each bind.
         */
        public ImageView hotIcon = itemView.findViewById(R.id.iv_hot);
        public TextView nameView;

        public HotTagHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            ImageLoaderKt.loadLocalImage(hotIcon, "novel_now_ic_fire");
        }

        public void bind(int position, DiscoverModel.Items.InnerItems item) {
            // Both branches set icon visibility, text colour and background, so a recycled holder
            // drops its previous row's look; index 1 gets the hot style, index 2 the normal one.
            if (position <= 1) {
                // 前两个热门标签
                hotIcon.setVisibility(View.VISIBLE);
                nameView.setTextColor(ContextCompat.getColor(FennoLioApp.getAppContext(), R.color.novel_now_tab_text_main));
                itemView.setBackgroundResource(R.drawable.novel_now_bg_search_tag_hot);
            } else {
                hotIcon.setVisibility(View.GONE);
                nameView.setTextColor(Color.parseColor("#292828"));
                itemView.setBackgroundResource(R.drawable.novel_now_bg_search_tag_normal);
            }
            nameView.setText(item.getBookName());
        }
    }
}
