package base;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * The app's list adapter: BRVAH's BaseQuickAdapter with one item layout, whose binding of an
 * item subclasses can extend through onBindItem.
 */
public abstract class DefaultItemAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    public DefaultItemAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public DefaultItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Binds the item at position through convert.
     */
    public void onBindItem(@NonNull VH holder, int position) {
        super.onBindViewHolder(holder, position);
    }
}
