/*
 * Renders second-level recommendation rows under a root node: the book name, a subtitle, and a
 * read-now button. Tapping the button opens the reader at the saved chapter, records an analytics
 * event and posts a refresh event on the bus.
 */
package adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennolio.novel.R;
import com.fennolio.novel.ui.booksdk.ReadUIActivity;
import com.fennolio.novel.ui.booksdk.bean.SecondRecommendBean;

import com.chad.library.adapter.base.provider.BaseNodeProvider;
import app.analytics.LibraryTracker;
import app.util.ListJoiner;
import app.eventbus.EventBus2;
import event.RefreshEvent;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.node.BaseNode;

public class SecondRecommendProvider extends BaseNodeProvider {
    @Override
    public void convert(BaseViewHolder holder, BaseNode data) {
        bindRecommend(holder, (MultiItemEntity) data);
    }

    public void bindRecommend(BaseViewHolder holder, MultiItemEntity data) {
        // A null node binds nothing and leaves the recycled views as they were.
        if (data == null) {
            return;
        }
        SecondRecommendBean bean = (SecondRecommendBean) data;
        TextView tvBookName=(AppCompatTextView) holder.getView(R.id.tv_book_name);
        TextView tvLastRead=(AppCompatTextView) holder.getView(R.id.tv_last_read);
        View tvReadNow=(AppCompatTextView) holder.getView(R.id.tv_read_now);

        tvBookName.setText(bean.getBookName());
        // Recommended books show their types joined with spaces, so a list of "A" and "B" becomes
        // "A B"; a null list leaves the subtitle untouched. Other books show their reading
        // progress instead.
        if (bean.isRecommend()) {
            if (bean.getTypes() != null) {
                tvLastRead.setText(ListJoiner.join(bean.getTypes(), ' '));
            }
        } else {
            tvLastRead.setText("Last read: Chapters " + bean.getProgress());
        }

        //事件监听
        tvReadNow.setOnClickListener(v -> onContinueReadingClick(bean, v));

    }

    private void onContinueReadingClick(SecondRecommendBean bean, View view) {
        // Progress is passed as the start position, the same value shown as the last-read chapter.
        ReadUIActivity.start(getContext(), bean.getBookId(), bean.getProgress());
        LibraryTracker.trackEvent("discover_click", "ContinueReading");
        EventBus2.getDefault().post(new RefreshEvent(true));
    }

    @Override
    public void onChildClick(BaseViewHolder holder, View view, BaseNode data, int position) {
        onChildClick(holder, view, (MultiItemEntity) data, position);
    }

    public void onChildClick(BaseViewHolder holder, View view, MultiItemEntity data, int position) {

    }

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_now_view_item_recommend_right;
    }
}
