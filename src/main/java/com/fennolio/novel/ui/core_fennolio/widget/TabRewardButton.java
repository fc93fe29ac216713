/*
 * A TabButton for the rewards tab whose icon comes from PrefsCache values. It shows an SVGA
 * animation when config_welfare_svg_icon is set, and otherwise a GIF or static image loaded
 * through Glide. onFinishInflate looks up the extra views and sets the sign-in dot once.
 * setTabImage picks the icon source on each call, and updateRedDot can be called again when the
 * sign-in state changes.
 */
package com.fennolio.novel.ui.core_fennolio.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.fennolio.novel.R;
import com.fennolio.novel.ui.kotlinsdk.widget.URLSVGAImageView;

import kotlin.Unit;

import app.util.PrefsCache;

public class TabRewardButton extends TabButton {

    /**
     * Refers to the same view as the inherited iconView, since both are looked up by R.id.iv_tab;
     * titleView2 likewise shares R.id.tv_tab.
     */
    public ImageView iconView2;
    public URLSVGAImageView svgIconView;
    public TextView titleView2;

    //红色点
    public View signedInRedDot;

    public TabRewardButton(Context context) {
        super(context);
    }

    public TabRewardButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TabRewardButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Kotlin function callback for loadSvgaWithFallback, hence the Unit return type; it swaps the
     * plain image for the animation view.
     */
    private Unit showSvgIcon() {
        iconView2.setVisibility(GONE);
        svgIconView.setVisibility(VISIBLE);
        return null;
    }

    private String getWelfarePath() {
        String welfareIcon = PrefsCache.getStringDefault("config_welfare_icon", "");
        String welfareGifIcon = PrefsCache.getStringDefault("config_welfare_gif_icon", "");
        new StringBuilder().append("welfareIcon = ").append(welfareIcon)
                .append(" welfareGifIcon = ").append(welfareGifIcon);
        // The GIF URL wins; with both prefs empty the result is an empty string, which setTabImage
        // passes to Glide unchanged.
        if (!TextUtils.isEmpty(welfareGifIcon)) {
            return welfareGifIcon;
        }
        return welfareIcon;
    }

    private String getWelfareSvgPath() {
        String path = PrefsCache.getStringDefault("config_welfare_svg_icon", "");
        new StringBuilder().append("getWelfareSvgPath: ").append(path);
        return path;
    }

    public String getWelfareSelectIconPath() {
        String path = PrefsCache.getStringDefault("config_welfare_select_icon", "");
        new StringBuilder().append("getWelfareSelectIconPath: ").append(path);
        return path;
    }

    /**
     * The dot is VISIBLE only when signing is open and the user has not yet signed in; every other
     * combination of the two prefs hides it.
     */
    public void updateRedDot() {
        boolean signedOpen = PrefsCache.getBoolean2("config_signed_open", false);
        new StringBuilder().append("setSignedInRedDot: 签到是否开启 ").append(signedOpen);
        if (!signedOpen) {
            signedInRedDot.setVisibility(GONE);
            return;
        }
        boolean signedIn = PrefsCache.getBoolean2("config_signed_in", false);
        if (!signedIn) {
            signedInRedDot.setVisibility(VISIBLE);
        } else {
            signedInRedDot.setVisibility(GONE);
        }
    }

    @Override
    public void onFinishInflate() {
        // super fills the inherited fields first; updateRedDot then needs signedInRedDot, so the
        // layout must contain R.id.v_signed_in_red_dot.
        super.onFinishInflate();
        iconView2 = findViewById(R.id.iv_tab);
        svgIconView= findViewById(R.id.iv_svg_tab);
        titleView2 = findViewById(R.id.tv_tab);
        signedInRedDot = findViewById(R.id.v_signed_in_red_dot);
        updateRedDot();
    }

    @Override
    public void setTabImage(@DrawableRes int resId) {
        // resId is never set directly; it is the Glide placeholder or goes to
        // loadSvgaWithFallback. A non-empty SVGA path wins, and in that branch iconView2 keeps its
        // visibility until showSvgIcon runs.
        if (TextUtils.isEmpty(getWelfareSvgPath())) {
            iconView2.setVisibility(VISIBLE);
            svgIconView.setVisibility(GONE);

            Glide.with(iconView2)
                    .load(getWelfarePath())
                    .placeholder(resId)
                    .into(iconView2);
        } else {
            svgIconView.loadSvgaWithFallback(resId, getWelfareSvgPath(),this::showSvgIcon);
        }
    }

    @Override
    public void setTabText(String text) {
        // Writes through titleView2, which refers to the same view as the inherited titleView.
        titleView2.setText(text);
    }
}
