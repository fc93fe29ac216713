/*
 * Counts reading seconds on the main thread and sends them to the server. A Runnable on a
 * main-looper Handler reposts itself every second and adds one to both the session counter
 * readTime and the persisted totalReadTime. On every 20th tick, if a current page is set, it posts
 * the book's progress and readTime. Lifecycle callbacks start the count on resume and stop and
 * save it on pause. Page changes and a 180-second idle timer switch counting on and off through
 * the shared paused flag and currentPage. After a successful report, reading statistics are
 * fetched again and reportTotalReadTime fires each milestone event once.
 */
package app.readtask;

import app.analytics.AdjustTracker;
import app.analytics.FennoLioStrings;
import app.analytics.FacebookTracker;

import io.reactivex.disposables.Disposable;

import GarlaRo.ServiceProvider;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonObject;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.ui.booksdk.bean.BookDetailsBean;
import com.fennolio.novel.ui.booksdk.model.TextPage;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import schedulers.RxSchedulers;

import app.util.PrefsCache;

public class ReadTimeTracker {
    /**
     * Holder idiom: INSTANCE is built when the holder class is first initialised, and the JVM
     * makes that initialisation lazy and thread-safe.
     */
    public abstract static class InstanceHolder {
        public static final ReadTimeTracker INSTANCE = new ReadTimeTracker();

