/*
 * Sign client: both methods build a signed url from a fixed path with no parameter map, pass it to
 * the matching SignApi call, and unwrap the response into the declared entity type.
 */
package com.sj4399.terrariapeaid.data.service.sign;

import com.sj4399.terrariapeaid.data.model.SignCurrencyEntity;
import com.sj4399.terrariapeaid.data.model.SignInEntity;
import com.sj4399.terrariapeaid.data.net.rx.ResponseDataTransformer;
import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.remote.ApiSignUtils;
import com.sj4399.terrariapeaid.data.remote.api.SignApi;

import rx.Observable;

public class SignServiceImpl implements ISignService{
    private SignApi signApi;

    public SignServiceImpl() {
        // Both methods below rely on this proxy, which is created once per instance.
        signApi = RetrofitClient.create2(SignApi.class);
    }

    @Override
    public Observable<SignInEntity> getSignInfo() {
        // No parameter map is passed here, so the url holds only what buildSignedUrl derives from
        // the path.
        return signApi.getSignData(ApiSignUtils.buildSignedUrl("service/user/getCurrency")).compose(ResponseDataTransformer.<SignInEntity>
                unwrapResponse());
    }

    @Override
    public Observable<SignCurrencyEntity> doSignInfo() {
        return signApi.doSign(ApiSignUtils.buildSignedUrl("service/user/sign")).compose(ResponseDataTransformer.<SignCurrencyEntity>
                unwrapResponse());
    }
}
