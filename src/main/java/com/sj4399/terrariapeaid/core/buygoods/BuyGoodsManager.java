/*
 * Sends a purchase request for one goods id through the exchange service and passes the reply to a
 * single shared BuyResult listener. Unlike a listener captured at request time, the field is read
 * when the reply arrives, so whichever listener is set at that moment receives it.
 */
package com.sj4399.terrariapeaid.core.buygoods;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.sj4399.terrariapeaid.data.model.SignCurrencyEntity;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;

/**
 * 购买物品统一类
 */
public class BuyGoodsManager {
    private static BuyGoodsManager instance;
    private BuyResult buyResult;

    public static BuyGoodsManager getInstance() {
        if (instance == null)
            instance = new BuyGoodsManager();
        return instance;
    }

    public interface BuyResult {
        void Success(SignCurrencyEntity model);

        void Fail(String msg);
    }

    /**
     * Each call starts its own request, and results come back through buyResult in whatever order
     * the replies arrive.
     */
    public void buyDressUp2(final String goodsId) {
        ServiceLocator.getExchangeService().buyDressUp(goodsId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<SignCurrencyEntity>() {
                    @Override
                    public void onSuccess(SignCurrencyEntity data) {
                        // With no listener set the result is dropped.
                        if (buyResult != null) {
                            buyResult.Success(data);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (buyResult != null) {
                            // Only the message is forwarded; the error code is discarded.
                            buyResult.Fail(msg);
                        }
                    }
                });
    }

    public void setBuyResult(BuyResult result) {
        this.buyResult = result;
    }
}
