/*
 * Loads a list of discover banners into the view the first time it is shown, and refreshes the
 * account on request. loadUserInfo stores a returned account in PrefsCache and then posts a
 * ProfileUpdateEvent, so listeners read the fresh copy; a failure or nonzero code switches the
 * view to its error state.
 */
package app.mine;

import com.blankj.utilcode.util.Utils;

import io.reactivex.disposables.Disposable;
import com.fennolio.novel.R;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.ui.mine_fennolio.bean.AccountBean;

import app.event.ProfileUpdateEvent;
import lifecycle.LifecycleProvider;
import GarlaRo.ServiceProvider;
import schedulers.RxSchedulers;

import app.mvp.BasePresenter;


import java.util.List;

import app.eventbus.EventBus2;

import app.util.PrefsCache;

public class UserInfoPresenter extends BasePresenter<MembershipView> implements UserInfoRefresher {
    public UserInfoPresenter(MembershipView view) {
        super(view);
    }


    private void setListData(List list){
        view.setListItems(list);
    }
    @Override
    public void onFirstShown() {
        loadList();
    }

    @Override
    public void onShown() {
        super.onShown();
    }


    public void loadList(){
        Disposable disposable = ServiceProvider.getInstance().getApi().getDiscoverBanners()
                .compose(RxSchedulers.getInstance().applySchedulers())
                .compose(LifecycleProvider.transformer())
                .subscribe(list ->{
                    setListData(list);
                }  , Throwable::printStackTrace);
        disposables.add(disposable);
    }

    @Override
    public void loadUserInfo() {
        Disposable disposable = ServiceProvider.getInstance().getApi().getAccount().compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(httpResponse -> {
                    handleAccountResponse(httpResponse);
                }, throwable -> {
                    throwable.printStackTrace();
                    view.hideLoadingDialog();
                    view.showEmptyErrorView(Utils.getApp().getString(R.string.novel_now_txt_net_is_error) , "1");
                });
        disposables.add(disposable);
    }

    private void handleAccountResponse(HttpResponse httpResponse) {
        // The loading dialog is hidden on code 0 and on a thrown error, but not on a nonzero code.
        // The account is saved before the event is posted, so a handler reading PrefsCache sees
        // it; null data skips both.
        if (httpResponse.getCode()==0) {
            view.hideLoadingDialog();
            if (httpResponse.getData() != null) {
                PrefsCache.saveAccount((AccountBean) httpResponse.getData());
                EventBus2.getDefault().post(new ProfileUpdateEvent());
            }
        } else {
            view.showEmptyErrorView(Utils.getApp().getString(R.string.novel_now_txt_net_is_error) , "1");
        }
    }
}
