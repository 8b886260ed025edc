/*
 * Feeds the exchange center's mixed DisplayItem list through a header delegate and three dress-up
 * delegates, each built with its own TaGridLayout. The adapter keeps the three dress-up delegates
 * so the fragment can pass each one its section's item list after the outer list is set. It can
 * also replace one item in the third delegate and hide the selection in the first two.
 */
package com.sj4399.terrariapeaid.app.ui.exchangecenter;

import android.app.Activity;

import com.a4399.axe.framework.ui.widget.TaGridLayout;
import com.a4399.axe.framework.widget.recycler.BaseListDelegationAdapter;
import com.sj4399.terrariapeaid.app.ui.exchangecenter.adapterdelegate.ExchangeDressUpOneDelegate;
import com.sj4399.terrariapeaid.app.ui.exchangecenter.adapterdelegate.ExchangeDressUpThreeDelegate;
import com.sj4399.terrariapeaid.app.ui.exchangecenter.adapterdelegate.ExchangeDressUpTwoDelegate;
import com.sj4399.terrariapeaid.app.ui.exchangecenter.adapterdelegate.ExchangeHeaderDelegate;
import com.sj4399.terrariapeaid.data.model.ExchangeItemEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

public class ExchangeCenterAdapter extends BaseListDelegationAdapter<DisplayItem> {

    /**
     * Kept after registration so the update and hide methods below can reach the same delegate
     * instances the manager uses.
     */
    private ExchangeDressUpOneDelegate mOneDelegate;
    private ExchangeDressUpTwoDelegate mTwoDelegate;
    private ExchangeDressUpThreeDelegate mThreeDelegate;

    public ExchangeCenterAdapter(Activity context) {
        super(context);

        delegatesManager.addDelegate(new ExchangeHeaderDelegate(context));

        // Each delegate gets a separate TaGridLayout, so the three sections share no layout
        // object.
        mOneDelegate = new ExchangeDressUpOneDelegate(new TaGridLayout(context), context);
        delegatesManager.addDelegate(mOneDelegate);

        mTwoDelegate = new ExchangeDressUpTwoDelegate(new TaGridLayout(context), context);
        delegatesManager.addDelegate(mTwoDelegate);

        mThreeDelegate = new ExchangeDressUpThreeDelegate(new TaGridLayout(context), context);
        delegatesManager.addDelegate(mThreeDelegate);
    }

    /**
     * Called by ExchangeCenterFragment.showNewListData with a section's list, after the outer
     * items have been set.
     */
    public void updateOneDelegate(List<ExchangeItemEntity> data){
        mOneDelegate.updateItems(data);
    }

    public void updateTwoDelegate(List<ExchangeItemEntity> data){
        mTwoDelegate.updateItems(data);
    }

    public void updateThreeDelegate(List<ExchangeItemEntity> data){
        mThreeDelegate.updateItems(data);
    }

    /**
     * Swaps a single entry in the third section instead of reloading that section's whole list.
     */
    public void updateThreeItemDelegate(ExchangeItemEntity data){mThreeDelegate.replaceItem(data);}

    /**
     * The first delegate is reached through hideSelection and the second through clearSelection.
     */
    public void hideOneSelectFrame(){mOneDelegate.hideSelection();}

    public void hideTwoSelectFrame(){mTwoDelegate.clearSelection();}
}
