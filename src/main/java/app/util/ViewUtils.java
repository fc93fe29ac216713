package app.util;

import android.view.MotionEvent;
import android.view.View;

public abstract class ViewUtils {

    /**
     * @param target     target view
     * @param motionEvent motionEvent
     * @return true if the event lies inside the target view on screen, otherwise false
     */
    public static boolean isTouchInside(View target, MotionEvent motionEvent) {
        if (target == null || motionEvent == null) {
            return false;
        }
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        if (motionEvent.getRawX() > location[0] && motionEvent.getRawX() < location[0] + target.getWidth()
                && motionEvent.getRawY() > location[1] && motionEvent.getRawY() < location[1] + target.getHeight()) {
            return true;
        }
        return false;
    }
}
