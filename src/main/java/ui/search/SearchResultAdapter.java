/*
 * Renders paged book search results in a RecyclerView, labelling or highlighting each row
 * according to the query that produced it. setItems starts a new result set and stores its keyword
 * and search type, appendItems adds later pages, and clear resets to an empty keyword. On bind,
 * the adapter passes the stored keyword, whether the row is last, and the hasMore flag to
 * SearchResultHolder. The holder fills the texts, loads the cover and chooses between a divider
 * and an end-of-list marker.
 */
package ui.search;

import com.blankj.utilcode.util.Utils;

import com.blankj.utilcode.util.CollectionUtils;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.fennolio.novel.R;
import com.fennolio.novel.app.FennoLioApp;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.ui.search_fennolio.bean.SearchBookBean;

import java.util.ArrayList;
import java.util.List;

import app.util.ListJoiner;
import app.util.TextHighlighter;

public class SearchResultAdapter extends RecyclerView.Adapter {

    public List items = new ArrayList<>();
    /**
     * Chooses the branch in bind: an empty keyword shows plain text, a leading # means a tag
     * search, and anything else is highlighted.
     */
    public String keyword;
    public int searchType;
    /**
     * Read only for the last row, to pick the divider or the end marker.
     */
    public boolean hasMore;
    public OnItemClickListener onItemClickListener;

