/*
 * Names a tab to switch to by title and index, both fixed at construction.
 */
package com.sj4399.terrariapeaid.event;

/**
 * @description:切换到指定页面的指定tab
 */

public class TabSwitchEvent {
    private String tabName;
    private int tabIndex;

    public TabSwitchEvent(String tabName, int tabIndex) {
        this.tabName = tabName;
        this.tabIndex = tabIndex;
    }

    public String getTabName() {
        return tabName;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    /**
     * Returns the same value as getTabName, just as getTabId returns the same value as
     * getTabIndex.
     */
    public String getTitle() {
        return tabName;
    }

    public int getTabId() {
        return tabIndex;
    }
}
