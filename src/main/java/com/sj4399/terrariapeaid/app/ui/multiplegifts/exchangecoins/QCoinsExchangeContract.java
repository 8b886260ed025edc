/*
 * Pairs the callbacks the exchange screen implements with the presenter type it drives. The
 * presenter delivers a list, via showQCoinsList, and an exchange result, via
 * showQCoinsExchangesResult. The exchange entry point is declared here as well.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts.exchangecoins;

import android.content.Context;

import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.BasePresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaLoadStatusView;
import com.sj4399.terrariapeaid.data.model.multiplegifts.ExchangeQcoinResultEntity;
import com.sj4399.terrariapeaid.data.model.multiplegifts.ExchangeQcoinsListItemEntity;

import java.util.List;

public interface QCoinsExchangeContract {

    interface IView extends TaLoadStatusView{
        void showQCoinsList(float lastMoney,List<ExchangeQcoinsListItemEntity> list);
        void showQCoinsExchangesResult(ExchangeQcoinResultEntity entity);
    }

    abstract class QCoinsExchangePresenter extends BasePresenter<IView>{
        /**
         * The method is package-private, so only classes in this package, such as the activity,
         * can start an exchange.
         */
        abstract void exchangeQCoin(Context context,String value,String qq);
    }
}
