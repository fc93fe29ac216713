/*
 * Shows reading-task progress in the reader. A task-manager listener feeds each task to
 * bindTaskData, which sets the award and explanation texts. After a short delay, updateTaskTick
 * snapshots the progress layout into progressBitmap and reveals a left-hand slice of it in
 * proportion to elapsed reading time. Reading state comes from updateReadDuration and from window
 * focus: updateReadDuration starts or stops the shared ReadTaskManager timer for each page and
 * stops it after three idle minutes. On completion an SVGA animation plays, updates pause for four
 * seconds through taskActive, and the snapshot is dropped so the next task is captured afresh.
 */
package com.fennolio.novel.ui.booksdk.widget;

import com.blankj.utilcode.util.StringUtils;

import com.blankj.utilcode.util.ImageUtils;

import com.blankj.utilcode.util.GsonUtils;

import app.readtask.ReadTaskManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.fennolio.novel.R;
import com.fennolio.novel.ui.booksdk.bean.ReadTaskBean;
import com.fennolio.novel.ui.booksdk.dialog.ReadRewardExplainDialog;
import com.fennolio.novel.ui.booksdk.model.TextPage;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.Locale;

import reader.ReaderConfig;

import config.H5Urls;

import app.util.Navigator;

/**
 * 阅读任务进度显示控件
 */
@SuppressLint("NonConstantResourceId")
public class ReadTaskProgressView extends ConstraintLayout {
    /**
     * All bound fields stay null until initViews runs ButterKnife.bind, so every method below
     * relies on construction having finished.
     */
    @BindView(R.id.cons_read_task_root)
    ConstraintLayout consReadTaskRoot;
    @BindView(R.id.cons_read_task)
    ConstraintLayout consReadTask;
    @BindView(R.id.top_view)
    View topView;

    @BindView(R.id.cons_read_task_done_root)
    ConstraintLayout consReadTaskDoneRoot;

    @BindView(R.id.tv_task_award_num)
    TextView tvTaskAwardNum;
    @BindView(R.id.tv_bonus)
    TextView tvBonus;

    @BindView(R.id.iv_task_state)
    ImageView ivTaskState;
    @BindView(R.id.svga_image)
    SVGAImageView mSvgaImage;

    @BindView(R.id.cons_progress)
    ConstraintLayout consProgress;
    @BindView(R.id.tv_task_award_num_progress)
    TextView tvTaskAwardNumProgress;
    @BindView(R.id.iv_progress)
    ImageView ivProgress;

    @BindView(R.id.frame_read_task_reward_explain)
    FrameLayout frameReadTaskRewardExplain;

    @BindView(R.id.tv_read_task_reward_explain)
    TextView tvReadTaskRewardExplain;
    @BindView(R.id.tv_more_rewards)
    TextView tvMoreRewards;
    @BindView(R.id.iv_more_rewards)
    ImageView ivMoreRewards;

    /**
     * 任务进度是否可更新（任务完成动画期间为false）
     */
    public boolean taskActive = true;
    /**
     * Full-width snapshot of consProgress, taken once per task in updateTaskTick;
     * updateProgressView clips it to show progress, and while it is null bindTaskData keeps the
     * root hidden and nothing is drawn.
     */
    public Bitmap progressBitmap = null;
    /**
     * Optional; when set, every focus change re-hides the status bar through it.
     */
    public ImmersionBar immersionBar;

    /**
     * 是否在阅读中...
     */
    public boolean isReading = false;
    /**
     * Carries only the idle stop from updateReadDuration; clearing all its callbacks there and on
     * detach cancels any pending stop.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Kept so the same instance can be re-set on attach and removed on detach.
     */
    private ReadTaskManager.ReadTaskListener taskListener;

    /**
     * Every constructor inflates the layout, binds views and registers the task listener, so
     * creating the view also starts loading tasks.
     */
    public ReadTaskProgressView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public ReadTaskProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ReadTaskProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * 展示阅读奖励说明Dialog
     */
    private void showRewardExplainDialog(View view) {
        // The cast requires the view to sit in a FragmentActivity; any other context throws
        // ClassCastException.
        new ReadRewardExplainDialog().show(((FragmentActivity) getContext()).getSupportFragmentManager(),
                "ReadRewardExplainDialog");
    }

