/*
 * View that receives an untyped list of items plus empty-state handling.
 */
package app.mine;

import app.mvp.EmptyStateView;

import java.util.List;

public interface MembershipView extends EmptyStateView {
    void setListItems(List<?> list);
}
