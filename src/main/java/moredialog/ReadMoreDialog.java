/*
 * Builds the reader's bottom-sheet menu in code: a vertical LinearLayout with two 52dp text rows,
 * Share and Unlock, at the bottom of a full-width window with a transparent background. update
 * sets the rounded background and the day or night text colours, and hides Unlock while readable
 * content is showing. The constructor and show(boolean, boolean) both call update, so one dialog
 * can be shown again with new state. Each row dismisses the dialog before calling the
 * OnActionListener, if one is set.
 */
package moredialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * The reader's "more" menu, a bottom sheet with Share and, while a locked page is showing,
 * Unlock. Colours follow night mode.
 */
public class ReadMoreDialog extends Dialog {
    public final int bookId;
    private boolean nightMode;
    private boolean contentShowing;
    private OnActionListener listener;
    private final LinearLayout root;
    private final TextView shareView;
    private final TextView unlockView;

    public ReadMoreDialog(Context context, int bookId, boolean nightMode, boolean contentShowing) {
        super(context);
        this.bookId = bookId;
        // This must come before setContentView, because requesting a window feature after content
        // is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = SizeUtils.dp2px(8f);
        // Leaves 8dp above the first row and 24dp below the last one.
        root.setPadding(0, padding, 0, padding * 3);
        shareView = createItem(context, "Share");
        unlockView = createItem(context, "Unlock");
        shareView.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onShare();
            }
        });
        unlockView.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                // The Unlock row always passes true.
                listener.onUnlock(true);
            }
        });
        root.addView(shareView);
        root.addView(unlockView);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // The window background is made transparent so only root's drawable, with its rounded
            // top corners, is visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(true);
        update(nightMode, contentShowing);
    }

    private static TextView createItem(Context context, String text) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(52f)));
        return item;
    }

    /** Unlock is offered only when the page showing is not readable text. */
    private void update(boolean nightMode, boolean contentShowing) {
        this.nightMode = nightMode;
        this.contentShowing = contentShowing;
        GradientDrawable background = new GradientDrawable();
        float radius = SizeUtils.dp2px(16f);
        // Radii go in x/y pairs for top-left, top-right, bottom-right and bottom-left, so only the
        // two top corners are rounded, by 16dp.
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        background.setColor(nightMode ? Color.parseColor("#1E1E1E") : Color.WHITE);
        root.setBackground(background);
        int textColor = nightMode ? Color.parseColor("#99FFFFFF") : Color.parseColor("#333333");
        shareView.setTextColor(textColor);
        unlockView.setTextColor(textColor);
        // When contentShowing is true, Unlock is hidden and its 52dp row is removed from the
        // layout. When it is false, the row is shown.
        unlockView.setVisibility(contentShowing ? ViewGroup.GONE : ViewGroup.VISIBLE);
    }

    /**
     * Reapplies the colours and Unlock visibility before showing, so a theme or page change since
     * the last show is reflected.
     */
    public void show(boolean nightMode, boolean contentShowing) {
        update(nightMode, contentShowing);
        show();
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    public interface OnActionListener {
        void onShare();

        void onUnlock(boolean unlock);
    }
}
