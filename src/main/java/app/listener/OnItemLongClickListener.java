/*
 * Callback interface whose one method takes an adapter, a view and an int position.
 */
package app.listener;

import android.view.View;

import base.DefaultItemAdapter;

public interface OnItemLongClickListener {
    void onItemLongClick(DefaultItemAdapter adapter, View view, int position);
}
