/*
 * Drives a discover list whose first row is a header and whose later rows are recommended books.
 * The header shows the hot-search tags in a wrapping flexbox, or, while isLoading is true, the
 * empty layout with a report button. updateData replaces the backing lists and clears the loading
 * state, and setLoading refreshes only the header. Every click goes to the single DiscoverListener
 * set through setListener.
 */
package ui.search;

import com.blankj.utilcode.util.Utils;

import com.blankj.utilcode.util.SizeUtils;

import com.blankj.utilcode.util.CollectionUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.fennolio.novel.R;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.ui.main_fennolio.bean.DiscoverModel;

import java.util.ArrayList;
import java.util.List;

public class DiscoverAdapter extends RecyclerView.Adapter {
    /**
     * Tags shown inside the header row; they are never counted by getItemCount.
     */
    public List<DiscoverModel.Items.InnerItems> hotSearchList = new ArrayList<>();

    /**
     * Books for rows 1 onward; row p shows element p - 1.
     */
    public List<DiscoverModel.Items.InnerItems> recommendList = new ArrayList<>();

    /**
     * Chooses the header's view type; it is public, so assigning it directly skips the row 0
     * refresh that setLoading performs.
     */
    public boolean isLoading = false;


    public void updateData(List<DiscoverModel.Items.InnerItems> initialSearch,
                           List<DiscoverModel.Items.InnerItems> recommend) {
        try {
            // Each list is replaced only when CollectionUtils.isNotEmpty accepts it. Otherwise the previous
            // contents stay on screen.
            if (CollectionUtils.isNotEmpty(initialSearch)) {
                hotSearchList.clear();
                hotSearchList.addAll(initialSearch);
            }

            if (CollectionUtils.isNotEmpty(recommend)) {
                recommendList.clear();

                recommendList.addAll(recommend);
            }
            // Cleared even when both lists were empty and left unchanged, so the header returns to
            // the hot-tag layout.
            isLoading = false;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLoading(boolean isLoading) {
        try {
            this.isLoading = isLoading;
            // Only row 0 depends on the flag, so notifying that one item makes RecyclerView call
            // getItemViewType again and rebuild the header with the other layout.
            notifyItemChanged(0);
        } catch (Exception e) {

        }
    }


    @Override
    public int getItemCount() {
        // One header row plus one row per recommendation: three books give 4 items, and an empty
        // list still yields the header alone.
        return recommendList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is type 1 while loading and 0 otherwise; every other row is type 2, matching the
        // branches in onCreateViewHolder and onBindViewHolder.
        if (position == 0) {
            return isLoading ? 1 : 0;
        }

        return 2;
    }

    public DiscoverListener listener;

    public void setListener(DiscoverListener listener) {
        this.listener = listener;
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.novel_now_item_search_hot, parent, false);
            return new HotViewHolder(view);
        }

        if (viewType == 1) {
          View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.novel_now_item_search_empty, parent, false);
            return new EmptyViewHolder(view);
        }

        // Any type other than 0 or 1 falls through to the recommendation layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.novel_now_item_search_recommend, parent, false);
        return new RecommendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The type is recomputed from the position, so isLoading must change only together with a
        // notify of row 0; otherwise the holder's class and the computed type can differ and the
        // cast fails.
        int viewType =getItemViewType(position);

        if (viewType == 0) {
            HotViewHolder hotViewHolder = (HotViewHolder) holder;
            hotViewHolder.bind(hotSearchList, listener);
            return;
        }

        if (viewType == 1) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            emptyViewHolder.bind(listener);
            return;
        }

        // Shifts by one to skip the header, so position 1 reads index 0.
        DiscoverModel.Items.InnerItems item = recommendList.get(position - 1);
        RecommendViewHolder recommendViewHolder = (RecommendViewHolder) holder;
        recommendViewHolder.bind(position, item, listener);
    }



    public static class RecommendViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView nameView;
        public TextView introView;
        public TextView stateView;
        public TextView typesView;
        public TextView countView;
        public ImageView coverView;
        public ImageView countIconView;

        public RecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);

            nameView = itemView.findViewById(R.id.tv_name);

            introView = itemView.findViewById(R.id.tv_intro);

            stateView = itemView.findViewById(R.id.tv_state);

            typesView = itemView.findViewById(R.id.tv_types);

            countView = itemView.findViewById(R.id.tv_count);

            coverView = itemView.findViewById(R.id.iv_cover);

            countIconView = itemView.findViewById(R.id.iv_count);
        }

        /**
         * Sets every view on each bind because holders are recycled between rows; position is the
         * adapter position, so 1 is the first book.
         */
        public void bind(int position, DiscoverModel.Items.InnerItems item, DiscoverListener listener) {
            nameView.setText(item.getBookName());

            introView.setText(item.getIntro());

            // State 0 shows the literal text Completed; any other value shows the string resource.
            stateView.setText( item.getState().intValue() == 0 ? "Completed" : Utils.getApp().getString(R.string.novel_now_on_going));

            // The category gets a "# " prefix, e.g. Fantasy becomes "# Fantasy".
            typesView.setText(String.format("# %s", item.getCategory()));

            countView.setText(item.getScore());

            ImageLoaderKt.loadLocalImage(countIconView, "novel_now_ic_star_score");

            // The same default drawable covers both the load in progress and a failed load.
            Glide.with(coverView.getContext())
                    .load(item.getCover())
                    .placeholder(R.drawable.novel_now_cover_default_img)
                    .error(R.drawable.novel_now_cover_default_img)
                    .into(coverView);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) coverView.getLayoutParams();
            // Only the first book (position 1) shows the section title with no top gap; later rows
            // hide it and get a 15dp margin. Both branches set both values, so a recycled holder
            // never keeps another row's layout.
            if (position <= 1) {
                params.topMargin = 0;
                titleView.setVisibility(View.VISIBLE);
            } else {
                params.topMargin = SizeUtils.dp2px(15.0F);
                titleView.setVisibility(View.GONE);
            }


            // The lambda captures this bind's position and item, so it is replaced on every
            // rebind.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
            });
        }

    }


    public static class HotViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;

        public HotTagAdapter hotAdapter;

        public HotViewHolder(@NonNull View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.hot_recycler_view);
            // Row direction with wrapping lets tags flow onto new lines when the width runs out.
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(itemView.getContext(), FlexDirection.ROW, FlexWrap.WRAP);
            recyclerView.setLayoutManager(layoutManager);

        }

        public void bind(List<DiscoverModel.Items.InnerItems> items, DiscoverListener listener) {
             // The inner adapter is created once per holder and reused, so later binds only swap
             // its items; its tag callback keeps the listener passed on that first bind.
             if (hotAdapter == null) {
                 hotAdapter = new HotTagAdapter();
                 recyclerView.setAdapter(hotAdapter);
                 hotAdapter.setOnTagClickListener((position, item) -> {
                     if (listener != null) {
                         listener.onHotItemClick(item);
                     }
                 });
             }
             hotAdapter.setItems(items);
        }

    }


    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public View reportView;
        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            reportView = itemView.findViewById(R.id.ll_report);
        }

        public void bind(DiscoverListener listener) {
            // Set again on every bind, so the click reaches the listener passed most recently.
            reportView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onReportClick();
                }
            });
        }

    }
    /**
     * Callbacks for a tap on a book row, on the report button in the empty header, and on a hot
     * tag.
     */
    public interface DiscoverListener {
        void onItemClick(int position, DiscoverModel.Items.InnerItems item);
        void onReportClick();
        void onHotItemClick(DiscoverModel.Items.InnerItems item);
    }
}