    /**
     * 跳转到福利页面
     */
    private void openWelfarePage(View view) {
        // Returns without opening the page when the visitor-login dialog is shown instead.
        if (Navigator.showVisitorLoginDialog()) return;

        String h5Url = H5Urls.BASE_URL + "#/welfarePage?hideNav=1";
        Navigator.openWebUrl(getContext(), h5Url);
    }


    /**
     * Runs one second after the completion animation starts: it swaps the SVGA view back to the
     * static state icon and shows the explanation frame again.
     */
    private void showIdleState() {
        mSvgaImage.stopAnimation();
        ivTaskState.setVisibility(VISIBLE);
        mSvgaImage.setVisibility(GONE);
        frameReadTaskRewardExplain.setVisibility(VISIBLE);
    }

    /**
     * Fired by mainHandler three minutes after the last new page.
     */
    private void stopReadTimer() {
        isReading = false;
        ReadTaskManager.getInstance().stopTimer();
    }

    /**
     * 任务状态的监听
     */
    public final void registerTaskListener() {
        // 加载阅读任务...
        ReadTaskManager.getInstance().loadTasks();

        // 注册监听
        taskListener = new ReadTaskManager.ReadTaskListener() {
            // Posting to the root view runs the bind on the UI thread; fromClick=true makes the
            // root visible once the tick has drawn.
            @Override
            public void onNextTask(long currentTime, ReadTaskBean bean) {
                // 开启下一个阅读任务！
                consReadTaskRoot.post(() -> bindTaskFromPost(currentTime, bean));
            }

            @Override
            public void onTaskProgress(long currentTime, ReadTaskBean bean, int lastProgress) {
                // Progress is ignored while no page is being read and during the completion pause,
                // when taskActive is false.
                if (!isReading) return;
                if (!taskActive) return;

                // 奖励数量变化时，清理进度图片缓存
                try {
                    // The progress label holds text such as "+5", which Integer.parseInt reads as
                    // 5. If the new award differs, the snapshot is dropped so the next tick
                    // captures the layout showing the new number.
                    int lastBonus = StringUtils.isEmpty(tvTaskAwardNumProgress.getText().toString()) ? 0 :
                            Integer.parseInt(tvTaskAwardNumProgress.getText().toString());
                    if (bean.getAwardAmount(ReadTaskBean.AwardType.BONUS.getAwardType()) != lastBonus) {
                        progressBitmap = null;
                    }
                } catch (Exception e) {
                    // A parse failure only skips the snapshot reset; binding still proceeds.
                    e.printStackTrace();
                }

                bindTaskData(currentTime, bean, lastProgress, false);
            }

            @Override
            public void onAllTasksDone() {
                // During the completion pause the done panel is not shown.
                if (!taskActive) return;

                // 展示全部任务完成的UI
                consReadTaskRoot.setVisibility(INVISIBLE);
                consReadTaskDoneRoot.setVisibility(VISIBLE);
            }

            private void bindTaskFromPost(long currentTime, ReadTaskBean nextBean) {
                bindTaskData(currentTime, nextBean, 0, true);
            }
        };
        ReadTaskManager.getInstance().setListener(taskListener);
    }

