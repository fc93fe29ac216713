/*
 * Concrete binding for a FrameLayout that holds one ProgressBar. The root is kept here as
 * container, while the progress bar is passed to the BaseLoadingViewBinding constructor. No
 * variables are bound, so the dirty flag only records whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fennolio.novel.R;

public class LoadingImageBinding extends BaseLoadingViewBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.loading_image, 1);
    }

    public final FrameLayout container;
    public long dirtyFlags;

    public LoadingImageBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the FrameLayout root at 0 and the view with id loading_image at 1. That view
        // must be a ProgressBar, or the cast in the next constructor throws ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public LoadingImageBinding(DataBindingComponent bindingComponent, View root, Object[] map) {
        super(bindingComponent, root, 0
                , (ProgressBar) map[1]
        );
        this.dirtyFlags = -1L;
        this.container = (FrameLayout) map[0];
        this.container.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and ignores the value, since the layout has nothing to bind.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
