/*
 * Lists search suggestions in a single layout and highlights the current keyword in each
 * suggestion's text. setData stores the keyword and replaces all items, clear empties both, and
 * taps go through onItemClick to the optional OnItemClickListener.
 */
package ui.search;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolio.novel.R;
import com.fennolio.novel.ui.search_fennolio.bean.SearchHintBean;

import java.util.ArrayList;
import java.util.List;

import app.util.TextHighlighter;

public class SearchHintAdapter extends RecyclerView.Adapter {
    public List<SearchHintBean> items = new ArrayList<>();
    public String keyword;

    public void setData(String keyword, List<SearchHintBean> items) {
        // A single leading "#" is removed before highlighting, so "#romance" becomes "romance" and
        // a lone "#" becomes empty, which turns highlighting off.
        if (!TextUtils.isEmpty(keyword) && keyword.startsWith("#")) {
            this.keyword = keyword.substring(1);
        } else {
            this.keyword = keyword;
        }
        this.items.clear();
        // items must not be null; its elements are copied into the adapter's own list.
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.novel_now_item_search_hint, parent, false);
        return new HintViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchHintBean item = items.get(position);
        HintViewHolder hintViewHolder = (HintViewHolder) holder;
        hintViewHolder.bind(position, item, keyword);

        // Set on every bind because the captured position and item belong to this row only.
        hintViewHolder.itemView.setOnClickListener(v -> {
            onItemClick(position, item, v);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public OnItemClickListener onItemClickListener;

    /**
     * Drops the tap when no listener is set.
     */
    private void onItemClick(int position, SearchHintBean item, View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position, item);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, SearchHintBean item);
    }

    public void clear() {
        // An empty keyword makes any later bind show plain text until setData runs again.
        this.keyword = "";
        this.items.clear();
        notifyDataSetChanged();
    }

    public static class HintViewHolder extends RecyclerView.ViewHolder {

        public TextView tvHint;

        public HintViewHolder(@NonNull View itemView) {
            super(itemView);
            tvHint = itemView.findViewById(R.id.tv_hint);
        }

        public void bind(int position, SearchHintBean item, String keyword) {

            // An empty or null keyword shows the plain suggestion; otherwise the text goes through
            // TextHighlighter with the keyword and the main tab text colour.
            if (TextUtils.isEmpty(keyword)) {
                tvHint.setText(item.getKeyWord());
            } else {

                CharSequence builder = TextHighlighter.highlight(item.getKeyWord(), keyword, ContextCompat.getColor(tvHint.getContext(), R.color.novel_now_tab_text_main));
                tvHint.setText(builder);
            }
        }


    }
}
