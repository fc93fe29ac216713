/*
 * Callback interface whose one method receives an adapter, a view and an int position.
 */
package app.listener;

import android.view.View;

import base.DefaultItemAdapter;

public interface OnItemClickListener {
    void onItemClick(DefaultItemAdapter adapter, View view, int position);
}
