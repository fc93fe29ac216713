/*
 * Decides for a refresh layout whether pull-to-refresh and load-more may start. It passes both
 * questions to delegate when one is set, and otherwise to SmartUtil with the stored startPoint,
 * adding enabled for load-more.
 */
package ui.touch;

import com.scwang.smart.refresh.layout.util.SmartUtil;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

import android.graphics.PointF;
import android.view.View;

public class PointTouchListener implements ScrollBoundaryDecider {

    public boolean enabled = true;
    public ScrollBoundaryDecider delegate;
    public PointF startPoint;

    // 有代理时交给代理判断，否则按触点位置判断
    @Override
    public boolean canRefresh(View view) {
        return delegate != null ? delegate.canRefresh(view) : SmartUtil.canRefresh(view, startPoint);
    }

    @Override
    public boolean canLoadMore(View view) {
        // Only the bottom check receives enabled; canRefresh ignores it.
        return delegate != null ? delegate.canLoadMore(view) : SmartUtil.canLoadMore(view, startPoint, enabled);
    }
}
