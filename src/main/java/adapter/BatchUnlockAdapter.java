/*
 * Lists batch-unlock offers in a RecyclerView as single-choice rows and tracks which one is
 * picked. setItems replaces the list. bindItem styles each row for day or night, marks the row at
 * selectedPosition, and fills in the type, cost and discount text. Tapping another row moves
 * selectedPosition, rebinds every row with notifyDataSetChanged, then calls the subclass hook
 * onSelectionChanged, which can read the choice through getSelectedItem. selectedPosition is only
 * an index into items and is not reset when the list is replaced.
 */
package adapter;

import com.blankj.utilcode.util.SizeUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolio.novel.R;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.ui.booksdk.bean.UnlockConsume;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Abstract so that the owner must supply onSelectionChanged, the only abstract member here.
 */
public abstract class BatchUnlockAdapter extends RecyclerView.Adapter<BatchUnlockAdapter.BatchUnlockHolder> {

    public Context context;
    public List<UnlockConsume> items;
    /**
     * Index into items of the chosen row. It starts at 0, so the first offer counts as selected as
     * soon as items arrive.
     */
    public int selectedPosition = 0;

    /**
     * bindItem reads this on every bind; change it through setNightMode so the rows redraw.
     */
    public boolean nightMode;

    public BatchUnlockAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * Returns null while selectedPosition is past the end, for example before setItems is called,
     * or with 2 items and selectedPosition 3.
     */
    public UnlockConsume getSelectedItem() {
        if (items.size() > selectedPosition) {
            return items.get(selectedPosition);
        }
        return null;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the argument don't show
     * here, and a null argument makes addAll throw. Because the parameter is a raw List, elements
     * are only cast to UnlockConsume when read. selectedPosition is kept, so afterwards it may
     * point at a different offer.
     */
    public void setItems(List recommendPostList) {
        items.clear();
        items.addAll(recommendPostList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindItem(BatchUnlockHolder holder, int position) {
        // Both branches set the same three views plus the check icon and differ only in colours
        // and drawables. In night mode the unchecked icon comes from a drawable resource, while
        // day mode loads it by name.
        if (nightMode) {
            holder.llContent.setBackgroundColor(ContextCompat.getColor(context, R.color.novel_now_book_catalog_bg_11_night));
            holder.rlRoot.setBackground(ContextCompat.getDrawable(context, R.drawable.novel_now_shape_batch_unlock_item_bg_night));
            holder.tvUnlockType.setTextColor(ContextCompat.getColor(context, R.color.novel_now_white));
            if (position == selectedPosition) {
                holder.ivSelect.setSelected(true);
                ImageLoaderKt.loadLocalImage(holder.ivSelect,"novel_now_ic_check_on");
            } else {
                holder.ivSelect.setSelected(false);
                holder.ivSelect.setImageResource(R.drawable.novel_now_icon_check_off_night);
            }
        } else {
            holder.llContent.setBackgroundColor(ContextCompat.getColor(context, R.color.novel_now_white));
            holder.rlRoot.setBackground(ContextCompat.getDrawable(context, R.drawable.novel_now_shape_batch_unlock_item_bg));
            holder.tvUnlockType.setTextColor(ContextCompat.getColor(context, R.color.novel_now_book_page_font));
            if (position == selectedPosition) {
                holder.ivSelect.setSelected(true);
                ImageLoaderKt.loadLocalImage(holder.ivSelect,"novel_now_ic_check_on");
            } else {
                holder.ivSelect.setSelected(false);
                ImageLoaderKt.loadLocalImage(holder.ivSelect,"novel_now_ic_check_off");
            }
        }
        // Content is filled after styling; position must be a valid index into items, or get
        // throws.
        UnlockConsume item = items.get(position);
        holder.tvUnlockType.setText(item.getUnlockTypeDes());
        // Passes coinConsume and then chapterNum as the format arguments of the string resource.
        String unlockCost = context.getString(R.string.novel_now_unlock_chapters_cosy, item.coinConsume, item.chapterNum);

        holder.tvCost.setText(unlockCost);
        // %% prints a literal percent sign, so a discount of 20 reads "20% OFF". The badge is
        // hidden when the discount is 0 or less.
        holder.tvDiscount.setText(String.format(Locale.getDefault(), "%d%% OFF", item.discount));
        holder.tvDiscount.setVisibility(item.discount > 0 ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams layoutParams = holder.rlContent.getLayoutParams();
        // Rows with unlockChapterNum of -1 are taller, 79 against 67, before conversion by
        // SizeUtils.dp2px.
        layoutParams.height = SizeUtils.dp2px(item.unlockChapterNum == -1 ? 79f : 67f);
        holder.rlContent.setLayoutParams(layoutParams);
        // The lambda captures the position of this bind, and tapping the row that is already
        // selected does nothing. notifyDataSetChanged rebinds every row so the old check mark
        // clears, and onSelectionChanged runs only after selectedPosition has been updated.
        holder.rlContent.setOnClickListener(v -> {
            if (selectedPosition != position) {
                selectedPosition = position;
                notifyDataSetChanged();
                onSelectionChanged();
            }
        });
    }

    /**
     * Called once for each tap that changes the selection, after the rows have been told to
     * redraw.
     */
    public abstract void onSelectionChanged();

    @Override
    public void onBindViewHolder(BatchUnlockHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public BatchUnlockHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout params from the XML are not resolved
        // against the RecyclerView.
        View view = View.inflate(context, R.layout.novel_now_batch_unlock_item, null);
        return new BatchUnlockHolder(view);
    }

    /**
     * Redraws every row so the new colours take effect.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's child views once per inflated row so that bindItem does not repeat
     * findViewById on each bind.
     */
    public static class BatchUnlockHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlContent;
        public TextView tvDiscount;
        public TextView tvUnlockType;
        public TextView tvCost;
        public ImageView ivSelect;
        public RelativeLayout rlRoot;
        public LinearLayout llContent;


        public BatchUnlockHolder(View itemView) {
            super(itemView);
            rlContent = itemView.findViewById(R.id.rl_content);
            tvDiscount = itemView.findViewById(R.id.tv_discount);
            tvUnlockType = itemView.findViewById(R.id.tv_unlock_type);
            tvCost = itemView.findViewById(R.id.tv_cost);
            ivSelect = itemView.findViewById(R.id.iv_select);
            rlRoot = itemView.findViewById(R.id.rl_content);
            llContent = itemView.findViewById(R.id.ll_content);

        }
    }
}
