/*
 * A dialog fragment that explains the daily reading rewards and shows progress toward up to three
 * reading-time tasks, read from the shared ReadTaskManager singleton. onCreateView sets up the
 * dialog window, inflates the binding and calls setupViews, which wires the click handlers and
 * then calls updateRewardText. updateRewardText picks a title string and one of three builders
 * based on the task count. Each builder inflates its own layout, fills in bonus amounts and
 * minutes, computes progress from the total read time, applies night-mode colours, and replaces
 * the contents of secondFrame with that layout.
 */
package com.fennolio.novel.ui.booksdk.dialog;

import app.readtask.ReadTaskManager;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import com.blankj.utilcode.util.Utils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.fennolio.novel.R;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.ui.booksdk.bean.ReadTaskBean;
import com.fennolio.novel.ui.kotlinsdk.view.BaseDialogFragment;

import java.util.List;
import java.util.Locale;

import app.utils.DialogWindowKt;

import reader.ReaderConfig;

import config.H5Urls;

import app.databinding.ReadRewardExplainDialogBinding;

import app.util.Navigator;

public class ReadRewardExplainDialog extends BaseDialogFragment {

    /**
     * Runs in onCreate, which in the DialogFragment lifecycle comes before the dialog and its
     * window are created, so the full-screen style is in place before onCreateView touches the
     * window.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogWindowKt.applyFullScreenStyle(this);
    }

    /**
     * Window setup must come first, then inflation, then setupViews, because setupViews and every
     * builder it reaches dereference the binding field assigned here.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() returns null when the fragment is not hosted as a dialog; the window changes
        // are then skipped and only the content is inflated.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            // Applies the bottom dialog window animation style to the dialog's window.
            window.setWindowAnimations(R.style.bottom_dialog_anim_style);
            // Passing the same flag as value and mask turns FLAG_FULLSCREEN on without changing
            // any other window flag.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Only in night mode is ImmersionBar applied, hiding the status bar and using dark
            // font with 0.2 alpha; in day mode the status bar is left to the window flags alone.
            if (ReaderConfig.getConfig().isNightMode()) {
                ImmersionBar.with(this).statusBarDarkFont(true, 0.2F).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
            }
        }
        binding = ReadRewardExplainDialogBinding.inflate(inflater, container, false);
        setupViews();
        return binding.getRoot();
    }

    /**
     * Null until onCreateView runs; setupViews, updateRewardText and the three builders all assume
     * it has been set.
     */
    public ReadRewardExplainDialogBinding binding;

    /**
     * thirdFrame and closeImage both just dismiss the dialog, while firstFrame opens the welfare
     * page; firstFrame is made visible explicitly whatever its layout default is.
     */
    public final void setupViews() {
        binding.thirdFrame.setOnClickListener(this::onCancelClick);
        binding.closeImage.setOnClickListener(this::onDismissIconClick);
        binding.firstFrame.setOnClickListener(this::onWelfareClick);
        binding.firstFrame.setVisibility(View.VISIBLE);
        // The close icon is loaded by its drawable name through the shared image loader rather
        // than set in the layout.
        ImageLoaderKt.loadLocalImage(binding.closeImage, "novel_now_ic_dialog_dismiss");
        updateRewardText();
    }

