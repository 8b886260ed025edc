/*
 * Sends one signed request that applies a dress-up item, with id sent as ruleid and type as type
 * in the extra parameter map and no URL parameter map. The response is unwrapped to a
 * ChannelCheckEntity. The Retrofit proxy is built once in the constructor and reused for each
 * call.
 */
package com.sj4399.terrariapeaid.data.service.modifydressup;

import com.sj4399.terrariapeaid.data.model.ChannelCheckEntity;
import com.sj4399.terrariapeaid.data.net.rx.ResponseDataTransformer;
import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.remote.ApiSignUtils;
import com.sj4399.terrariapeaid.data.remote.api.ModifyDressUPApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * Description：更改换装服务
 */
public class ModifyDressUpServiceImpl implements IModifyDressUpService {

    private ModifyDressUPApi dressUpApi;
    public ModifyDressUpServiceImpl(){
        dressUpApi = RetrofitClient.create2(ModifyDressUPApi.class);
    }
    @Override
    public Observable<ChannelCheckEntity> modifyDressUp(String id, String type){
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("ruleid", id);
        extraParams.put("type", type);
        String url = ApiSignUtils.buildSignedUrlWithExtra("service/mall/setDress", null,extraParams);
        return dressUpApi.modifyDressUP(url)
                .compose(ResponseDataTransformer.<ChannelCheckEntity>unwrapResponse());
    }

}
