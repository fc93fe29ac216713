/*
 * Tracks today's reading time against server reading tasks and reports tasks as they are reached.
 * loadTasks fetches the tasks and keeps the unfinished ones of type 2. It then fetches today's
 * read statistic and announces the first unfinished task. While startTimer runs, each one-second
 * tick adds to readDuration and reports progress through the single ReadTaskListener. Once the
 * total passes the last task, a check marks a reached task done and uploads the reading record.
 * Only a successful upload leads to the task report, and any failure clears the done flag.
 */
package app.readtask;

import com.blankj.utilcode.util.Utils;

import com.blankj.utilcode.util.GsonUtils;

import schedulers.RxSchedulers;
import io.reactivex.disposables.Disposable;
import app.analytics.LibraryTracker;
import lifecycle.LifecycleProvider;
import GarlaRo.ServiceProvider;
import io.reactivex.Completable;
import io.reactivex.Observable;
import app.scheduler.MainScheduler;
import schedulers.SchedulerProvider;
import app.util.PrefsCache;
import com.google.gson.JsonObject;
import com.fennolio.novel.R;
import com.fennolio.novel.base.bean.CommonBeanWrapper;
import com.fennolio.novel.base.db_fennolio.CatalogRepository;
import com.fennolio.novel.base.db_fennolio.ReadHistoryRepository;
import com.fennolio.novel.base.db_fennolio.bean.ReadHistoryBean;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.ui.booksdk.bean.CataloguesBean;
import com.fennolio.novel.ui.booksdk.bean.ReadStatisticBean;
import com.fennolio.novel.ui.booksdk.bean.ReadTaskBean;
import com.fennolio.novel.ui.booksdk.model.TextPage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 阅读任务管理器
 * 单例模式，管理阅读任务的加载、统计、状态提交等
 */
public class ReadTaskManager {
    
    public static final ReadTaskManager instance = new ReadTaskManager();
    
    public static ReadTaskManager getInstance() {
        return instance;
    }
    
    /**
     * Zero means no book, and every upload and local save returns early while it is 0.
     */
    public int bookId = 0;
    public ReadTaskListener listener;
    /**
     * Tasks from the last load that are not done and have task type 2, in response order;
     * findReachedTask scans these.
     */
    public final List<ReadTaskBean> unfinishedTasks = new ArrayList<>(1);
    public final List<ReadTaskBean> allTasks = new ArrayList<>(1);
    public ReadStatisticBean readStatistic;
    public TextPage textPage;
    /**
     * Seconds counted by timer ticks since the last time they were added to readStatistic's today
     * read time.
     */
    public int readDuration = 0;
    /**
     * -1 until the first tick; after that it keeps its last value when no task matches.
     */
    public int currentTaskPosition = -1;
    public boolean allTasksDone = false;
    public Disposable timerSubscription;
    
    /**
     * allTasks is kept until the response replaces it. Because bookId is zeroed here, setTextPage
     * must be called after this.
     */
    public void loadTasks() {
        unfinishedTasks.clear();
        readStatistic = null;
        readDuration = 0;
        bookId = 0;
        
        ServiceProvider.getInstance()
                .getApi()
                .getReadTasks()
                .compose(RxSchedulers.applySchedulers())
                .compose(LifecycleProvider.transformer())
                .subscribe(this::onTasksLoaded, Throwable::printStackTrace);
    }
    
    private void onTasksLoaded(CommonBeanWrapper wrapper) {
        // Returns without touching allTasks or notifying the listener.
        if (wrapper == null || wrapper.items == null) {
            return;
        }
        unfinishedTasks.clear();
        allTasks.clear();
        for (Iterator iterator = wrapper.items.iterator(); iterator.hasNext();) {
            ReadTaskBean bean = (ReadTaskBean) iterator.next();
            allTasks.add(bean);
            if (!bean.isDone() && bean.getTaskType() == 2) {
                unfinishedTasks.add(bean);
            }
        }
        // With unfinished tasks, the statistic is needed before the first task can be announced.
        // With none, the listener is told at once and the next tick stops the timer.
        if (unfinishedTasks.size() > 0) {
            allTasksDone = false;
            loadReadStatistic();
        } else {
            allTasksDone = true;
            final ReadTaskListener l = listener;
            if (l != null) {
                l.onAllTasksDone();
            }
        }
    }
    
    public static void checkTaskResponse(ReadTaskBean bean, HttpResponse response) {
        // Any code other than 0 or 200 clears the done flag, so a later check can find this task
        // again.
        if (response.getCode() != 0 && response.getCode() != 200) {
            bean.setDone(false);
        }
    }
    
    public static void onTaskError(ReadTaskBean bean, Throwable throwable) {
        bean.setDone(false);
        throwable.printStackTrace();
    }
    
