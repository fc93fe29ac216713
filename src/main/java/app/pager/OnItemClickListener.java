/*
 * Callback for a click on an item view at a given adapter position.
 */
package app.pager;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View v, int position);
}
