/*
 * Reuses the income-and-expenditure tab fragment for the bonus detail list. newInstance puts the
 * type string into the fragment arguments under extra_type. Setup runs the inherited
 * initialisation first and then asks the inherited presenter to refresh, so loading starts as soon
 * as the view is ready.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends.detaillist;

import android.os.Bundle;

import com.sj4399.terrariapeaid.app.ui.incomeandexpenditure.IncomeAndExpTabFragment;

public class DetailListFragment extends IncomeAndExpTabFragment {
    public static DetailListFragment newInstance(String type) {
        DetailListFragment fragment = new DetailListFragment();
        Bundle args = new Bundle();
        args.putString("extra_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        presenter.refresh();
    }
}