    /**
     * Adds the next page after the current rows. Nothing changes, not even hasMore, unless
     * CollectionUtils.isNotEmpty(newItems) holds.
     */
    public void appendItems(List newItems, boolean hasMore) {
        if (CollectionUtils.isNotEmpty(newItems)) {
            this.hasMore = hasMore;
            items.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the rows along with keyword and searchType. It uses the same CollectionUtils.isNotEmpty gate as
     * appendItems, so a rejected list leaves the previous results and keyword in place.
     */
    public void setItems(String keyword, int searchType, List newItems, boolean hasMore) {
        if (CollectionUtils.isNotEmpty(newItems)) {
            this.hasMore = hasMore;
            this.keyword = keyword;
            this.searchType = searchType;
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        searchType = 0;
        // An empty keyword sends later binds down the plain, unhighlighted branch.
        keyword = "";
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchResultHolder searchResultHolder = (SearchResultHolder) holder;
        SearchBookBean item = (SearchBookBean) items.get(position);
        // With 20 rows, only position 19 is last; if hasMore is true it shows the divider,
        // otherwise the end marker.
        boolean isLast = (position == items.size() - 1);
        searchResultHolder.bind(position, item, keyword, isLast, hasMore, onItemClickListener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.novel_now_item_search_result, parent, false);
        return new SearchResultHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, SearchBookBean data);
    }

    public static class SearchResultHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView introView;
        public TextView stateView;
        public TextView typesView;
        public TextView countView;
        public ImageView coverView;
        public ImageView scoreIcon;
        public View lineView;
        public View endView;

        public SearchResultHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            introView = itemView.findViewById(R.id.tv_intro);
            stateView = itemView.findViewById(R.id.tv_state);
            typesView = itemView.findViewById(R.id.tv_types);
            countView = itemView.findViewById(R.id.tv_count);
            coverView = itemView.findViewById(R.id.iv_cover);
            scoreIcon = itemView.findViewById(R.id.iv_count);
            lineView = itemView.findViewById(R.id.line);
            endView = itemView.findViewById(R.id.recycler_end);
        }

        public void bind(int position, SearchBookBean item, String keyword, boolean isLastItem, boolean hasMoreData, OnItemClickListener listener) {
            // The joined types also serve as the fallback label for tag searches and as the text
            // highlighted in plain searches.
            String typesText = ListJoiner.join(item.getTypes(), '·');
            if (TextUtils.isEmpty(keyword)) {
                nameView.setText(item.getBookName());
                typesView.setText(typesText);
                typesView.setTextColor(Color.parseColor("#818181"));
                typesView.setVisibility(TextUtils.isEmpty(typesText) ? View.GONE : View.VISIBLE);
            } else if (keyword.startsWith("#")) {
                // 标签搜索，高亮显示返回的标签
                nameView.setText(item.getBookName());
                // The # is stripped before matching, so keyword "#Romance" searches for "Romance".
                // A bare "#" yields an empty string, which String.contains accepts for any text,
                // so the first type, or else the first non-empty tag name, is shown.
                String matchedType = findMatchedText(item, keyword.substring(1), typesText);
                typesView.setText(matchedType);
                int labelColor = ContextCompat.getColor(FennoLioApp.getAppContext(), R.color.novel_now_tab_text_main);
                typesView.setTextColor(labelColor);
                // The label is shown even when empty, unlike in the other two branches.
                typesView.setVisibility(View.VISIBLE);
            } else {
                // 普通搜索，高亮关键字
                nameView.setText(TextHighlighter.highlight(item.getBookName(), keyword, ContextCompat.getColor(nameView.getContext(), R.color.novel_now_tab_text_main)));
                typesView.setText(TextHighlighter.highlight(typesText, keyword, ContextCompat.getColor(typesView.getContext(), R.color.novel_now_tab_text_main)));
                typesView.setTextColor(Color.parseColor("#818181"));
                typesView.setVisibility(TextUtils.isEmpty(typesText) ? View.GONE : View.VISIBLE);
            }
            introView.setText(item.getIntro());
            // A state of 0 shows the fixed text Completed; any other value shows the ongoing
            // string resource.
            stateView.setText(item.getState() == 0 ? "Completed" : Utils.getApp().getString(R.string.novel_now_on_going));
            countView.setText(item.getScore());
            // The star icon and the cover are set on every bind. The cover uses the same default
            // drawable while loading and on failure, and Glide cancels any earlier request on the
            // same view, so a recycled row does not show a stale cover.
            ImageLoaderKt.loadLocalImage(scoreIcon, "novel_now_ic_star_score");
            ((RequestBuilder) ((RequestBuilder) Glide.with(coverView.getContext())
                    .load(item.getCover())
                    .placeholder(R.drawable.novel_now_cover_default_img))
                    .error(R.drawable.novel_now_cover_default_img))
                    .into(coverView);
            // For the last row, the divider shows while more pages may follow; otherwise the end
            // marker shows.
            if (isLastItem) {
                lineView.setVisibility(hasMoreData ? View.VISIBLE : View.GONE);
                endView.setVisibility(hasMoreData ? View.GONE : View.VISIBLE);
            } else {
                // Non-last rows must reset both views, because a recycled holder may have been the
                // last row before.
                lineView.setVisibility(View.VISIBLE);
                endView.setVisibility(View.GONE);
            }
            // The listener is captured at bind time, so a later setOnItemClickListener reaches
            // only rows bound afterwards.
            itemView.setOnClickListener(view -> onItemClicked(listener, position, item, view));
        }

        /**
         * Types are searched before tags, and the first case-sensitive substring match wins; tags
         * with empty names are skipped. For keyword "Fan" with types [Urban, Fantasy] it returns
         * Fantasy, but "fan" matches neither and returns fallback.
         */
        public final String findMatchedText(SearchBookBean item, String keyword, String fallback) {
            for (String type : item.getTypes()) {
                if (type.contains(keyword)) {
                    return type;
                }
            }
            for (SearchBookBean.Tag tag : item.getTags()) {
                String tagName = tag.getTagName();
                if (!TextUtils.isEmpty(tagName) && tagName.contains(keyword)) {
                    return tagName;
                }
            }
            return fallback;
        }

        public static void onItemClicked(OnItemClickListener listener, int position, SearchBookBean item, View view) {
            // A null listener makes the tap do nothing.
            if (listener != null) {
                listener.onItemClick(position, item);
            }
        }
    }
}
