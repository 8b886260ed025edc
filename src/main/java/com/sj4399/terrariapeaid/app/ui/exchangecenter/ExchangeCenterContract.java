/*
 * Pairs the exchange center's view and presenter. The view takes paged list data, shard counts and
 * the address-submit result. The presenter adds address submission to paged list loading.
 */
package com.sj4399.terrariapeaid.app.ui.exchangecenter;

import android.app.Activity;

import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.PageListPresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaListsView;
import com.sj4399.terrariapeaid.data.model.ShardNumsEntity;

public interface ExchangeCenterContract {

    interface ExchangeView<T> extends TaListsView<T> {

        void showData(T data);

        void showShardNums(ShardNumsEntity data);

        void showSubmitAddressResult(boolean isRefresh);// 提交地址返回结果
    }

    abstract class Presenter extends PageListPresenter<ExchangeView> {
        public abstract void submitAddress2(Activity activity, String qq, String phone, String name, String address);
    }
}
