/*
 * One-method callback that is given a selected entry's index and text.
 */
package com.sj4399.terrariapeaid.app.ui.contactslist.contactsletter;

/**
 * 侧边字母栏选中回调
 */
public interface ISideBarSelectCallBack {
    void onSelectStr(int index, String selectStr);
}
