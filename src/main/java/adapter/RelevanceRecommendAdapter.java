package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.I61_2;
import com.blankj.utilcode.util.coo_2;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennolio.novel.R;
import com.fennolio.novel.base.app_view.widgets.RoundFrameLayout;
import com.fennolio.novel.ui.booksdk.bean.LastReadRecommend;

import app.util.ImageLoader2;
import base.DefaultItemAdapter;

public class RelevanceRecommendAdapter extends DefaultItemAdapter {

    public final int firstMargin = coo_2.o610L(20.0F);

    public final int middleMargin = coo_2.o610L(7.5F);

    /**
     * This final field is computed once, when the adapter is created, so later changes to what
     * I61_2.〇0L1I〇6Il() returns are not picked up.
     */
    public final int lastMargin = I61_2.〇0L1I〇6Il() - coo_2.o610L(111.0F);

    public RelevanceRecommendAdapter() {
        super(R.layout.novel_now_item_relevance_recommend);
    }

    @Override
    public void convert(BaseViewHolder holder, Object data) {
        bindRelevanceItem(holder, (LastReadRecommend.LastReadRecommendItem) data);
    }

    public void bindRelevanceItem(BaseViewHolder holder, LastReadRecommend.LastReadRecommendItem data) {
        View root = (RoundFrameLayout) holder.getView(R.id.root_view);
        ImageView cover = (ImageView) holder.getView(R.id.iv_book_cover);
        //封面
        ImageLoader2.loadCover(cover.getContext(), cover, data.getCover());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
        // The first card gets firstMargin at its start and the last card gets lastMargin at its
        // end. A single item takes the first branch only. Both sides are always set because
        // holders are recycled.
        if (getItemPosition(data) == 0) {
            params.setMarginStart(firstMargin);
            params.setMarginEnd(middleMargin);
        } else if (getItemPosition(data) == getItemCount() - 1) {
            params.setMarginStart(middleMargin);
            params.setMarginEnd(lastMargin);
        } else {
            params.setMarginStart(middleMargin);
            params.setMarginEnd(middleMargin);
        }

    }
}
