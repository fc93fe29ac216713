/*
 * Binds a row of tag labels from book details, setting each label's margins by its place so the
 * row has 20dp edges and narrow gaps between tags.
 */
package adapter;

import com.blankj.utilcode.util.SizeUtils;

import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennolio.novel.R;
import com.fennolio.novel.ui.booksdk.bean.BookDetailsBean;

import java.util.List;

import base.DefaultItemAdapter;

public class TagsAdapter extends DefaultItemAdapter {

    public final int firstMargin = SizeUtils.dp2px(20.0F);

    /**
     * Applied to both sides of neighbours, so adjacent tags sit 5dp apart.
     */
    public final int middleMargin = SizeUtils.dp2px(2.5F);

    public TagsAdapter(List list) {
        super(R.layout.novel_now_item_book_last_tags, list);
    }

    @Override
    public void convert(BaseViewHolder holder, Object data) {
        bindTag(holder, (BookDetailsBean.TagsBean) data);
    }

    public void bindTag(BaseViewHolder holder, BookDetailsBean.TagsBean data) {
        AppCompatTextView tv = (AppCompatTextView) holder.getView(R.id.tvTag);
        tv.setText(data.getTagName());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tv.getLayoutParams();
        // Unlike RelevanceRecommendAdapter, the last tag gets firstMargin at its end, so both
        // edges match; a single tag takes only this first branch.
        if (getItemPosition(data) == 0) {
            params.setMarginStart(firstMargin);
            params.setMarginEnd(middleMargin);
        } else if (getItemPosition(data) == getItemCount() - 1) {
            params.setMarginStart(middleMargin);
            params.setMarginEnd(firstMargin);
        } else {
            params.setMarginStart(middleMargin);
            params.setMarginEnd(middleMargin);
        }
    }
}
