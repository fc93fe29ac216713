/*
 * A five-tab bottom bar whose welfare tab shows either a remote image or an SVGA animation, chosen
 * from PrefsCache values. initViews inflates the binding, sets the sign-in dot and picks the
 * welfare icon source. It then wires each tab area to a debounced handler that calls selectTab
 * with a fixed index. selectTab resets the icons and labels to their off state, highlights the
 * chosen tab and only then notifies tabClickListener, so the listener sees the bar already
 * updated. The same path runs for clicks and for selectDiscoverTab, and refreshSignedInRedDot can
 * be called again whenever the sign-in prefs change.
 */
package com.fennolio.novel.ui.core_fennolio.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.blankj.utilcode.util.ClickUtils;
import com.bumptech.glide.Glide;
import com.fennolio.novel.R;

import kotlin.Unit;

import app.databinding.MainTabBinding;

import app.util.PrefsCache;

public class MainTabView extends ConstraintLayout {

    /**
     * Receives an index from 0 to 4 after selectTab has redrawn the bar; it fires for programmatic
     * selection as well as for clicks.
     */
    public interface OnTabClickListener {
        void onTabSelected(int index);
    }

    /**
     * Set once in initViews, which every constructor calls before anything else can use it.
     */
    public MainTabBinding binding;
    /**
     * Null until set; when it is null, selectTab only updates the visuals.
     */
    public OnTabClickListener tabClickListener;

    public MainTabView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public MainTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MainTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        // Passing this as the parent with attachToRoot true adds the layout as children of this
        // ConstraintLayout; refreshSignedInRedDot below reads binding.divider, so this step must
        // come first.
        binding = MainTabBinding.inflate(LayoutInflater.from(context), this, true);
        // 显示签到信息
        refreshSignedInRedDot();

        int welfareState = PrefsCache.getInt2("config_welfare_state", 1);
        new StringBuilder().append("init: welfareState ").append(welfareState);


        binding.mainLayout.setVisibility(VISIBLE);

        // Both welfare views start hidden; one of them is then revealed below, either ivIconFive
        // directly or svgAvatar through the SVGA callback.
        binding.svgAvatar.setVisibility(GONE);
            binding.ivIconFive.setVisibility(INVISIBLE);


        // An empty SVGA path means no animation is configured, so the GIF or static URL from
        // getWelfarePath goes through Glide with the off drawable as placeholder.
        if (TextUtils.isEmpty(getWelfareSvgPath())) {
            binding.ivIconFive.setVisibility(VISIBLE);
            Glide.with(binding.ivIconFive)
                    .load(getWelfarePath())
                    .placeholder(R.drawable.novel_now_tab_rewards_off)
                    .into(binding.ivIconFive);
        } else {
            // In this branch ivIconFive stays INVISIBLE, and svgAvatar stays GONE until
            // loadSvgaWithFallback invokes showWelfareGifView.
            binding.svgAvatar.loadSvgaWithFallback(R.drawable.novel_now_tab_rewards_off, getWelfareSvgPath(),this::showWelfareGifView);
        }

        // Every tab area goes through ClickUtils.applySingleDebouncing with the same 1000 argument.
        // The area-to-index mapping lives in the on...Click handlers.
        ClickUtils.applySingleDebouncing(binding.bottomLayout, 1000, this::onLibraryClick);
        ClickUtils.applySingleDebouncing(binding.topLayout, 1000, this::onDiscoverClick);
        //福利中心
        ClickUtils.applySingleDebouncing(binding.mainLayout, 1000, this::onRewardsClick);
        ClickUtils.applySingleDebouncing(binding.contentLayout, 1000, this::onGenresClick);

