/*
 * Binds horizontal cards for recently read recommendations: each card gets its cover, and its
 * start and end margins are chosen by its place in the list, so the row starts and ends with wider
 * gaps than those between cards.
 */
package adapter;

import com.blankj.utilcode.util.SizeUtils;

import com.blankj.utilcode.util.ScreenUtils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennolio.novel.R;
import com.fennolio.novel.base.app_view.widgets.RoundFrameLayout;
import com.fennolio.novel.ui.booksdk.bean.LastReadRecommend;

import app.util.ImageLoader2;
import base.DefaultItemAdapter;

public class RelevanceRecommendAdapter extends DefaultItemAdapter<LastReadRecommend.LastReadRecommendItem, BaseViewHolder> {

    public final int firstMargin = SizeUtils.dp2px(20.0F);

    /**
     * Used on both sides of neighbouring cards, so two middle cards sit 15dp apart.
     */
    public final int middleMargin = SizeUtils.dp2px(7.5F);

    /**
     * This final field is computed once, when the adapter is created, so later changes to what
     * ScreenUtils.getScreenWidth() returns are not picked up.
     */
    public final int lastMargin = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(111.0F);

    public RelevanceRecommendAdapter() {
        super(R.layout.novel_now_item_relevance_recommend);
    }

    @Override
    public void convert(BaseViewHolder holder, LastReadRecommend.LastReadRecommendItem data) {
        bindRelevanceItem(holder, data);
    }

    public void bindRelevanceItem(BaseViewHolder holder, LastReadRecommend.LastReadRecommendItem data) {
        View root = (RoundFrameLayout) holder.getView(R.id.root_view);
        ImageView cover = (ImageView) holder.getView(R.id.iv_book_cover);
        //封面
        ImageLoader2.loadCover(cover.getContext(), cover, data.getCover());
        // Margins are written into the card root's existing layout params, so every branch sets
        // both sides to overwrite values left by a recycled view.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
        // With one item, position 0 matches here first, so that card gets firstMargin and
        // middleMargin, never lastMargin.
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
