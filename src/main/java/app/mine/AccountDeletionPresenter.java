/*
 * Drives an account-deletion screen: showDialog fetches the cancellation info for display, and
 * dismissDialog posts the account action and reports the deletion result to the view. Both
 * requests run through the shared scheduler transformer, and each subscription is added to the
 * presenter's disposables so it can be released with the presenter.
 */
package app.mine;

import com.blankj.utilcode.util.GsonUtils;

import io.reactivex.disposables.Disposable;
import GarlaRo.ServiceProvider;
import schedulers.RxSchedulers;

import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.ui.mine_fennolio.bean.AccountCancellationInfo;

import app.mvp.BasePresenter;

public class AccountDeletionPresenter extends BasePresenter<AccountDeletionView> implements DialogView {
    public AccountDeletionPresenter(AccountDeletionView view) {
        super(view);
    }

    @Override
    public void dismissDialog() {
        // Only a thrown error reaches deleteAccountFail; a response with a nonzero code goes to
        // handleDeleteResponse, which returns without notifying the view at all.
        Disposable disposable = ServiceProvider.getInstance().getApi().postAccountAction().compose(RxSchedulers.getInstance().applySchedulers()).subscribe(httpResponse -> {
            handleDeleteResponse(httpResponse);
        }, throwable -> {
            handleDeleteError(throwable);
        });
        disposables.add(disposable);
    }

    @Override
    public void showDialog() {
        Disposable disposable = ServiceProvider.getInstance().getApi().getAccountCancellationInfo().compose(RxSchedulers.getInstance().applySchedulers()).subscribe(httpResponse -> {
            handleUserInfoResponse(httpResponse);
        }, throwable -> {
            logError(throwable);
        });
        disposables.add(disposable);
    }

    private void handleUserInfoResponse(HttpResponse httpResponse) {
        Object json = GsonUtils.toJson(httpResponse);
        new StringBuilder().append("getUserInfo: ").append(json);
        // Any nonzero code leaves the view untouched; on code 0 the payload is cast to
        // AccountCancellationInfo, so the endpoint's data must be of that type.
        if (httpResponse.getCode()!= 0){
            return;
        }
        view.showUserInfo((AccountCancellationInfo) httpResponse.getData());
    }

    // Errors while loading the cancellation info are ignored.
    public static void logError(Throwable throwable) {

    }

    private void handleDeleteResponse(HttpResponse httpResponse) {
        Object json = GsonUtils.toJson(httpResponse);
        new StringBuilder().append("deleteAccount: ").append(json);
        if (httpResponse.getCode()!= 0){
            return;
        }
        // Success is reported only for code 0.
        view.deleteAccountSuccess();
    }

    private void handleDeleteError(Throwable throwable) {
        view.deleteAccountFail();
    }
}
