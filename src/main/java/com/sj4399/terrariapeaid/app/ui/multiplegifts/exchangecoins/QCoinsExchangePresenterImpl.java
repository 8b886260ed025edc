/*
 * Loads the exchange options and submits exchanges, reporting the results back to the view.
 * refresh shows the loading state, requests the list on an IO thread and switches back to the main
 * thread. It then hides loading and either passes the balance and the list to the view or shows an
 * error. exchangeQCoin sends the amount and QQ number through a LoadingSubscriber, which is built
 * with the context and a waiting message. A result carrying a fund goes to the view, and a failure
 * becomes a toast. Both requests are registered through addSubscription.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts.exchangecoins;

import android.content.Context;
import android.text.TextUtils;

import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.data.model.multiplegifts.ExchangeQCoinEntity;
import com.sj4399.terrariapeaid.data.model.multiplegifts.ExchangeQcoinResultEntity;
import com.sj4399.terrariapeaid.data.network.LoadingSubscriber;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.a4399.axe.framework.rx.RxSchedulers;

public class QCoinsExchangePresenterImpl extends QCoinsExchangeContract.QCoinsExchangePresenter {

    @Override
    public void refresh() {
        view.showLoading();
        addSubscription(ServiceLocator.getMultipleGiftsService().QCoinExchangeList()
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultSubscriber<ExchangeQCoinEntity>() {
                    @Override
                    public void onSuccess(ExchangeQCoinEntity exchangeQCoinEntity) {

                        view.hideLoading();
                        // A null entity, a null list or an empty list all lead to showError, so
                        // the view never builds an empty grid.
                        if (exchangeQCoinEntity != null && exchangeQCoinEntity.list != null && !exchangeQCoinEntity.list.isEmpty()) {
                            view.showQCoinsList(exchangeQCoinEntity.lastMoney,exchangeQCoinEntity.list);
                        }else {
                            view.showError("数据获取错误");
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.hideLoading();
                        view.showError(msg);
                    }
                }));
    }

    @Override
    void exchangeQCoin(final Context context, String value,String qq) {
        addSubscription(ServiceLocator.getMultipleGiftsService().ExchangeQCoinHandler(value,qq)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new LoadingSubscriber<ExchangeQcoinResultEntity>(context,"请稍等...") {
                    @Override
                    public void onSuccess(ExchangeQcoinResultEntity exchangeQcoinResultEntity) {
                        // A success with no fund string is dropped: no toast is shown and the
                        // screen stays open.
                        if (exchangeQcoinResultEntity != null && !TextUtils.isEmpty(exchangeQcoinResultEntity.fund)){
                            view.showQCoinsExchangesResult(exchangeQcoinResultEntity);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failure only shows a toast, so the screen and the entered values
                        // remain for another attempt.
                        ToastUtils.showToast(context,msg);
                    }
                }));
    }
}
