/*
 * Presenter for a feedback screen: loads a list of genre tags for display and posts the user's
 * feedback text. Both requests run through the shared API with RxSchedulers, and their Disposables
 * go into the BasePresenter's disposables collection. Load failures switch the view to the
 * empty/error state, while submit failures only show a message, so a failed send leaves the list
 * on screen.
 */
package app.novel.discover;

import com.blankj.utilcode.util.Utils;

import com.blankj.utilcode.util.LogUtils;

import GarlaRo.ServiceProvider;
import io.reactivex.disposables.Disposable;
import schedulers.RxSchedulers;
import lifecycle.LifecycleProvider;
import app.mvp.BasePresenter;

import com.google.gson.JsonObject;
import com.fennolio.novel.R;
import com.fennolio.novel.base.bean.CommonBeanWrapper;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;

public class FeedbackPresenter extends BasePresenter implements FeedbackContract {

    @Override
    public void onFirstShown() {
        ((FeedbackView) view).showLoadingDialog();
        loadData();
    }

    @Override
    public void submitFeedback(String content) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("desc", content);
        // The text goes out as the "desc" property and type is fixed at 5 for every submission.
        jsonObject.addProperty("type", 5);
        Disposable sub = ServiceProvider.getInstance().getApi()
            .postUserData(jsonObject)
            .compose(RxSchedulers.getInstance().applySchedulers())
            .subscribe(response -> handleFeedbackResponse(response), error -> handleError(error));
        // Stored with the inherited disposables so the request can be released together with
        // others from BasePresenter.
        disposables.add(sub);
    }

    private void handleFeedbackResponse(HttpResponse response) {
        // onFeedbackSuccess runs only for code 0, but the server message is shown for every
        // response, success or not.
        if (response.getCode() == 0) {
            ((FeedbackView) view).onFeedbackSuccess();
        }
        ((FeedbackView) view).showMessage(response.getMsg());
    }

    @Override
    public void loadData() {
        // Unlike submitFeedback, this chain also applies the lifecycle transformer.
        Disposable sub = ServiceProvider.getInstance().getApi()
            .getGenresTags(1)
            .compose(RxSchedulers.getInstance().applySchedulers())
            .compose(LifecycleProvider.transformer())
            .subscribe(response -> handleLoadedItems((CommonBeanWrapper) response),
                error -> handleNetError(error));
        disposables.add(sub);
    }

    private void handleNetError(Throwable error) {
        LogUtils.e(error.getMessage());
        ((FeedbackView) view).showEmptyErrorView(
            Utils.getApp().getString(R.string.novel_now_txt_net_is_error),
            "1");
    }

    /**
     * The response is cast to CommonBeanWrapper; its items are shown first and then the error view
     * is hidden.
     */
    private void handleLoadedItems(CommonBeanWrapper response) {
        ((FeedbackView) view).showItems(response.items);
        ((FeedbackView) view).hideEmptyErrorView();
    }

    /**
     * Failure text goes to showMessage as a message, not to the empty/error view.
     */
    private void handleError(Throwable error) {
        LogUtils.e(error.getMessage());
        ((FeedbackView) view).showMessage(error.getMessage());
    }

    public FeedbackPresenter(FeedbackView view) {
        super(view);
    }
}
