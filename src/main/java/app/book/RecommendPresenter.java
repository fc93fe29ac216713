package app.book;

import GarlaRo.ServiceProvider;

import lifecycle.LifecycleProvider;

import com.blankj.utilcode.util.Lu3007Io6_2;
import com.fennolio.novel.ui.booksdk.bean.LastReadRecommend;

import app.mvp.BasePresenter;

import schedulers.RxSchedulers;

/**
 * Loads the last-read recommendation for a sign string and passes its items to the
 * LastReadRecommendView.
 */
public class RecommendPresenter extends BasePresenter implements UnlockSignView {
    public RecommendPresenter(LastReadRecommendView view) {
        super(view);
    }

    @Override
    public void showSign(String str) {
        // The subscription is kept in disposables. On failure the view is never called; the error
        // goes only to logRecommendError.
        disposables.add(ServiceProvider.getInstance().getApi().getLastReadRecommend(str)
                .compose(RxSchedulers.get().applySchedulers())
                .compose(LifecycleProvider.transformer())
                .subscribe(resp -> showRecommend((LastReadRecommend) resp),
                        throwable -> logRecommendError((Throwable) throwable)));
    }

    private void showRecommend(LastReadRecommend lastReadRecommend) {
        ((LastReadRecommendView) this.view).loadRecommendSuccess(lastReadRecommend.getItems());
    }

    public static void logRecommendError(Throwable th) {
        Lu3007Io6_2.o1c("getRecommend::" + th.getMessage());
    }
}
