/*
 * Remembers which background resource a view was given, so applySkin can fetch a replacement from
 * the skin provider chosen by the recorded skin strategy. Call loadFromAttributes at construction
 * and onSetBackgroundResource on every background change, or applySkin uses a stale id.
 */
package skinning;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import app.skin.SkinManager;
import skinrecord.SKinRecordUtils;

/**
 * Keeps a view's background resource and sets it again from the recorded skin's provider.
 */
public class SkinHelper {
    private final View view;
    private int backgroundResId;

    public SkinHelper(View view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.background}, defStyleAttr, 0);
        // Gives 0 when the attribute is unset or is not a resource reference, such as an inline
        // colour. applySkin then does nothing.
        backgroundResId = a.getResourceId(0, 0);
        a.recycle();
    }

    public void onSetBackgroundResource(int resId) {
        backgroundResId = resId;
    }

    public void applySkin() {
        SkinManager manager = SkinManager.peekInstance();
        // Returns quietly when there is no resource, no skin manager yet, or no skin record.
        if (backgroundResId == 0 || manager == null || SKinRecordUtils.getInstance() == null) {
            return;
        }
        SkinManager.SkinAttrProvider provider = manager.getSkinProviders().get(SKinRecordUtils.getInstance().getSkinStrategy());
        if (provider != null) {
            // The provider is given the resource's entry name along with its id.
            String name = view.getResources().getResourceEntryName(backgroundResId);
            view.setBackground(provider.getSkinDrawable(view.getContext(), name, backgroundResId));
        }
    }
}
