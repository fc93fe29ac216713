/*
 * Concrete binding for a title bar above a horizontal list. It has a LinearLayout root plus five
 * id-tagged views: the title bar, two text views, an icon and an HRecyclerView. These five are
 * passed to the DiscoverClassifyTagBinding constructor. mapBindings fills a six-slot array from
 * the id table, and the constructor casts each slot to its view type. No variables are bound, so
 * the dirty flag only records whether executeBindings has run since the last invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fennolio.novel.R;
import com.fennolio.novel.ui.main_fennolio.widget.HRecyclerView;

public class HorizontalTitleRecyclerBinding extends DiscoverClassifyTagBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layout_title_bar, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_more, 3);
        // Slot numbers here are not the order of the constructor arguments, which passes slot 4
        // first; the table and the casts must be kept in step.
        sViewsWithIds.put(R.id.iv_more, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
    }

    public final LinearLayout rootLayout;
    public long dirtyFlags;

    public HorizontalTitleRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public HorizontalTitleRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] map) {
        super(bindingComponent, root, 0
                , (ImageView) map[4]
                , (ConstraintLayout) map[1]
                , (HRecyclerView) map[5]
                , (TextView) map[3]
                , (TextView) map[2]
        );
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) map[0];
        this.rootLayout.setTag((Object) null);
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
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
