/*
 * Builds the ordered list of five TabBean objects for the main tabs. Titles come from string
 * resources through the application object that Utils.getApp() returns, and icons are drawable
 * selector ids. Both are put into arrays laid out in TabIndex order, so each code picks its
 * matching title and icon. The returned list runs library, discover, rewards, genres, me.
 */
package com.fennolio.novel.ui.core_fennolio.bean;

import com.blankj.utilcode.util.Utils;

import com.fennolio.novel.R;

import java.util.ArrayList;
import java.util.List;

public class TabProvider {
  private static final String TAG = "TabProvider";

  public static List<TabBean> createTabBeanByChannel() {
    String frag_title_library;
    String frag_title_discover;
    String frag_title_rewards;
    String frag_title_genres;
    String frag_title_me;
    int frag_icon_library_selector;
    int frag_icon_discover_selector;
    int frag_icon_rewards_selector;
    int frag_icon_genres_selector;
    int frag_icon_me_selector;
    // Strings are read from resources on every call rather than cached.
    frag_title_library = Utils.getApp().getString(R.string.novel_now_app_tab_library);
    frag_title_discover = Utils.getApp().getString(R.string.novel_now_app_tab_discover);
    frag_title_rewards = Utils.getApp().getString(R.string.novel_now_app_tab_rewards);
    frag_title_genres = Utils.getApp().getString(R.string.novel_now_app_tab_genres);
    frag_title_me = Utils.getApp().getString(R.string.novel_now_app_tab_me);

    frag_icon_library_selector = R.drawable.novel_now_app_tab_bookshelf_selector;
    frag_icon_discover_selector = R.drawable.novel_now_app_tab_discover_selector;
    frag_icon_rewards_selector = R.drawable.novel_now_app_tab_rewards_selector;
    frag_icon_genres_selector = R.drawable.novel_now_app_tab_genres_selector;
    frag_icon_me_selector = R.drawable.novel_now_app_tab_me_selector;

    List<TabBean> list = new ArrayList<>(3);

    // Array positions must match TabIndex codes. For example, TAB_GENRES is 3, so tabsTitles[3] is
    // the genres title and tabsDrawableRefs[3] the genres selector.
    String[] tabsTitles = new String[] {
        frag_title_library, frag_title_discover, frag_title_rewards, frag_title_genres,
        frag_title_me
    };

    int[] tabsDrawableRefs = new int[] {
        frag_icon_library_selector, frag_icon_discover_selector, frag_icon_rewards_selector,
        frag_icon_genres_selector, frag_icon_me_selector
    };

    TabBean library_tab = new TabBean(
        tabsTitles[TabBean.TabIndex.TAB_LIBRARY], tabsDrawableRefs[TabBean.TabIndex.TAB_LIBRARY],
        TabBean.TabIndex.TAB_LIBRARY);
    TabBean discover_tab = new TabBean(
        tabsTitles[TabBean.TabIndex.TAB_DISCOVER],
        tabsDrawableRefs[TabBean.TabIndex.TAB_DISCOVER], TabBean.TabIndex.TAB_DISCOVER);
    TabBean rewards_tab = new TabBean(tabsTitles[TabBean.TabIndex.TAB_REWARDS],
        tabsDrawableRefs[TabBean.TabIndex.TAB_REWARDS], TabBean.TabIndex.TAB_REWARDS);
    TabBean genres_tab = new TabBean(tabsTitles[TabBean.TabIndex.TAB_GENRES],
        tabsDrawableRefs[TabBean.TabIndex.TAB_GENRES], TabBean.TabIndex.TAB_GENRES);
    TabBean me_tab = new TabBean(tabsTitles[TabBean.TabIndex.TAB_ME],
        tabsDrawableRefs[TabBean.TabIndex.TAB_ME], TabBean.TabIndex.TAB_ME);

    // Insertion order sets the list order, which here matches each tab's index code.
    list.add(library_tab);
    list.add(discover_tab);
    list.add(rewards_tab);
    list.add(genres_tab);
    list.add(me_tab);

    return list;
  }
}
