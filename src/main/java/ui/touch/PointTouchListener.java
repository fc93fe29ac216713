package ui.touch;

import touchutil.ViewTouchUtils;

import touchlistener.TouchListener;

import android.graphics.PointF;
import android.view.View;

/**
 * Edge checks for touch handling; a set delegate replaces the point-based checks entirely.
 */
public class PointTouchListener implements TouchListener {

    public boolean enabled = true;
    public TouchListener delegate;
    public PointF startPoint;

    // 有代理时交给代理判断，否则按触点位置判断
    @Override
    public boolean isAtTop(View view) {
        return delegate != null ? delegate.isAtTop(view) : ViewTouchUtils.isAtTop(view, startPoint);
    }

    @Override
    public boolean isAtBottom(View view) {
        // Only the bottom check receives enabled; isAtTop ignores it.
        return delegate != null ? delegate.isAtBottom(view) : ViewTouchUtils.isAtBottom(view, startPoint, enabled);
    }
}