    /**
     * 绑定任务数据。更新进度view
     *
     * @param currentTime 当前阅读的时长
     * @param task        当前的任务
     * @param lastTime    当前任务上次阅读的时长（方便比较变化大小）
     */
    public final void bindTaskData(long currentTime, ReadTaskBean task, int lastTime, boolean fromClick) {
        try {
            int awardAmount = task.getAwardAmount(ReadTaskBean.AwardType.BONUS.getAwardType());

            new StringBuilder().append("initView: 奖励数量=").append(awardAmount).append(" readTime=")
                    .append(currentTime);
            // Both award labels get the same text, and onTaskProgress reads the progress one back.
            // The explanation below uses integer division: a getNeedTime of 600 gives 10 and 90
            // gives 1.
            tvTaskAwardNum.setText(String.format(Locale.getDefault(), "+%d", awardAmount));
            tvTaskAwardNumProgress.setText(String.format(Locale.getDefault(), "+%d", awardAmount));

            // 阅读奖励说明更新:  每天阅读n分钟，领取奖励
            tvReadTaskRewardExplain.setText(String.format(Locale.getDefault(), "Read %d minutes a day and" +
                    " get bonus rewards", task.getNeedTime() / 60));


            // INVISIBLE still lays the root out, so consProgress gets a measured size that
            // updateTaskTick can capture.
            if (progressBitmap == null) {
                consReadTaskRoot.setVisibility(INVISIBLE);
            } else {
                consReadTaskRoot.setVisibility(VISIBLE);
            }

            // The 300 ms delay lets the new award text lay out before the snapshot is taken and
            // the slice is drawn.
            ivProgress.postDelayed(() -> updateTaskTick(currentTime, lastTime, task, fromClick), 300);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after each bind. It captures the snapshot if none exists, draws the progress slice, and
     * then either starts the completion sequence or marks the task active.
     */
    private void updateTaskTick(long currentTime, int lastTime, ReadTaskBean task, boolean fromClick) {
        try {
            // Captures at most once per task and only after consProgress has a nonzero width and
            // height.
            if (progressBitmap == null && consProgress != null && consProgress.getWidth() > 0 &&
                    consProgress.getHeight() > 0) {
                progressBitmap = ImageUtils.view2Bitmap(consProgress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Progress counts from lastTime, not zero: currentTime 90, lastTime 30 and needTime 150
        // give 60 / 120 = 0.5. A new task passes lastTime 0, so the result is plain currentTime /
        // needTime.
        float progressPercent = (currentTime - lastTime) * 1f / (task.getNeedTime() - lastTime);    //百分比。默认从头开始
        updateProgressView(progressPercent);

        // Completion needs an exact match of currentTime and needTime. The animation is shown for
        // one second, progress updates pause, and the snapshot is cleared for the next task. The
        // manager is asked to check, and the view resets after four seconds.
        if (task.getNeedTime() == currentTime) {
            ivTaskState.setImageResource(R.drawable.novel_now_ic_read_task_end);
            mSvgaImage.setVisibility(VISIBLE);
            ivTaskState.setVisibility(GONE);

            mSvgaImage.startAnimation();
            mSvgaImage.postDelayed(this::showIdleState, 1000);

            taskActive = false;
            progressBitmap = null;

            ReadTaskManager.getInstance().scheduleCheck();
            ivTaskState.postDelayed(this::resetTaskView, 4000);
        } else {
            taskActive = true;
            ivTaskState.setImageResource(R.drawable.novel_now_ic_read_task_start);
        }

        // Only the onNextTask path reveals the root here, after the slice has been drawn.
        if (fromClick) consReadTaskRoot.setVisibility(VISIBLE);
    }

    /**
     * Ends the four-second pause: progress updates resume, and the panel stays hidden until a
     * later bind reveals it.
     */
    private void resetTaskView() {
        taskActive = true;
        frameReadTaskRewardExplain.setVisibility(GONE);
        consReadTaskRoot.setVisibility(INVISIBLE);
    }

    /**
     * 更新进度条的展示
     *
     * @param progressPercent 当前任务的百分比
     */
    public final void updateProgressView(float progressPercent) {
        // Nothing is drawn until a snapshot exists.
        if (progressBitmap == null) return;

        // 计算得到当前的进度
        int totalProgress = progressBitmap.getWidth();
        // A width of 400 and 0.5 give 200 px. Results at or below zero are raised to 1, because a
        // bitmap clip needs a positive width.
        float currentProgress = totalProgress * progressPercent;
        int intProgress = (int) currentProgress;
        if (intProgress <= 0) intProgress = 1;
        new StringBuilder().append("updateProgressView: 当前任务百分比progressPercent=").append(progressPercent)
                .append(" 任务总长度totalProgress=").append(totalProgress)
                .append(" 当前进度以及图片展示宽度=").append(currentProgress);

        try {
            // Keeps the left slice of the full-width snapshot; any failure is swallowed and the
            // previous image stays.
            Bitmap bitmap = ImageUtils.clip(progressBitmap, 0, 0, intProgress, progressBitmap.getHeight());
            ivProgress.setImageBitmap(bitmap);
        } catch (Exception ignored) {

        }

    }

    /**
     * Inflates straight into this view. Listeners, theme and task registration must follow binding
     * because they use the bound fields.
     */
    public final void initViews(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.novel_now_view_read_task_progress, this);
        ButterKnife.bind(this, rootView);

        setClickListeners(context);
        // 注册任务监听
        registerTaskListener();
    }

    /**
     * Called for each displayed page. A page of type 1 stops the timer, and any other type starts
     * it and asks for a check. Each call then replaces the pending stop with a new one 180000 ms
     * later, so timing ends three minutes after the last page.
     */
    public void updateReadDuration(TextPage textPage) {
        new StringBuilder().append("updateReadDuration: ").append(GsonUtils.toJson(textPage));
        if (textPage == null) return;

        ReadTaskManager.getInstance().setTextPage(textPage);
        if (textPage.getType() == 1) {
            isReading = false;
            ReadTaskManager.getInstance().stopTimer();
        } else {
            isReading = true;
            ReadTaskManager.getInstance().scheduleCheck();
            ReadTaskManager.getInstance().startTimer();
        }

        // 3分钟内没有新的页面则停止计时
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(this::stopReadTimer, 3 * 60 * 1000);
    }

    public final void setClickListeners(Context context) {
        // 阅读奖励说明
        topView.setOnClickListener(this::showRewardExplainDialog);

        // 福利跳转
        consReadTaskDoneRoot.setOnClickListener(this::openWelfarePage);

        applyTheme();
    }

    /**
     * Re-sets the listener that onDetachedFromWindow removed, so a re-attached view gets updates
     * again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 重新注册监听
        if (taskListener != null) ReadTaskManager.getInstance().setListener(taskListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the idle stop and releases the listener, so the manager stops calling into a
        // detached view.
        mainHandler.removeCallbacksAndMessages(null);
        ReadTaskManager.getInstance().clearListener(taskListener);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        new StringBuilder().append("onWindowFocusChanged() called with: hasWindowFocus = [").append(hasWindowFocus)
                .append("]");

        // Re-hides the status bar on every focus change, gained or lost.
        if (immersionBar != null) {
            immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
        }

        // The timer runs only while the window has focus and a readable page is showing; losing
        // focus always stops it.
        if (hasWindowFocus && isReading) {
            ReadTaskManager.getInstance().startTimer();
        } else {
            ReadTaskManager.getInstance().stopTimer();
        }
    }

    /**
     * Called once during init from setClickListeners; it reads night mode at that moment, so a
     * later mode change needs another call.
     */
    public void applyTheme() {
        if (ReaderConfig.getInstance().isNightMode()) {
            consReadTask.setBackgroundResource(R.drawable.novel_now_shape_read_task_night_bg);
            tvTaskAwardNum.setTextColor(Color.parseColor("#80999999"));
            tvBonus.setTextColor(Color.parseColor("#80999999"));
            tvMoreRewards.setTextColor(Color.parseColor("#999999"));
            tvMoreRewards.setBackgroundResource(R.drawable.novel_now_shape_read_task_done_night_bg);
            ivMoreRewards.setImageResource(R.drawable.novel_now_ic_more_rewards_night);
        } else {
            consReadTask.setBackgroundResource(R.drawable.novel_now_shape_read_task_bg);
            tvTaskAwardNum.setTextColor(Color.parseColor("#80000000"));
            tvBonus.setTextColor(Color.parseColor("#80000000"));
            tvMoreRewards.setTextColor(Color.parseColor("#8000000A"));
            tvMoreRewards.setBackgroundResource(R.drawable.novel_now_shape_read_task_done_bg);
            ivMoreRewards.setImageResource(R.drawable.novel_now_ic_more_rewards);
        }
    }

    public void setImmersionBar(@NonNull ImmersionBar immersionBar) {
        this.immersionBar = immersionBar;
    }
}