        public static ReadTimeTracker getInstance() {
            return INSTANCE;
        }
    }
    /**
     * 获取单例实例
     */
    public static ReadTimeTracker getInstance() {
        return InstanceHolder.getInstance();
    }
    public final String readTimeKey = "read_total_time";
    public final String reportedTimeKey = "read_reported_time";
    public final String tag = "ReadTaskTools";
    /**
     * Loaded from PrefsCache when the singleton is built, and loaded again by every startTimer.
     */
    public int totalReadTime = PrefsCache.getInt2(readTimeKey,0);
    /**
     * Seconds since the last startTimer or successful report. It is the value sent by
     * reportReadTime.
     */
    public int readTime = 0;
    public BookDetailsBean bookDetails = null;
    public TextPage currentPage = null;
    public Disposable timeoutSubscription = null;
    /**
     * Set by every path that stops the runnable and cleared by those that post it. The runnable
     * itself never reads it.
     */
    public boolean paused = false;
    /**
     * Bound to the main looper, so the runnable changes the counters on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            totalReadTime += 1;
            readTime += 1;
            // 每20秒上报一次
            if (readTime % 20 == 0 && currentPage != null) {
                reportReadTime();
            }
            // 下一秒执行
            handler.postDelayed(this, 1000);
        }
    };

    public ReadTimeTracker() {
    }

    /**
     * 绑定生命周期事件
     */
    public void bindLifecycle(LifecycleOwner owner) {
        // A new observer is added on each call, so binding the same owner twice runs every
        // callback twice.
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(@NonNull LifecycleOwner lifecycleOwner) {
                // 初始化今日阅读时长
                initTodayReadTime();
            }

            @Override
            public void onResume(@NonNull LifecycleOwner lifecycleOwner) {
                startTimer();
            }

            @Override
            public void onPause(@NonNull LifecycleOwner lifecycleOwner) {
                saveReadTime();
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner lifecycleOwner) {
                // Later reports then return early until bookDetails is set again.
                bookDetails = null;
            }
        });
    }

    /**
     * 初始化今日阅读时长
     */
    public final void initTodayReadTime() {
        // The Disposable is not kept, so the request cannot be cancelled and runs to completion.
        ServiceProvider.getInstance().getApi().getReadStatistics()
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(this::onInitTodayReadTime, Throwable::printStackTrace);
    }

    /**
     * 开始计时
     */
    public final void startTimer() {
        paused = false;
        readTime = 0;
        // Reading the saved total back means counting carries on from the last saveReadTime.
        // Removing callbacks before posting keeps a single chain, so seconds are not counted
        // twice.
        totalReadTime = PrefsCache.getInt2(readTimeKey,0);
        handler.removeCallbacks(timerRunnable);
        handler.post(timerRunnable);
    }

    /**
     * 保存阅读时长
     */
    public final void saveReadTime() {
        paused = true;
        handler.removeCallbacks(timerRunnable);
        // The value stored here is what the next startTimer reads back.
        PrefsCache.put(readTimeKey, totalReadTime);
    }

    /**
     * 上报阅读时长
     */
    public final void reportReadTime() {
        if (bookDetails == null) return;

        int bookId = bookDetails.getBookId();
        int chapter = bookDetails.getProgress();
        double percent = bookDetails.getPercent();
        // readTime is captured now because the timer keeps ticking while the request is in flight.
        // The captured value is passed to the response handler.
        int currentReadTime = readTime;

        JsonObject params = new JsonObject();
        params.addProperty("bookId", bookId);
        params.addProperty("chapter", chapter);
        params.addProperty("percent", percent);
        params.addProperty("readTime", currentReadTime);

        // 仅构建日志文本，不输出
        String message = "reportReadTime bookId = " + bookId +
                " chapter = " + chapter +
                " percent = " + percent +
                " readTime = " + currentReadTime;

        ServiceProvider.getInstance().getApi().postUserSettings(params)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(params1 -> onReportReadTimeResponse(currentReadTime, params1), Throwable::printStackTrace);
    }
    /**
     * 报告总阅读时间
     */
    public final void reportTotalReadTime() {
        // 仅构建日志文本，不输出
        String message = "reportTotalReadTime totalReadTime = " + totalReadTime;

        // The thresholds are in seconds: 600, 1800, 3600 and 7200. The checks are independent, so
        // 7200 fires all four events. Each fires once: the total already checked is kept.
        int reportedTime = PrefsCache.getInt2(reportedTimeKey, 0);
        // reportedTime still holds the old high-water mark while the checks run. With 1700 stored
        // and a total of 1850, only the 30-minute check passes, and 1850 is stored.
        PrefsCache.put(reportedTimeKey, Math.max(reportedTime, totalReadTime));
        if (totalReadTime >= 10 * 60 && reportedTime < 10 * 60) {
            AdjustTracker.trackEvent(FennoLioStrings.readingMinute10);
            FacebookTracker.getInstance().logEvent("View Content:");
        }
        if (totalReadTime >= 30 * 60 && reportedTime < 30 * 60) {
            AdjustTracker.trackEvent(FennoLioStrings.readingMinute30);
            FacebookTracker.getInstance().logEvent("starttrial");
        }
        if (totalReadTime >= 60 * 60 && reportedTime < 60 * 60) {
            AdjustTracker.trackEvent(FennoLioStrings.readingMinute60);
            FacebookTracker.getInstance().logEvent("Tutorial completion");
        }
        if (totalReadTime >= 2 * 60 * 60 && reportedTime < 2 * 60 * 60) {
            AdjustTracker.trackEvent(FennoLioStrings.readingMinute120);
            FacebookTracker.getInstance().logEvent("donate");
        }
    }
    /**
     * 处理初始化今日阅读时长的响应
     */
    private void onInitTodayReadTime(HttpResponse params) {
        // Both 0 and 200 count as success. The response body is not read; it only triggers the
        // milestone check against the local total.
        if (params.getCode() == 0 || params.getCode() == 200) {
            reportTotalReadTime();
        } else {
            // 仅构建日志文本，不输出
            String message = "initTodayReadTime: 接口调用失败,errorMsg = "+ params.getMessage();
        }
    }
    /**
     * 处理上报阅读时长的响应
     */
    private void onReportReadTimeResponse(int currentReadTime, HttpResponse params) {
        if (params.getCode() == 0 || params.getCode() == 200) {
            // 仅构建日志文本，不输出
            String message = "reportReadTime: 上报阅读时长成功, currentReadTime = " + currentReadTime;
            // After a successful report the total is saved, readTime starts again from 0, and
            // today's time is fetched, which leads to the threshold check. The timer restarts only
            // if it was counting, not once the screen has paused or the idle timeout has fired.
            boolean counting = !paused;
            saveReadTime();
            // saveReadTime leaves readTime alone, so when counting is false this is the only
            // reset. startTimer would reset it again anyway.
            readTime = 0;
            if (counting) {
                startTimer();
            }
            initTodayReadTime();
        } else {
            // 仅构建日志文本，不输出
            String message = "reportReadTime: 接口调用失败,errorMsg = " + params.getMessage();
        }
    }

    /**
     * 页面变化时调用
     */
    public void onPageChanged(TextPage pageInfo) {
        // 类型为 1 的页面不计入阅读时长
        if (pageInfo == null || pageInfo.getType() == 1) {
            // Only the flag is set here; startIdleTimer's else branch also removes the runnable.
            paused = true;
        }
        // Every page change sets currentPage and arms the idle timeout again, also while counting.
        startIdleTimer(pageInfo);
    }

    /**
     * 开始闲置计时器
     */
    public void startIdleTimer(TextPage pageInfo) {
        try {
            cancelIdleTimeout();

            // For a null or type-1 page, currentPage keeps its previous value, so the 20-second
            // report check can still pass once counting restarts.
            if (pageInfo != null && pageInfo.getType() != 1) {
                currentPage = pageInfo;
                // Unlike startTimer, this restart neither resets readTime nor reloads
                // totalReadTime from PrefsCache.
                handler.removeCallbacks(timerRunnable);
                handler.post(timerRunnable);
                paused = false;
                // If no further page change comes within 180 seconds, counting stops; each page
                // change cancels this timer and starts a new one.
                timeoutSubscription = Observable.timer(180, TimeUnit.SECONDS)
                        .compose(RxSchedulers.getInstance().applySchedulers())
                        .subscribe(this::onIdleTimeout, ReadTimeTracker::ignoreError);
            } else {
                handler.removeCallbacks(timerRunnable);
                paused = true;
            }
        } catch (Exception e) {
            // Any exception is caught, so a failure while switching the timers is printed and does
            // not reach the caller of onPageChanged.
            e.printStackTrace();
        }
    }

    /**
     * Stops counting without saving. The next qualifying page change or onResume starts it again.
     */
    private void onIdleTimeout(Long timeout) {
        handler.removeCallbacks(timerRunnable);
        paused = true;
    }

    /**
     * 取消闲置超时
     */
    public final void cancelIdleTimeout() {
        try {
            if (timeoutSubscription != null) {
                // Disposing the earlier timer stops an old timeout from halting a count started by
                // a later page change. The finally block clears the reference even if dispose
                // throws.
                timeoutSubscription.dispose();
            }
        } catch (Exception e) {

        } finally {
            timeoutSubscription = null;
        }
    }

    /**
     * Errors from the idle timer are dropped, so a failed timer only means counting is not stopped
     * by it.
     */
    public static void ignoreError(Throwable error) {
    }
}
