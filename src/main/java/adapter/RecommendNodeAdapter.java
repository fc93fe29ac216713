/*
 * Shows a tree list of recommendation nodes, pairing root and second-level beans with their
 * providers by view type.
 */
package adapter;

import com.fennolio.novel.ui.booksdk.bean.RootRecommendBean;
import com.fennolio.novel.ui.booksdk.bean.SecondRecommendBean;

import java.util.List;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.node.BaseNode;

public class RecommendNodeAdapter extends BaseNodeAdapter {

    public RecommendNodeAdapter() {
        addNodeProvider(new RootRecommendProvider());
        addNodeProvider(new SecondRecommendProvider());
    }

    @Override
    public int getItemType(List<? extends BaseNode> data, int position) {
        BaseNode entity = data.get(position);
        // The 0 and 1 returned here must match each provider's getItemViewType; any other node
        // type gets -1, which no registered provider claims.
        if (entity instanceof RootRecommendBean) {
            return 0;
        } else if (entity instanceof SecondRecommendBean) {
            return 1;
        }
        return -1;
    }
}
