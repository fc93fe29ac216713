/*
 * Empty-state view contract that can also display a list of books.
 */
package app.discover2;

import app.mvp.EmptyStateView;

import java.util.List;

public interface BookListView extends EmptyStateView {
    void showBooks(List items);
}
