/*
 * Presenter contract for membership: loading the VIP list, buying an item from an activity, and
 * sending feedback.
 */
package app.mine;

import android.app.Activity;

import app.mvp.Presenter;

import com.fennolio.novel.ui.mine_fennolio.bean.VIPInfoListModel;

public interface MembershipView2 extends Presenter {
    void loadVipList();

    void purchaseVip(Activity ac, VIPInfoListModel item);

    void submitFeedback(int rv_type, String etStr);
}