    /**
     * Needs textPage set, which checkReadTask ensures. The seconds read are added to today's total
     * before readDuration is zeroed, so the timer's sum does not drop. For example, today 500 with
     * duration 120 becomes today 620 with duration 0.
     */
    public void finishTask(ReadTaskBean bean) {
        final int readTime = readDuration;
        ReadStatisticBean statistic = readStatistic;
        if (statistic != null) {
            statistic.setTodayReadTime(statistic.getTodayReadTime() + readTime);
        }
        readDuration = 0;
        LibraryTracker.trackEvent("EarnBonus_Click", Utils.getApp()
                .getString(R.string.novel_now_read_time_min, bean.getNeedTime() / 60));
        saveProgress(textPage.getChapter(), textPage.getPercent(), readTime, bean);
    }
    
    /**
     * Reached only after uploadReadRecord succeeds for this task.
     */
    public final void submitTaskCompletion(ReadTaskBean bean) {
        boolean isGuest = PrefsCache.getBoolean2("is_visitor_login", false);
        JsonObject params = new JsonObject();
        params.addProperty("isGuest", isGuest);
        params.addProperty("taskType", bean.getReadType());
        ServiceProvider.getInstance()
                .getApi()
                .postTaskReport(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> checkTaskResponse(bean, response), error -> onTaskError(bean, error));
    }
    
    public final void loadReadStatistic() {
        ServiceProvider.getInstance()
                .getApi()
                .getReadStatistics()
                .compose(RxSchedulers.applySchedulers())
                .compose(LifecycleProvider.transformer())
                .subscribe(this::onStatisticLoaded, Throwable::printStackTrace);
    }
    
    /**
     * Assumes unfinishedTasks is not empty, which holds when reached through onTasksLoaded.
     */
    private void onStatisticLoaded(ReadStatisticBean readStatistic) {
        this.readStatistic = readStatistic;
        new StringBuilder().append("getReadStatistic: ").append(GsonUtils.toJson(this.readStatistic));
        ReadTaskBean bean = unfinishedTasks.get(0);
        if (listener != null) {
            listener.onNextTask(0, bean);
        }
    }
    
    public void scheduleCheck() {
        Completable.fromAction(() -> checkReadTask())
                .subscribeOn(SchedulerProvider.getMain())
                .subscribe();
    }
    
    private void checkReadTask() {
        if (readDuration > 0 && textPage != null && bookId != 0) {
            new StringBuilder().append("checkReadTask: readDuration=").append(readDuration);
            ReadTaskBean task = findReachedTask(readDuration);
            if (task != null) {
                // Marking the task done first stops findReachedTask from returning it again while
                // requests are in flight.
                task.setDone(true);
                finishTask(task);
            }
        }
    }
    
    /**
     * Returns the first unfinished, not-done task whose need time is reached by today's read time
     * plus the given seconds. Returns null when there is no statistic or no match. For example,
     * today 500 plus 120 gives 620; with need times 600 and 1200 the 600 task is returned and
     * "Read 10 mins_task" is logged.
     */
    public final ReadTaskBean findReachedTask(int currentDuration) {
        if (readStatistic != null) {
            final int totalTime = this.readStatistic.getTodayReadTime() + currentDuration;
            for (ReadTaskBean task : unfinishedTasks) {
                if (!task.isDone() && totalTime >= task.getNeedTime()) {
                    LibraryTracker.trackEvent("EarnBonus_Click", "Read " + (task.getNeedTime() / 60) + " mins_task");
                    return task;
                }
            }
        }
        return null;
    }
    
    public static void onTaskFailed(ReadTaskBean bean, Throwable throwable) {
        throwable.printStackTrace();
        if (bean != null) {
            bean.setDone(false);
        }
    }
    
    private void handleTaskResponse(ReadTaskBean bean, HttpResponse response) {
        // On success, a given task moves on to the task report. With a null task, as from
        // saveReadProgress, nothing more happens.
        if (response.getCode() == 0 || response.getCode() == 200) {
            if (bean != null) {
                submitTaskCompletion(bean);
            }
        } else if (bean != null) {
            bean.setDone(false);
        }
    }
    
    public void saveReadProgress(int chapter, double percent) {
        // The timer stops first so no tick adds time after the duration has been added to today's
        // total.
        stopTimer();
        int duration = readDuration;
        ReadStatisticBean rs = this.readStatistic;
        if (rs != null) {
            rs.setTodayReadTime(rs.getTodayReadTime() + duration);
        }
        this.readDuration = 0;
        new StringBuilder().append("saveReadHistory: readTime=").append(duration);
        uploadReadRecord(chapter, percent, duration, null);
        saveReadHistory(chapter, percent, duration);
        saveCatalogue(chapter);
    }
    
    public final void saveReadHistory(int chapter, double percent, int duration) {
        if (bookId == 0) {
            return;
        }
        ReadHistoryBean history = new ReadHistoryBean();
        history.setBookId(bookId);
        history.setPercent(percent);
        history.setProgress(chapter);
        history.setTime(duration);
        ReadHistoryRepository.getInstance()
                .insertHistory(history)
                .subscribe(ReadTaskManager::handleBoolean, Throwable::printStackTrace);
    }
    
