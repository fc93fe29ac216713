package adapter;

import com.fennolio.novel.ui.booksdk.bean.RootRecommendBean;
import com.fennolio.novel.ui.booksdk.bean.SecondRecommendBean;

import java.util.List;

import base.BaseNodeAdapter;
import entity.MultiItemEntity;

public class RecommendNodeAdapter extends BaseNodeAdapter {

    public RecommendNodeAdapter() {
        addNodeProvider(new RootRecommendProvider());
        addNodeProvider(new SecondRecommendProvider());
    }

    @Override
    public int getDefItemViewType(List data, int position) {
        MultiItemEntity entity = (MultiItemEntity) data.get(position);
        if (entity instanceof RootRecommendBean) {
            return 0;
        } else if (entity instanceof SecondRecommendBean) {
            return 1;
        }
        return -1;
    }
}
