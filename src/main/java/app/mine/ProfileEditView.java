/*
 * Callbacks for profile editing: the loaded account, a completed save, and an uploaded image's
 * path, file and slot.
 */
package app.mine;

import com.fennolio.novel.ui.mine_fennolio.bean.AccountBean;

import app.mvp.EmptyStateView;

import java.io.File;

public interface ProfileEditView extends EmptyStateView {
    void setProfile(AccountBean account);

    void setUpdate();

    void setModifyImage(String photoPath, File file, int mCurrentModifyPosition);
}