    public final void saveCatalogue(int chapter) {
        if (bookId == 0) {
            return;
        }
        CataloguesBean catalogue = new CataloguesBean();
        catalogue.setBookId(bookId);
        catalogue.setChapter(chapter);
        catalogue.setChecked(true);
        CatalogRepository.getInstance()
                .insertCatalogues(catalogue)
                .subscribe(ReadTaskManager::handleHistorySaved, Throwable::printStackTrace);
    }
    
    public void startTimer() {
        // Stopping first keeps at most one interval alive, so readDuration grows by exactly one
        // per second.
        stopTimer();
        timerSubscription = Observable.interval(1000L, TimeUnit.MILLISECONDS)
                .observeOn(MainScheduler.getMain())
                .subscribe(this::onTimerTick);
    }
    
    private void onTimerTick(Long elapsedSeconds) {
        int totalTaskNeedTime = 0;
        if (allTasksDone) {
            stopTimer();
            final ReadTaskListener l = listener;
            if (l != null) {
                l.onAllTasksDone();
            }
            return;
        }
        
        if (readStatistic == null || allTasks.isEmpty()) {
            stopTimer();
        } else {
            readDuration++;
            int todayReadTime = readStatistic.getTodayReadTime();
            int currentTotalReadTime = readDuration + todayReadTime;
            
            // 找到第一个尚未达到所需时长的任务
            for (int i = 0; i < allTasks.size(); i++) {
                // Picks the first task, in list order, whose need time the total has not passed.
                if (currentTotalReadTime <= allTasks.get(i).getNeedTime()) {
                    currentTaskPosition = i;
                    break;
                }
            }
            
            if (currentTaskPosition == -1) {
                currentTaskPosition = allTasks.size() - 1;
            }
            
            // The total is past the last task. For example, with need times 600, 1200 and 1800, a
            // total of 1801 lands here, and a check runs if unfinished tasks remain.
            if (currentTotalReadTime > allTasks.get(currentTaskPosition).getNeedTime() 
                    && (currentTaskPosition + 1) >= allTasks.size()) {
                if (listener != null) {
                    listener.onAllTasksDone();
                }
                if (unfinishedTasks.size() > 0) {
                    scheduleCheck();
                }
            } else {
                // The loop leaves the need time of the task just before the current one, or 0 at
                // position 0. For example, need times 600, 1200 and 1800, today 700 and duration 1
                // give total 701 and position 1. Progress then reports 701, the 1200 task and 600.
                if (currentTaskPosition > 0) {
                    for (int i = 0; i < currentTaskPosition; i++) {
                        totalTaskNeedTime = allTasks.get(i).getNeedTime();
                    }
                }
                
                new StringBuilder().append("startTimer() 今日总阅读时长=").append(currentTotalReadTime)
                        .append(" 今日已阅读时长=").append(readStatistic.getTodayReadTime())
                        .append(" 当前阅读时长=").append(readDuration)
                        .append(" 当前任务所需要的时间=").append(allTasks.get(currentTaskPosition).getNeedTime())
                        .append(" readTaskPosition=").append(currentTaskPosition)
                        .append(" readTaskDoneTime= ").append(totalTaskNeedTime);
                
                if (listener != null) {
                    listener.onTaskProgress(currentTotalReadTime, allTasks.get(currentTaskPosition), totalTaskNeedTime);
                }
            }
        }
    }
    
    public void stopTimer() {
        if (timerSubscription != null && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
        }
    }
    
    public static void handleBoolean(Boolean result) {
    }
    
    /**
     * Local history and catalog saves run whatever the upload's outcome.
     */
    public void saveProgress(int chapter, double percent, int duration, ReadTaskBean task) {
        uploadReadRecord(chapter, percent, duration, task);
        saveReadHistory(chapter, percent, duration);
        saveCatalogue(chapter);
    }
    
    public final void uploadReadRecord(int chapter, double percent, int duration, ReadTaskBean task) {
        if (bookId == 0) {
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("bookId", bookId);
        params.addProperty("chapter", chapter);
        params.addProperty("percent", percent);
        params.addProperty("readTime", duration);
        ServiceProvider.getInstance()
                .getApi()
                .postUserSettings(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> handleTaskResponse(task, response), error -> onTaskFailed(task, error));
    }
    
    public static void handleHistorySaved(Boolean result) {
    }
    
    public void clearListener(ReadTaskListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }
    
    /**
     * 设置阅读任务回调监听器
     * @param listener 监听器
     */
    public void setListener(ReadTaskListener listener) {
        this.listener = listener;
    }
    
    /**
     * 设置当前文本页
     * @param textPage 文本页
     */
    public void setTextPage(TextPage textPage) {
        // textPage must not be null; bookId is taken from it.
        this.textPage = textPage;
        this.bookId = textPage.getBookId();
    }
    
    /**
     * 阅读任务监听器
     */
    public interface ReadTaskListener {
        /**
         * Called with duration 0 and the first unfinished task once the statistic arrives.
         */
        void onNextTask(long duration, ReadTaskBean task);
        void onTaskProgress(long totalTime, ReadTaskBean task, int doneTime);
        /**
         * Fired after a load with no unfinished tasks, on a tick while allTasksDone is set, and on
         * each tick once the total passes the last task.
         */
        void onAllTasksDone();
    }
}
