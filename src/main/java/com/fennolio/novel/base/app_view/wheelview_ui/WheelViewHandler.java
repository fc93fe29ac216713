/*
 * Routes messages for a WheelView by their what code: 1000 redraws it, 2000 starts a fling scroll,
 * 3000 reports the selected item, and other codes are ignored.
 */
package com.fennolio.novel.base.app_view.wheelview_ui;

import android.os.Handler;
import android.os.Message;

public final class WheelViewHandler extends Handler {
  public final WheelView wheelView;

  public WheelViewHandler(WheelView view) {
    this.wheelView = view;
  }

  @Override public final void handleMessage(Message msg) {
    switch (msg.what) {
      case 1000:
        wheelView.invalidate();
        break;
      case 2000:
        wheelView.smoothScroll(WheelView.ACTION.FLING);
        break;
      case 3000:
        wheelView.onItemSelected();
        break;
    }
  }

}
