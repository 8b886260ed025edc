/*
 * Multi-type click adapter for the person home list. Its constructor registers the person home
 * moment delegate, so moment items render with that row.
 */
package com.sj4399.terrariapeaid.app.ui.person.home.adapter;

import android.content.Context;

import com.sj4399.terrariapeaid.app.ui.base.BaseMultiItemClickAdapter;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

public class PersonHomeListAdapter extends BaseMultiItemClickAdapter<DisplayItem> {
    public PersonHomeListAdapter(Context context) {
        super(context);
        delegatesManager.addDelegate(new PersonHomeMomentDelegate(context));
    }
}