        ClickUtils.applySingleDebouncing(binding.tabLayout, 1000, this::onMeClick);
    }

    /**
     * Passed as a Kotlin function callback, hence the Unit return type; it only reveals svgAvatar
     * and leaves ivIconFive as it is.
     */
    private Unit showWelfareGifView() {
        binding.svgAvatar.setVisibility(VISIBLE);
        return null;
    }

    //签到提示
    public void refreshSignedInRedDot() {
        // The divider acts as the sign-in dot: with config_signed_open false it is GONE, and when
        // signing is open it shows only while config_signed_in is false. For example, open=true
        // with signedIn=false gives VISIBLE, and open=true with signedIn=true gives GONE.
        boolean signedOpen = PrefsCache.getBoolean2("config_signed_open", false);
        new StringBuilder().append("setSignedInRedDot: 签到是否开启 ").append(signedOpen);
        if (!signedOpen) {
            binding.divider.setVisibility(GONE);
            return;
        }
        boolean signedIn = PrefsCache.getBoolean2("config_signed_in", false);
        if (!signedIn) {
            binding.divider.setVisibility(VISIBLE);
        } else {
            binding.divider.setVisibility(GONE);
        }
    }

    private void onLibraryClick(View v) {
        selectTab(0);
    }

    private void onGenresClick(View v) {
        selectTab(3);
    }

    private void onDiscoverClick(View v) {
        selectTab(1);
    }

    private void onRewardsClick(View v) {
        selectTab(2);
    }

    //我的
    private void onMeClick(View v) {
        selectTab(4);
    }

    /**
     * Prefers the GIF URL and falls back to the static icon URL, returning an empty string when
     * neither pref is set; for example, an empty GIF pref and an icon pref of "x" yield "x".
     */
    private String getWelfarePath() {
        String welfareIcon = PrefsCache.getStringDefault("config_welfare_icon", "");
        String welfareGifIcon = PrefsCache.getStringDefault("config_welfare_gif_icon", "");
       if (!TextUtils.isEmpty(welfareGifIcon)) {
           return welfareGifIcon;
       }
        return  welfareIcon;
    }

    private String getWelfareSvgPath() {
        String path = PrefsCache.getStringDefault("config_welfare_svg_icon", "");
        new StringBuilder().append("getWelfareSvgPath: ").append(path);
        return path;
    }

    private String getWelfareSelectIconPath() {
        String path = PrefsCache.getStringDefault("config_welfare_select_icon", "");
        new StringBuilder().append("getWelfareSelectIconPath: ").append(path);
        return path;
    }

    /**
     * Same effect as a click on the discover area: it redraws the bar and fires tabClickListener
     * with 1.
     */
    public void selectDiscoverTab() {
        selectTab(1);
    }

    /**
     * An index outside 0 to 4 leaves every tab in its off state and calls no listener.
     */
    public void selectTab(int index) {
        // All highlights are cleared first, so only the tab picked by the switch ends up selected.
        binding.ivIconThree.setImageResource(R.drawable.novel_now_tab_library_off);
        binding.ivIconOne.setImageResource(R.drawable.novel_now_tab_discover_off);
        binding.ivIconTwo.setImageResource(R.drawable.novel_now_tab_genres_off);
        binding.ivIconFour.setImageResource(R.drawable.novel_now_tab_me_off);

        // Restores the welfare icon after case 2 may have replaced it with the selected image.
        // With no SVGA path, an empty welfare URL gets the off drawable directly instead of going
        // through Glide. With an SVGA path, the animation view is shown again over the hidden
        // image.
        if (TextUtils.isEmpty(getWelfareSvgPath())) {
            if (TextUtils.isEmpty(getWelfarePath())) {
                binding.ivIconFive.setImageResource(R.drawable.novel_now_tab_rewards_off);
            } else {
                Glide.with(binding.ivIconFive)
                        .load(getWelfarePath())
                        .placeholder(R.drawable.novel_now_tab_rewards_off)
                        .into(binding.ivIconFive);
            }
        } else {
            binding.ivIconFive.setVisibility(INVISIBLE);
            binding.svgAvatar.setVisibility(VISIBLE);
        }


        binding.tvLabelThree.setTextColor(getResources().getColor(R.color.novel_now_main_tab_unselect_text_color));
        binding.tvLabelOne.setTextColor(getResources().getColor(R.color.novel_now_main_tab_unselect_text_color));
        binding.tvLabelFive.setTextColor(getResources().getColor(R.color.novel_now_main_tab_unselect_text_color));
        binding.tvLabelTwo.setTextColor(getResources().getColor(R.color.novel_now_main_tab_unselect_text_color));
        binding.tvLabelFour.setTextColor(getResources().getColor(R.color.novel_now_main_tab_unselect_text_color));

        // All five labels get the same bold font whether selected or not; only the text colour
        // marks the selection.
        binding.tvLabelThree.setTypeface(ResourcesCompat.getFont(getContext(), R.font.akrobat_bold));
        binding.tvLabelOne.setTypeface(ResourcesCompat.getFont(getContext(), R.font.akrobat_bold));
        binding.tvLabelFive.setTypeface(ResourcesCompat.getFont(getContext(), R.font.akrobat_bold));
        binding.tvLabelTwo.setTypeface(ResourcesCompat.getFont(getContext(), R.font.akrobat_bold));
        binding.tvLabelFour.setTypeface(ResourcesCompat.getFont(getContext(), R.font.akrobat_bold));

        switch (index) {
            case 0:
                binding.ivIconThree.setImageResource(R.drawable.novel_now_tab_library_on);
                binding.tvLabelThree.setTextColor(getResources().getColor(R.color.novel_now_main_tab_select_text_color));

                if (tabClickListener != null) {
                    tabClickListener.onTabSelected(0);
                }
                break;
            case 1:
                binding.ivIconOne.setImageResource(R.drawable.novel_now_tab_discover_on);
                binding.tvLabelOne.setTextColor(getResources().getColor(R.color.novel_now_main_tab_select_text_color));

                if (tabClickListener != null) {
                    tabClickListener.onTabSelected(1);
                }
                break;
            case 2:
                // The rewards tab swaps the SVGA view for the plain image and loads the
                // selected-icon URL, with the on drawable as placeholder. The divider hidden here
                // stays hidden until refreshSignedInRedDot runs again.
                binding.ivIconFive.setVisibility(VISIBLE);
                binding.svgAvatar.setVisibility(GONE);
                binding.divider.setVisibility(GONE);
                Glide.with(binding.ivIconFive)
                        .load(getWelfareSelectIconPath())
                        .placeholder(R.drawable.novel_now_tab_rewards_on)
                        .into(binding.ivIconFive);
                binding.tvLabelFive.setTextColor(getResources().getColor(R.color.novel_now_main_tab_select_text_color));

                if (tabClickListener != null) {
                    tabClickListener.onTabSelected(2);
                }
                break;
            case 3:
                binding.ivIconTwo.setImageResource(R.drawable.novel_now_tab_genres_on);
                binding.tvLabelTwo.setTextColor(getResources().getColor(R.color.novel_now_main_tab_select_text_color));

                if (tabClickListener != null) {
                    tabClickListener.onTabSelected(3);
                }
                break;
            case 4:
                binding.ivIconFour.setImageResource(R.drawable.novel_now_tab_me_on);
                binding.tvLabelFour.setTextColor(getResources().getColor(R.color.novel_now_main_tab_select_text_color));

                if (tabClickListener != null) {
                    tabClickListener.onTabSelected(4);
                }
                break;
        }
    }

    /**
     * Same as assigning tabClickListener directly; passing null stops notifications.
     */
    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }
}
