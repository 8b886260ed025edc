/*
 * A fragment that reuses the exchange-center list screen but swaps in a DressUpPresenter that
 * lists dress-up items of one type. newInstance stores the type in the arguments, getBundleExtras
 * reads it back into mType, and createPresenter hands it to the presenter.
 */
package com.sj4399.terrariapeaid.app.ui.dressup;

import android.os.Bundle;

import com.sj4399.terrariapeaid.app.ui.exchangecenter.ExchangeCenterContract;
import com.sj4399.terrariapeaid.app.ui.exchangecenter.ExchangeCenterFragment;

public class DressUpFragment<T> extends ExchangeCenterFragment {
    private String mType;

    public static DressUpFragment newInstance(String type) {
        DressUpFragment dressUpFragment = new DressUpFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read in getBundleExtras, or mType ends up null.
        bundle.putString("extra_type", type);
        dressUpFragment.setArguments(bundle);
        return dressUpFragment;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        mType = extras.getString("extra_type");
    }

    /**
     * 修改头像
     */
    public void ModifyHeadIcon(String iconPath) {
        ((DressUpPresenter)mPresenter).modifyHeadIcon(iconPath);
    }

    @Override
    protected ExchangeCenterContract.Presenter createPresenter() {
        // The presenter is built once and then reused. It receives whatever mType holds on the
        // first call; a null type sends it down its cover branch.
        if (mPresenter == null) {
            mPresenter = new DressUpPresenter(mContext, mType);
        }
        return mPresenter;
    }
}