    private void onDismissIconClick(View view) {
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onWelfareClick(View view) {
        // When showVisitorLoginDialog() returns true the handler stops here and the web page is
        // not opened.
        if (Navigator.showVisitorLoginDialog()) return;
        // The route follows the # of the H5 base URL, and hideNav=1 is passed as a query parameter
        // to that page.
        final String url = H5Urls.BASE_URL + "#/welfarePage?hideNav=1";
        Navigator.openWebUrl(getContext(), url);
    }

    /**
     * Task times are divided by 60 and shown as minutes, so needTime is treated as seconds;
     * integer division truncates, e.g. 150 seconds shows as 2. Tasks are read in list order, so
     * task 0 is expected to have the smallest needTime.
     */
    public final void updateRewardText() {
        final List<ReadTaskBean> allTasks = ReadTaskManager.getInstance().allTasks;
        // With no tasks, or no statistic, the method returns early, leaving the title text and
        // secondFrame as they were.
        if (allTasks.isEmpty()) return;
        // Required because every builder reads readStatistic.getTodayReadTime() without its own
        // null check.
        if (ReadTaskManager.getInstance().readStatistic == null) return;
        if (allTasks.size() == 1) {
            // The string is loaded through the application context and needs exactly one integer
            // argument, the first task's minutes.
            final String explainString = Utils.getApp().getString(R.string.novel_now_reading_rewards_explain_one);
            final String format = String.format(Locale.getDefault(), explainString, allTasks.get(0).getNeedTime() / 60);
            binding.titleText.setText(format);
            addOneProgressView(allTasks);
        } else if (allTasks.size() == 2) {
            final String explainString = Utils.getApp().getString(R.string.novel_now_reading_rewards_explain_two);
            final String format = String.format(Locale.getDefault(), explainString, allTasks.get(0).getNeedTime() / 60,  allTasks.get(1).getNeedTime() / 60);
            binding.titleText.setText(format);
            addTwoProgressView(allTasks);
        } else if (allTasks.size() >= 3) {
            final String explainString = Utils.getApp().getString(R.string.novel_now_reading_rewards_explain_three);
            final String format = String.format(Locale.getDefault(), explainString, allTasks.get(0).getNeedTime() / 60,  allTasks.get(1).getNeedTime() / 60,
                    allTasks.get(2).getNeedTime() / 60);
            binding.titleText.setText(format);
            addThreeProgressView(allTasks);
        } else {
            binding.secondFrame.setVisibility(View.GONE);
        }
    }

    /**
     * The layout is inflated with a null parent, so its root does not take layout params from
     * secondFrame. Text and inflation use the application context, while the night drawables use
     * requireContext(), which throws if the fragment is detached.
     */
    public final void addOneProgressView(List<ReadTaskBean> allTasks) {
        View progressView = LayoutInflater.from(Utils.getApp()).inflate(R.layout.novel_now_read_progress_one, null);
        RoundedImageView ivProgressFirst = progressView.findViewById(R.id.iv_progress_first);
        ContentLoadingProgressBar progressTaskFirst = progressView.findViewById(R.id.progress_task_first);
        TextView tvFirstAmount = progressView.findViewById(R.id.tv_first_read_reward_amount);
        TextView tvFirstTime = progressView.findViewById(R.id.tv_first_read_reward_time);
        //第一个奖励view
        tvFirstAmount.setText(String.format(Locale.getDefault(), "+%d", allTasks.get(0).getAwardAmount(ReadTaskBean.AwardType.BONUS.getAwardType())));
        // Shows the task's required time as whole minutes, e.g. 600 seconds becomes "10 min".
        tvFirstTime.setText(String.format(Locale.getDefault(), "%d min", allTasks.get(0).getNeedTime() / 60));
        //总阅读时间
        int totalRead = ReadTaskManager.getInstance().readDuration + ReadTaskManager.getInstance().readStatistic.getTodayReadTime();
        // Total read time is the manager's readDuration plus today's time from readStatistic. Once
        // it reaches the task's needTime, the marker turns to the completed colour and the bar is
        // full.
        if (totalRead >= allTasks.get(0).getNeedTime()) { //第一个已完等成
            ivProgressFirst.setImageDrawable(new ColorDrawable(Color.parseColor("#FF7B26")));
            progressTaskFirst.setProgress(100);
        } else {
            // The float ratio is scaled to a 0–100 percent and truncated, e.g. totalRead 450 and
            // needTime 600 give 0.75 × 100 = 75. Math.max keeps a negative total from producing a
            // negative progress value.
            int progressFirst = (int) ((totalRead / ((float) allTasks.get(0).getNeedTime())) * 100);
            progressTaskFirst.setProgress(Math.max(progressFirst, 0));
        }
        // Runs after the progress step, so in night mode the grey marker replaces the orange
        // completed colour; night progress drawables are set after setProgress.
        if (ReaderConfig.getConfig().isNightMode()) {
            binding.rootLayout.setBackgroundResource(R.drawable.novel_now_bg_dialog_night);
            binding.contentText.setTextColor(Color.parseColor("#D3D3D3"));
            //progress
            progressTaskFirst.setProgressDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.novel_now_shape_read_reward_task_progress_night_bg));

            ivProgressFirst.setImageDrawable(new ColorDrawable(Color.parseColor("#393939")));

        }
        //清空容器后重新添加
        binding.secondFrame.removeAllViews();
        // Because the container ends up holding only this layout, updateRewardText can run again
        // after the tasks change without stacking old views.
        binding.secondFrame.addView(progressView);
    }

    /**
     * The second bar measures only the span between the first and second task times, not progress
     * from zero.
     */
    public final void addTwoProgressView(List<ReadTaskBean> allTasks) {
        View progressView = LayoutInflater.from(Utils.getApp()).inflate(R.layout.novel_now_read_progress_two, null);
        RoundedImageView ivProgressFirst = progressView.findViewById(R.id.iv_progress_first);
        ContentLoadingProgressBar progressTaskFirst = progressView.findViewById(R.id.progress_task_first);
        TextView tvFirstAmount = progressView.findViewById(R.id.tv_first_read_reward_amount);
        TextView tvFirstTime = progressView.findViewById(R.id.tv_first_read_reward_time);

        RoundedImageView ivProgressSecond = progressView.findViewById(R.id.iv_progress_second);
        ContentLoadingProgressBar progressTaskSecond = progressView.findViewById(R.id.progress_task_second);
        TextView tvSecondAmount = progressView.findViewById(R.id.tv_second_read_reward_amount);
        TextView tvSecondTime = progressView.findViewById(R.id.tv_second_read_reward_time);
        //第一个奖励view
        tvFirstAmount.setText(String.format(Locale.getDefault(), "+%d", allTasks.get(0).getAwardAmount(ReadTaskBean.AwardType.BONUS.getAwardType())));
        tvFirstTime.setText(String.format(Locale.getDefault(), "%d min", allTasks.get(0).getNeedTime() / 60));
        //第二个奖励view
        tvSecondAmount.setText(String.format(Locale.getDefault(), "+%d", allTasks.get(1).getAwardAmount(ReadTaskBean.AwardType.BONUS.getAwardType())));
        tvSecondTime.setText(String.format(Locale.getDefault(), "%d min", allTasks.get(1).getNeedTime() / 60));
        //总阅读时间
        int totalRead = ReadTaskManager.getInstance().readDuration + ReadTaskManager.getInstance().readStatistic.getTodayReadTime();
        if (totalRead >= allTasks.get(0).getNeedTime()) { //第一个已完等成
            ivProgressFirst.setImageDrawable(new ColorDrawable(Color.parseColor("#FF7B26")));
            progressTaskFirst.setProgress(100);
        } else {
            int progressFirst = (int) ((totalRead / ((float) allTasks.get(0).getNeedTime())) * 100);
            progressTaskFirst.setProgress(Math.max(progressFirst, 0));
        }
        if (totalRead >= allTasks.get(1).getNeedTime()) { //第二个已完等成
            ivProgressSecond.setImageDrawable(new ColorDrawable(Color.parseColor("#FF7B26")));
            progressTaskSecond.setProgress(100);
        } else {
            //相对第一个任务的进度
            int progressSecond = (int) (((totalRead - allTasks.get(0).getNeedTime()) / ((float) (allTasks.get(1).getNeedTime() - allTasks.get(0).getNeedTime()))) * 100);
            // Example: needTimes 600 and 1800 with totalRead 1200 give (600 / 1200) × 100 = 50;
            // totalRead 300 gives a negative value clamped to 0. If both tasks share the same
            // needTime, the float division gives negative infinity, which casts to
            // Integer.MIN_VALUE and is then clamped to 0.
            progressTaskSecond.setProgress(Math.max(progressSecond, 0));
        }
        if (ReaderConfig.getConfig().isNightMode()) {
            binding.rootLayout.setBackgroundResource(R.drawable.novel_now_bg_dialog_night);
            binding.contentText.setTextColor(Color.parseColor("#D3D3D3"));
            //progress
            progressTaskFirst.setProgressDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.novel_now_shape_read_reward_task_progress_night_bg));
            // Each bar gets its own drawable instance from ContextCompat.getDrawable, so the bars
            // do not share one drawable object.
            progressTaskSecond.setProgressDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.novel_now_shape_read_reward_task_progress_night_bg));

            ivProgressFirst.setImageDrawable(new ColorDrawable(Color.parseColor("#393939")));
            ivProgressSecond.setImageDrawable(new ColorDrawable(Color.parseColor("#393939")));
        }
        //清空容器后重新添加
        binding.secondFrame.removeAllViews();
        binding.secondFrame.addView(progressView);
    }


    /**
     * Same steps as the two-task builder, using a third layout; the third bar measures the span
     * between the second and third task times.
     */
    public final void addThreeProgressView(List<ReadTaskBean> allTasks) {

        View progressView = LayoutInflater.from(Utils.getApp()).inflate(R.layout.novel_now_read_progress_three, null);
        RoundedImageView ivProgressFirst = progressView.findViewById(R.id.iv_progress_first);
        ContentLoadingProgressBar progressTaskFirst = progressView.findViewById(R.id.progress_task_first);
        TextView tvFirstAmount = progressView.findViewById(R.id.tv_first_read_reward_amount);
        TextView tvFirstTime = progressView.findViewById(R.id.tv_first_read_reward_time);

        RoundedImageView ivProgressSecond = progressView.findViewById(R.id.iv_progress_second);
        ContentLoadingProgressBar progressTaskSecond = progressView.findViewById(R.id.progress_task_second);
        TextView tvSecondAmount = progressView.findViewById(R.id.tv_second_read_reward_amount);
        TextView tvSecondTime = progressView.findViewById(R.id.tv_second_read_reward_time);

        RoundedImageView ivProgressThird = progressView.findViewById(R.id.iv_progress_third);
        ContentLoadingProgressBar progressTaskThird = progressView.findViewById(R.id.progress_task_third);
        TextView tvThirdAmount = progressView.findViewById(R.id.tv_third_read_reward_amount);
        TextView tvThirdTime = progressView.findViewById(R.id.tv_third_read_reward_time);
        //第一个奖励view
        tvFirstAmount.setText(String.format(Locale.getDefault(), "+%d", allTasks.get(0).getAwardAmount(ReadTaskBean.AwardType.BONUS.getAwardType())));
        tvFirstTime.setText(String.format(Locale.getDefault(), "%d min", allTasks.get(0).getNeedTime() / 60));
        //第二个奖励view
        tvSecondAmount.setText(String.format(Locale.getDefault(), "+%d", allTasks.get(1).getAwardAmount(ReadTaskBean.AwardType.BONUS.getAwardType())));
        tvSecondTime.setText(String.format(Locale.getDefault(), "%d min", allTasks.get(1).getNeedTime() / 60));
        //第3个奖励view
        tvThirdAmount.setText(String.format(Locale.getDefault(), "+%d", allTasks.get(2).getAwardAmount(ReadTaskBean.AwardType.BONUS.getAwardType())));
        tvThirdTime.setText(String.format(Locale.getDefault(), "%d min", allTasks.get(2).getNeedTime() / 60));
        //总阅读时间
        int totalRead = ReadTaskManager.getInstance().readDuration + ReadTaskManager.getInstance().readStatistic.getTodayReadTime();
        if (totalRead >= allTasks.get(0).getNeedTime()) { //第一个已完等成
            ivProgressFirst.setImageDrawable(new ColorDrawable(Color.parseColor("#FF7B26")));
            progressTaskFirst.setProgress(100);
        } else {
            int progressFirst = (int) ((totalRead / ((float) allTasks.get(0).getNeedTime())) * 100);
            progressTaskFirst.setProgress(Math.max(progressFirst, 0));
        }
        if (totalRead >= allTasks.get(1).getNeedTime()) {//第二个已完等成
            ivProgressSecond.setImageDrawable(new ColorDrawable(Color.parseColor("#FF7B26")));
            progressTaskSecond.setProgress(100);
        } else {
            //相对第一个任务的进度
            int progressSecond = (int) (((totalRead - allTasks.get(0).getNeedTime()) / ((float) (allTasks.get(1).getNeedTime() - allTasks.get(0).getNeedTime()))) * 100);
            progressTaskSecond.setProgress(Math.max(progressSecond, 0));
        }
        if (totalRead >= allTasks.get(2).getNeedTime()) {//第3个已完等成
            ivProgressThird.setImageDrawable(new ColorDrawable(Color.parseColor("#FF7B26")));
            progressTaskThird.setProgress(100);
        } else {
            //相对第二个任务的进度
            int progressThird = (int) (((totalRead - allTasks.get(1).getNeedTime()) / ((float) (allTasks.get(2).getNeedTime() - allTasks.get(1).getNeedTime()))) * 100);
            // Example: needTimes 1800 and 3600 with totalRead 2700 give (900 / 1800) × 100 = 50;
            // any total below 1800 is clamped to 0.
            progressTaskThird.setProgress(Math.max(progressThird, 0));
        }
        // As in the other builders, night-mode colours are applied last and override the orange
        // completed markers on all three.
        if (ReaderConfig.getConfig().isNightMode()) {
            binding.rootLayout.setBackgroundResource(R.drawable.novel_now_bg_dialog_night);
            binding.contentText.setTextColor(Color.parseColor("#D3D3D3"));
            //progress
            progressTaskFirst.setProgressDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.novel_now_shape_read_reward_task_progress_night_bg));
            progressTaskSecond.setProgressDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.novel_now_shape_read_reward_task_progress_night_bg));
            progressTaskThird.setProgressDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.novel_now_shape_read_reward_task_progress_night_bg));

            ivProgressFirst.setImageDrawable(new ColorDrawable(Color.parseColor("#393939")));
            ivProgressSecond.setImageDrawable(new ColorDrawable(Color.parseColor("#393939")));
            ivProgressThird.setImageDrawable(new ColorDrawable(Color.parseColor("#393939")));
        }
        //清空容器后重新添加
        binding.secondFrame.removeAllViews();
        // Replaces whatever layout a previous call placed in secondFrame, so the one-, two- and
        // three-task layouts never appear together.
        binding.secondFrame.addView(progressView);
    }
}
