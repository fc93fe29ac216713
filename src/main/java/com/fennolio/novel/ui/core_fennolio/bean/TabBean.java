/*
 * Describes one bottom tab by its label, its drawable resource and its position code from
 * TabIndex; the bean can be changed through its setters.
 */
package com.fennolio.novel.ui.core_fennolio.bean;

import androidx.annotation.DrawableRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TabBean {
    private String tabText;
    @DrawableRes
    private int tabImage;
    private int tabIndex;

    /**
     * TabProvider uses codes 0 to 4 as array indices, and TabFactory matches them to choose the
     * button layout and fragment. They must therefore stay dense and in this order.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TabIndex {
        int TAB_LIBRARY = 0;
        int TAB_DISCOVER = 1;
        int TAB_REWARDS = 2;
        int TAB_GENRES = 3;
        int TAB_ME = 4;
    }

    public TabBean(String tabText, @DrawableRes int tabImage, int tabIndex) {
        this.tabText = tabText;
        this.tabImage = tabImage;
        this.tabIndex = tabIndex;
    }

    public int getTabImage() {
        return tabImage;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public String getTabText() {
        return tabText;
    }

    public void setTabImage(int tabImage) {
        this.tabImage = tabImage;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setTabText(String tabText) {
        this.tabText = tabText;
    }
}
