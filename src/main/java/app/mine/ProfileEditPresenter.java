/*
 * Backs a profile-editing screen: getProfile loads the account into the view, uploadAvatar sends a
 * picked image and hands its server path back, and saveProfile posts the edited fields. Each
 * request runs through the shared scheduler transformer and is added to the presenter's
 * disposables; the account and upload requests are also bound through LifecycleProvider's
 * transformer. Save results come back through showMessage, while a failed profile load switches
 * the view to its error state.
 */
package app.mine;

import com.blankj.utilcode.util.Utils;

import com.blankj.utilcode.util.LogUtils;

import io.reactivex.disposables.Disposable;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import lifecycle.LifecycleProvider;
import GarlaRo.ServiceProvider;
import schedulers.RxSchedulers;

import com.google.gson.JsonObject;
import com.fennolio.novel.R;
import com.fennolio.novel.base.app_view.widgets.LoadingManager;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.ui.mine_fennolio.bean.AccountBean;
import com.fennolio.novel.ui.webui_fennolio.bean.FilePathBean;

import app.mvp.BasePresenter;
import app.util.AppLog;
import app.util.UiUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ProfileEditPresenter extends BasePresenter<ProfileEditView> implements ProfileEditor {
    public ProfileEditPresenter(ProfileEditView view) {
        super(view);
    }

    @Override
    public void saveProfile(Context context, String userAvatar, String userEditNickName, int mModifyGender, String userBirthday, String userEditEmail) {
        // The five fields go into one JSON object under the keys avatar, nickname, gender,
        // birthday and email; Gson's addProperty stores a null string as JSON null.
        JsonObject params = new JsonObject();
        params.addProperty("avatar", userAvatar);
        params.addProperty("nickname", userEditNickName);
        params.addProperty("gender", mModifyGender);
        params.addProperty("birthday", userBirthday);
        params.addProperty("email", userEditEmail);
        Disposable disposable = ServiceProvider.getInstance().getApi().postAccountUpdate(params)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(httpResponse -> {
                    handleSaveResponse(context, httpResponse);
                }, throwable -> {
                    showSaveError(throwable);
                });
        disposables.add(disposable);
    }

    @Override
    public void getProfile() {

        Disposable disposable = ServiceProvider.getInstance().getApi().getAccount().compose(RxSchedulers.getInstance().applySchedulers()).compose(LifecycleProvider.transformer())
                .subscribe(account -> {
                    handleProfile(account);
                }, throwable -> {
                    showProfileError(throwable);
                });
        disposables.add(disposable);
    }

    @Override
    public void uploadAvatar( File photo, int mCurrentModifyPosition) {


        // The file is sent as a multipart part named "image" carrying the file's own name; on
        // success the view gets the server's full path together with the local file and the
        // position passed in, so it can update the matching slot.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), photo);

        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("image", photo.getName(), requestBody);
        Disposable disposable = ServiceProvider.getInstance().getApi().uploadImage(multipartBody).compose(RxSchedulers.getInstance().applySchedulers())
                .compose(LifecycleProvider.transformer())
                .subscribe(filePathBean -> {
                    handleImageUploaded(photo, mCurrentModifyPosition, filePathBean);
                }, throwable -> {
                    logUploadError(throwable);
                });
        disposables.add(disposable);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        onVisible();
    }

    private void handleSaveResponse(Context context, HttpResponse httpResponse) {
        // Code 0 means saved: setUpdate runs before the localized success text is shown; any other
        // code shows the server's own message instead.
        if (httpResponse.getCode() == 0) {
            view.setUpdate();
            view.showMessage(context.getString(R.string.novel_now_save_successfully));
        }else {
            view.showMessage(httpResponse.getMsg());
        }
    }

    private void showSaveError(Throwable throwable) {
        LogUtils.e(throwable.getMessage());
        view.showMessage(throwable.getMessage());
    }
    private void handleProfile(AccountBean account) {
        view.setProfile(account);
    }

    private void showProfileError(Throwable throwable) {
        // A load failure shows the network-error text with tag "1" rather than a message.
        view.showEmptyErrorView(Utils.getApp().getString(R.string.novel_now_txt_net_is_error), "1");
    }


    private void handleImageUploaded(File photo, int mCurrentModifyPosition, FilePathBean filePathBean) {
        view.setModifyImage(filePathBean.getFullPath(), photo, mCurrentModifyPosition);
    }

    /**
     * Static, so it touches no view: it closes the global loading indicator, logs the error and
     * shows a toast, leaving the view's image unchanged.
     */
    public static void logUploadError(Throwable throwable) {
        LoadingManager.getInstance().dismissLoading();
        AppLog.e("throwable::" + throwable.getMessage());
        UiUtils.showToastResId(R.string.novel_now_txt_upload_pic_error);
    }


}
