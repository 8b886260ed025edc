/*
 * Callback that reports which tab was selected, by its string tag.
 */
package com.sj4399.terrariapeaid.app.ui.callback;

/**
 * 点击tab的回调
 */
public interface ResourceTabCallback {
    void onTabSelected(String tag);
}
