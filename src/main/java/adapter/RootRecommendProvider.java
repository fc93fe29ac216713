/*
 * Renders the top-level node of the recommendation tree and expands or collapses its children on
 * tap. Binding loads the cover and shows the recommend strip only for beans flagged as
 * recommended; taps read the bean's expanded state and ask the owning node adapter to flip it at
 * that position.
 */
package adapter;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.fennolio.novel.R;
import com.fennolio.novel.ui.booksdk.bean.RootRecommendBean;

import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import app.util.ImageLoader2;

public class RootRecommendProvider extends BaseNodeProvider {
    @Override
    public void convert(BaseViewHolder holder, BaseNode data) {
        bindCover(holder, (MultiItemEntity) data);
    }

    public void bindCover(BaseViewHolder holder, MultiItemEntity data) {
        RootRecommendBean bean = (RootRecommendBean) data;
        RoundedImageView iv = (RoundedImageView) holder.getView(R.id.iv_image);
        View ll = (LinearLayoutCompat) holder.getView(R.id.ll_recommend);

        //封面
        ImageLoader2.loadCover(getContext(), iv, bean.getCover());

        // GONE rather than INVISIBLE, so a row that is not recommended takes no space for the
        // strip.
        if (bean.isRecommend()) {
            ll.setVisibility(View.VISIBLE);
        } else {
            ll.setVisibility(View.GONE);
        }

    }

    public void toggleExpand(BaseViewHolder holder, View view, MultiItemEntity data, int position) {
        // The node must be a RootRecommendBean; its expanded flag decides the direction, so a tap
        // on an expanded root collapses it and hides its children.
        BaseExpandNode bean = (RootRecommendBean) data;
        if (bean.isExpanded()) {
            getAdapter().collapse(position);
        } else {
            getAdapter().expand(position);
        }
    }

    @Override
    public void onClick(BaseViewHolder holder, View view, BaseNode data, int position) {
        // A tap on the row passes on the adapter position that expand and collapse act on.
        toggleExpand(holder, view, (MultiItemEntity) data, position);
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_now_view_item_recommend_root;
    }
}
