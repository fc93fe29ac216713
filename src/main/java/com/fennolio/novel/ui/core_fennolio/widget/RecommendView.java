/*
 * A pop-up list of recommended books, fetched from the home-recommend API and shown for five
 * seconds. hide makes the view INVISIBLE and starts the request. populateItems turns each returned
 * item into a root entry holding one child entry, hands the list to the adapter and starts the
 * timer, and only then makes the view VISIBLE. hideAndRelease is the shared exit for the close
 * button, the timer and an empty response: it sets GONE, disposes the timer and recycles
 * coverBitmap if one is held.
 */
package com.fennolio.novel.ui.core_fennolio.widget;

import adapter.RecommendNodeAdapter;

import io.reactivex.disposables.Disposable;

import GarlaRo.ServiceProvider;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolio.novel.R;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.ui.booksdk.bean.HomeRecommendData;
import com.fennolio.novel.ui.booksdk.bean.RootRecommendBean;
import com.fennolio.novel.ui.booksdk.bean.SecondRecommendBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import schedulers.RxSchedulers;

import io.reactivex.Observable;

import lifecycle.LifecycleProvider;

import schedulers.SchedulerProvider;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RecommendView extends ConstraintLayout {

    public RecommendNodeAdapter adapter;
    public ImageView coverImage;
    public ImageView closeIcon;
    public FrameLayout closeLayout;
    /**
     * Handle of the current five-second hide timer, kept so that a new load or hideAndRelease can
     * cancel it.
     */
    public Disposable disposable;
    public Bitmap coverBitmap;

    public RecommendView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public RecommendView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public final void initViews(Context context) {
        inflate(context, R.layout.novel_now_recommend_view_layout, this);
        setBackgroundResource(R.drawable.novel_now_shape_continue_bg);

        coverImage = findViewById(R.id.image_cover);
        RecyclerView rv_recyclerview = findViewById(R.id.rv_recyclerview);
        closeIcon = findViewById(R.id.iv_close);
        closeLayout = findViewById(R.id.fl_close);

        adapter = new RecommendNodeAdapter();
        rv_recyclerview.setAdapter(adapter);
        rv_recyclerview.scheduleLayoutAnimation();

        closeLayout.setOnClickListener(this::onCloseClick);

        ImageLoaderKt.loadLocalImage(closeIcon, "novel_now_ic_dialog_close");
    }

    private void onCloseClick(View v) {
        hideAndRelease();
    }

    /**
     * INVISIBLE keeps the view's layout space while the request runs; the view becomes VISIBLE
     * again only if populateItems receives at least one item.
     */
    public void hide() {
        setVisibility(INVISIBLE);
        loadRecommendations();
    }

    public final void loadRecommendations() {
        List<MultiItemEntity> res = new ArrayList<>();
        // The cast requires the view to be created with a context that implements LifecycleOwner,
        // or it throws ClassCastException; autoDispose ties the subscription to that owner. On
        // error the view keeps the visibility it had, which is INVISIBLE after hide.
        ServiceProvider.getInstance().getApi()
                .getHomeRecommend()
                .compose(RxSchedulers.applySchedulers())
                .compose(LifecycleProvider.transformer())
                .as(RxSchedulers.autoDispose((LifecycleOwner) getContext()))
                .subscribe(data -> populateItems(res, data), RecommendView::logRecommendError);
    }

    private void populateItems(List res, HomeRecommendData data) {
        // Null data, a null list or an empty list all end in hideAndRelease rather than in an
        // empty pop-up.
        if (data == null || data.getItems() == null || data.getItems().size() <= 0) {
            hideAndRelease();
            return;
        }
        List<HomeRecommendData.ItemsBean> items = data.getItems();

        for (int i = 0; i < items.size(); i++) {
            HomeRecommendData.ItemsBean bean = items.get(i);
            List<MultiItemEntity> secondRecommendBeans = new ArrayList<>();
            SecondRecommendBean subRecommendBean  = new SecondRecommendBean();
            subRecommendBean.setBookId(bean.getBookId());
            subRecommendBean.setBookName(bean.getBookName());
            subRecommendBean.setChapter(bean.getChapter());
            subRecommendBean.setRecommend(bean.isIsRecommend());
            subRecommendBean.setTypes(bean.getTypes());
            subRecommendBean.setProgress(bean.getProgress());
            secondRecommendBeans.add(subRecommendBean);

            RootRecommendBean recommendBean = new RootRecommendBean();
            recommendBean.setBookId(bean.getBookId());
            recommendBean.setCover(bean.getCover());
            recommendBean.setRecommend(bean.isIsRecommend());
            recommendBean.setSecondRecommendBeanData(secondRecommendBeans);
            // Only the first returned item starts expanded, and the reverse below shows it last;
            // for example, items A, B, C become C, B, A with A expanded.
            recommendBean.setExpanded(i == 0);
            res.add(recommendBean);
        }

        Collections.reverse(res);
        adapter.setList(res);

        // Hide the view again after five seconds
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Any earlier timer was disposed just above, so a second load restarts the full five
        // seconds instead of being cut short by the first timer.
        disposable = Observable.timer(5, TimeUnit.SECONDS)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(v -> onTimerTick(v), RecommendView::logTimerError);

        setVisibility(VISIBLE);
    }

    private void onTimerTick(Long aLong) {
        hideAndRelease();
    }


    public static void logTimerError(Throwable throwable) {

    }

    public static void logRecommendError(Throwable throwable) {

    }

    public void hideAndRelease() {
        setVisibility(GONE);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // A recycled bitmap can no longer be drawn, so any view still showing coverBitmap must be
        // gone first; the isRecycled check lets this method run more than once.
        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            coverBitmap.recycle();
        }
    }
}
