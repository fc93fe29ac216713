/*
 * Callbacks for the account-deletion screen: the cancellation info to show, then the deletion
 * outcome.
 */
package app.mine;

import com.fennolio.novel.ui.mine_fennolio.bean.AccountCancellationInfo;

import app.mvp.EmptyStateView;

public interface AccountDeletionView extends EmptyStateView {

    void showUserInfo(AccountCancellationInfo data);

    void deleteAccountSuccess();

    void deleteAccountFail();

}
