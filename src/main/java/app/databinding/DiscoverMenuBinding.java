/*
 * Concrete binding for a tab menu whose seventeen id-tagged views are located once and handed to
 * the MainTabBinding constructor. The static id table maps each view id to a slot in the array
 * that mapBindings fills, and slot 0 holds the root. The layout binds no variables, so the dirty
 * flag only tracks whether a rebind is pending: construction marks it dirty and requests a rebind,
 * and executeBindings clears the flag without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fennolio.novel.R;
import com.fennolio.novel.ui.kotlinsdk.widget.URLSVGAImageView;

public class DiscoverMenuBinding extends MainTabBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Keys are view ids and values are slots in the mapBindings array; the constructor below casts
     * by these slot numbers, so changing an entry means changing the matching cast.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cons_lib, 1);
        sViewsWithIds.put(R.id.iv_lib, 2);
        sViewsWithIds.put(R.id.tv_lib, 3);
        sViewsWithIds.put(R.id.cons_dis, 4);
        sViewsWithIds.put(R.id.iv_dis, 5);
        sViewsWithIds.put(R.id.tv_dis, 6);
        sViewsWithIds.put(R.id.cons_rewards, 7);
        sViewsWithIds.put(R.id.iv_rewards, 8);
        sViewsWithIds.put(R.id.iv_svg_rewards, 9);
        sViewsWithIds.put(R.id.tv_rewards, 10);
        sViewsWithIds.put(R.id.v_signed_in_red_dot, 11);
        sViewsWithIds.put(R.id.cons_genres, 12);
        sViewsWithIds.put(R.id.iv_genres, 13);
        sViewsWithIds.put(R.id.tv_genres, 14);
        sViewsWithIds.put(R.id.cons_me, 15);
        sViewsWithIds.put(R.id.iv_me, 16);
        sViewsWithIds.put(R.id.tv_me, 17);
    }

    public final ConstraintLayout rootLayout;
    public long dirtyFlags;

    public DiscoverMenuBinding(DataBindingComponent bindingComponent, View root) {
        // 18 is the array size: slot 0 for the root plus the 17 id-tagged views in the table
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    public DiscoverMenuBinding(DataBindingComponent bindingComponent, View root, Object[] map) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) map[4]
                , (ConstraintLayout) map[12]
                , (ConstraintLayout) map[1]
                , (ConstraintLayout) map[15]
                , (ConstraintLayout) map[7]
                , (ImageView) map[5]
                , (ImageView) map[13]
                , (ImageView) map[2]
                , (ImageView) map[16]
                , (ImageView) map[8]
                , (URLSVGAImageView) map[9]
                , (TextView) map[6]
                , (TextView) map[14]
                , (TextView) map[3]
                , (TextView) map[17]
                , (TextView) map[10]
                , (View) map[11]
        );
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) map[0];
        // Clears the tag that mapBindings read from the root view; setRootTag then stores this
        // binding on the root so it can be looked up from that view later.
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
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and stores nothing, so setting a variable never fails and never
        // changes a view.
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
