/*
 * Turns one TabBean into a tab button and the fragment that tab shows, returned together as a
 * Pair. The button is inflated from one of two layouts, depending on whether the index is the
 * rewards tab, and then given the bean's icon and text. The fragment is picked by matching the
 * index against the five TabIndex codes.
 */
package com.fennolio.novel.ui.core_fennolio.bean;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.fennolio.novel.R;
import com.fennolio.novel.ui.core_fennolio.widget.TabButton;
import com.fennolio.novel.ui.core_fennolio.widget.TabRewardButton;
import com.fennolio.novel.ui.genres_fennolio.GenresTabFragment;
import com.fennolio.novel.ui.main_fennolio.DiscoverTabFragment;
import com.fennolio.novel.ui.mine_fennolio.MineFragment;
import com.fennolio.novel.ui.shelf_fennolio.LibraryFragment;
import com.fennolio.novel.ui.webui_fennolio.RewardsFragment;

public class TabFactory {
    public static Pair<TabButton, Fragment> createTabButtonAndFragment(
            LayoutInflater inflater, TabBean bean, ViewGroup parent){
        TabButton tabButton;
        Fragment fragment;
        // Rewards uses its own layout, whose root is a TabRewardButton. Storing it in a TabButton
        // variable compiles only because TabRewardButton is a TabButton subtype, and the casts
        // route the setter calls through the TabRewardButton type.
        if (bean.getTabIndex() == TabBean.TabIndex.TAB_REWARDS){
            tabButton = (TabRewardButton) inflater.inflate(
                    R.layout.novel_now_layouy_tab_rewards_button,
                    parent,
                    false);
            ((TabRewardButton)tabButton).setTabImage(bean.getTabImage());
            ((TabRewardButton)tabButton).setTabText(bean.getTabText());
        } else {
            // Inflated with attachToRoot false, so the button comes back unattached and parent
            // only supplies layout parameters.
            tabButton = (TabButton) inflater.inflate(
                    R.layout.novel_now_layouy_tab_button,
                    parent,
                    false);
            tabButton.setTabImage(bean.getTabImage());
            tabButton.setTabText(bean.getTabText());
        }

        if (bean.getTabIndex() == TabBean.TabIndex.TAB_LIBRARY){
            fragment = new LibraryFragment();
        } else if (bean.getTabIndex() == TabBean.TabIndex.TAB_DISCOVER){
            fragment = new DiscoverTabFragment();
        } else if (bean.getTabIndex() == TabBean.TabIndex.TAB_REWARDS) {
            fragment = new RewardsFragment();
        } else if (bean.getTabIndex() == TabBean.TabIndex.TAB_GENRES) {
            fragment = new GenresTabFragment();
        } else if (bean.getTabIndex() == TabBean.TabIndex.TAB_ME) {
            fragment = new MineFragment();
        } else {
            // An index outside 0 to 4 still yields a button but a null fragment, so the returned
            // Pair then has a null second element.
            fragment = null;
        }

        return new Pair<>(tabButton, fragment);
    };
}
