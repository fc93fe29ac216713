package immersion;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Draws the screen under a transparent status bar, with the layout's status_bar_view taking the
 * bar's height, through ImmersionBar.
 */
public class ImmersionBarHelper implements ImmersiveInterface {
    private final Activity activity;
    private final View statusBarView;

    public ImmersionBarHelper(Activity activity, View statusBarView) {
        this.activity = activity;
        this.statusBarView = statusBarView;
    }

    public boolean isEnabled() {
        return statusBarView != null;
    }

    public void initImmersionBar() {
        ImmersionBar.with(activity).statusBarView(statusBarView).statusBarDarkFont(true).init();
    }

    public void hideSoftKeyboard() {
        KeyboardUtils.hideSoftInput(activity);
    }

    public void destroy() {
    }
}
