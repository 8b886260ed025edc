/*
 * Display item holding one title string, set once through the constructor.
 */
package com.sj4399.terrariapeaid.data.model;

import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

public class ATitleEntity implements DisplayItem {
    public String mTitle;

    public ATitleEntity(String title) {
        mTitle = title;
    }
}
