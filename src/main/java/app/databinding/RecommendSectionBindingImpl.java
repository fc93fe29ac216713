/*
 * Fills the parent binding type's views from an inflated section rooted in a LinearLayout, whose
 * ids name a title bar, title and more texts, a more icon, a horizontal list, a recommendation
 * block with title and cover, and a line. The constructor maps the tree into a ten-slot array,
 * casts slots 1 to 9 into the parent's parameters, keeps slot 0 as rootLayout3 and then requests a
 * rebind. No variables are bound, so a rebind only resets the dirty flag.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fennolio.novel.R;

public class RecommendSectionBindingImpl extends DiscoverSectionHotItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Nine ids take slots 1 to 9 and slot 0 is the root, which is why mapBindings is asked for 10
     * slots.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_title_bar, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_more, 3);
        sViewsWithIds.put(R.id.iv_more, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.ll_recommend, 6);
        sViewsWithIds.put(R.id.tv_recommend_title, 7);
        sViewsWithIds.put(R.id.iv_recommend_cover, 8);
        sViewsWithIds.put(R.id.v_line, 9);
    }
    // views
    public final android.widget.LinearLayout rootLayout3;

    public RecommendSectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public RecommendSectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts go in the parent's parameter order, not slot order: slot 4 comes first, then
        // 8, 1, 6, 5, 3, 7, 2 and 9.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (com.fennolio.novel.ui.main_fennolio.widget.HRecyclerView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[9]
            );
        this.rootLayout3 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after mapping, before setRootTag attaches this binding to the root
        // view.
        this.rootLayout3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction, because the flags start with every bit set, until executeBindings
     * zeroes them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports every variable id as set even though nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
