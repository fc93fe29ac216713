package com.fennolio.novel.ui.booksdk.widget.commontab;

/**
 * One tab of a CommonTabLayout: its title and the names of its selected/unselected icons.
 */
public class TabItem {
    private final String title;
    private final String selectedIcon;
    private final String unselectedIcon;

    public TabItem(String title, String selectedIcon, String unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    public String getTitle() {
        return title;
    }

    public String getSelectedIcon() {
        return selectedIcon;
    }

    public String getUnselectedIcon() {
        return unselectedIcon;
    }
}
