/*
 * Builds a DeleteAccountBinding from an inflated view tree. The tree is scanned into a 21-slot
 * array, twenty slots are cast and passed to the parent constructor, and slot 0 is kept as the
 * root layout. The layout binds no variables, so the dirty-flag methods only track whether a
 * rebind was requested, and executeBindings just clears the flag.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fennolio.novel.R;

public class DeleteAccountBindingImpl extends DeleteAccountBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Pairs each view id with an array slot from 1 to 20. With slot 0 for the root, this gives the
     * 21 passed to mapBindings, and changing a slot here needs the same change in the casts below.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.status_bar_view, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.cons_delete_account_hint, 3);
        sViewsWithIds.put(R.id.tv_delete_account_hint, 4);
        sViewsWithIds.put(R.id.tv_delete_account_details, 5);
        sViewsWithIds.put(R.id.iv_delete_account_details_1, 6);
        sViewsWithIds.put(R.id.tv_delete_account_details_1, 7);
        sViewsWithIds.put(R.id.iv_delete_account_details_2, 8);
        sViewsWithIds.put(R.id.tv_delete_account_details_2, 9);
        sViewsWithIds.put(R.id.iv_delete_account_details_3, 10);
        sViewsWithIds.put(R.id.tv_delete_account_details_3, 11);
        sViewsWithIds.put(R.id.cons_next, 12);
        sViewsWithIds.put(R.id.tv_next_title, 13);
        sViewsWithIds.put(R.id.iv_delete_account_back, 14);
        sViewsWithIds.put(R.id.cons_delete_account, 15);
        sViewsWithIds.put(R.id.tv_cancellation_notice, 16);
        sViewsWithIds.put(R.id.tv_cancellation_notice_detail, 17);
        sViewsWithIds.put(R.id.cons_apply_for_cancellation, 18);
        sViewsWithIds.put(R.id.check_read_in_agree, 19);
        sViewsWithIds.put(R.id.btn_apply_for_cancellation, 20);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * mapBindings walks root and fills the array by id, and the second constructor then reads the
     * filled array.
     */
    public DeleteAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    public DeleteAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter list, not slot order. For example, slot 20 comes
        // first because the apply button is the parent's first view parameter, and slot 1 goes to
        // statusBarView in eleventh place.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[20]
            , (android.widget.CheckBox) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (com.fennolio.novel.base.app_view.widgets.SimpleTitleView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag stores this binding on the root view. invalidateAll then lowers the all-ones
        // starting flags to 1 and asks for a rebind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 0, the sole bit the shown code uses, and then schedules executeBindings
     * through requestRebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Reports every variable id as set even though nothing is stored.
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
