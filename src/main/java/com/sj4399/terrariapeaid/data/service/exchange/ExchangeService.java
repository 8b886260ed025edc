/*
 * Fetches the mall's goods list, the paged exchange history and the paged dress-up goods, and buys
 * a dress-up item, all through one ExchangeApi proxy. Each method builds a signed request URL from
 * a service path and its parameters with ApiSignUtils. It then composes
 * ResponseDataTransformer.unwrapResponse() so that the caller gets the entity type the method
 * declares. The methods are independent and keep no state of their own.
 */
package com.sj4399.terrariapeaid.data.service.exchange;

import com.sj4399.terrariapeaid.data.model.ExchangeCenterEntity;
import com.sj4399.terrariapeaid.data.model.ExchangeHistoryEntity;
import com.sj4399.terrariapeaid.data.model.ExchangeItemEntity;
import com.sj4399.terrariapeaid.data.model.SignCurrencyEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.net.rx.ResponseDataTransformer;
import com.sj4399.terrariapeaid.data.remote.ApiSignUtils;
import com.sj4399.terrariapeaid.data.remote.api.ExchangeApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class ExchangeService implements IExchangeService {
    /**
     * Made once per service instance by RetrofitClient.create2; the field is public and not final,
     * so other code can swap the proxy.
     */
    public ExchangeApi api = RetrofitClient.create2(ExchangeApi.class);

    @Override
    public Observable<ExchangeCenterEntity> getExchangeCenterData() {
        return api.getExchangeCenterList(ApiSignUtils.buildSignedUrl("service/mall/getGoodsList")).compose(ResponseDataTransformer.unwrapResponse());
    }

    @Override
    public Observable<ResponsePageListData<ExchangeHistoryEntity>> getExchangeHistoryData(String page) {
        // The page value is passed through unchanged as a string, with no range check here.
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        return api.getExchangeHistoryList(ApiSignUtils.buildSignedUrl("service/mall/getGoodsRuleList", map)).compose(ResponseDataTransformer.unwrapResponse());
    }

    @Override
    public Observable<ResponsePageListData<ExchangeItemEntity>> getDressUpData(String page, String dressType) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        Map<String, String> types = new HashMap<>();
        types.put("type", dressType);
        // The page goes into the normal parameter map and the dress type into the separate extra
        // map; buildSignedUrlWithExtra decides how each map enters the URL.
        return api.getDressUpList(ApiSignUtils.buildSignedUrlWithExtra("service/mall/getDressList", params, types)).compose(ResponseDataTransformer.unwrapResponse());
    }


    @Override
    public Observable<SignCurrencyEntity> buyDressUp(String goodId) {
        Map<String, String> goods = new HashMap<>();
        goods.put("goodsid", goodId);
        // Null is passed as the parameter map, so the goods id reaches the request only through
        // the extra map.
        return api.buyDressUp(ApiSignUtils.buildSignedUrlWithExtra("service/mall/buyGoods", null, goods)).compose(ResponseDataTransformer.unwrapResponse());
    }


}
