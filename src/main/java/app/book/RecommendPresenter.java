/*
 * Implements UnlockSignView so that each showSign call fetches the getLastReadRecommendV2 result
 * for the given string. The request joins the inherited disposables and passes through
 * LifecycleProvider.transformer().
 */
package app.book;

import com.blankj.utilcode.util.LogUtils;

import GarlaRo.ServiceProvider;

import lifecycle.LifecycleProvider;

import com.fennolio.novel.ui.booksdk.bean.LastReadRecommend;

import app.mvp.BasePresenter;

import schedulers.RxSchedulers;

/**
 * Loads the last-read recommendation for a sign string and passes its items to the
 * RecommendView2.
 */
public class RecommendPresenter extends BasePresenter implements UnlockSignView {
    public RecommendPresenter(RecommendView2 view) {
        super(view);
    }

    /**
     * The string is sent unchanged; errors are only logged, so the view gets no callback on
     * failure.
     */
    @Override
    public void showSign(String str) {
        disposables.add(ServiceProvider.getInstance().getApi().getLastReadRecommendV2(str)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .compose(LifecycleProvider.transformer())
                .subscribe(resp -> showRecommend(resp),
                        throwable -> logRecommendError(throwable)));
    }

    private void showRecommend(LastReadRecommend lastReadRecommend) {
        ((RecommendView2) this.view).loadRecommendSuccess(lastReadRecommend.getItems());
    }

    public static void logRecommendError(Throwable th) {
        LogUtils.e("getRecommend::" + th.getMessage());
    }
}
