/*
 * Shows a RewardsFragment inside R.id.frame_reward, optionally aimed at a URL passed in the
 * launching intent's "url" extra.
 */
package com.fennolio.novel.ui.webui_fennolio;

import android.content.Intent;
import android.text.TextUtils;

import com.fennolio.novel.R;
import com.fennolio.novel.base.app_mvp.BaseMvpActivity;

import app.mvp.Presenter;

public class WelfareUIActivity extends BaseMvpActivity<Presenter> {

    @Override
    public void initLayout() {
        setContentView(R.layout.novel_now_activity_rewards);
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        super.initData();
        String url="";
        Intent intent = getIntent();
        if (intent != null){
            url = intent.getStringExtra("url");
        }
        RewardsFragment rewardsFragment = new RewardsFragment();
        // A missing extra gives null and an empty one gives "", and isEmpty rejects both, so
        // setCustomUrl is only called with a non-empty value.
        if (!TextUtils.isEmpty(url)){
            rewardsFragment.setCustomUrl(url);
        }
        // replace removes any fragment already in frame_reward, so a repeated initData still
        // leaves a single fragment.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frame_reward,rewardsFragment)
                .commit();
    }
}
