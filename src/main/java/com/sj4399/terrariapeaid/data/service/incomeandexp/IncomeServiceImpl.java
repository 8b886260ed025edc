/*
 * Loads one page of currency records and picks one of two signed endpoints by the type string.
 * Both results are unwrapped to the same paged list of IncomeAndExpenditureEntity, so callers see
 * one result shape.
 */
package com.sj4399.terrariapeaid.data.service.incomeandexp;

import com.sj4399.terrariapeaid.data.model.IncomeAndExpenditureEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.net.rx.ResponseDataTransformer;
import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.remote.ApiSignUtils;
import com.sj4399.terrariapeaid.data.remote.api.IncomeAndExpApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class IncomeServiceImpl implements IIncomeService {

    /**
     * Retrofit proxy created in the constructor; because the field is public and not final, other
     * code can replace it before a request.
     */
    public IncomeAndExpApi incomeApi;

    public IncomeServiceImpl() {
        incomeApi = RetrofitClient.create2(IncomeAndExpApi.class);
    }

    @Override
    public Observable<ResponsePageListData<IncomeAndExpenditureEntity>> getIncomeData(String nextpage, String types) {
        Observable<ResponsePageListData<IncomeAndExpenditureEntity>> observable;
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("page", nextpage);

        // Only the exact string "3" takes the trade-log path, which sends the page alone. Any
        // other value, including null, goes to the currency-log path and is sent as type; for
        // example, "1" yields page plus type=1.
        if ("3".equals(types)) {
            String url = ApiSignUtils.buildSignedUrl("service/fundweek/tradeLog", urlParams);
            observable = incomeApi.getIncomeList(url)
                    .compose(ResponseDataTransformer.<ResponsePageListData<IncomeAndExpenditureEntity>>unwrapResponse());

        } else {
            Map<String, String> extraParams = new HashMap<>();
            extraParams.put("type", types);
            String url = ApiSignUtils.buildSignedUrlWithExtra("service/user/getCurrencyLog", urlParams, extraParams);
            observable = incomeApi.getIncomeList(url)
                    .compose(ResponseDataTransformer.<ResponsePageListData<IncomeAndExpenditureEntity>>unwrapResponse());
        }
        return observable;
    }
}
