/*
 * Reads and submits user labels through one PersonLabelApi built per instance. The read call signs
 * just the endpoint path, with no parameters. The submit call builds that same kind of signed URL
 * first and then appends tagIds to it, so the signing helper never receives the tag ids.
 */
package com.sj4399.terrariapeaid.data.service.personlabel;

import com.sj4399.terrariapeaid.data.net.rx.ResponseDataTransformer;
import com.sj4399.terrariapeaid.data.model.EmptyEntity;
import com.sj4399.terrariapeaid.data.model.PersonLabelEntity;
import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.remote.ApiSignUtils;
import com.sj4399.terrariapeaid.data.remote.api.PersonLabelApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class PersonLabelServiceImpl implements IPersonLabelService {
    /**
     * Public and non-final, so code outside the class can read or replace it.
     */
    public PersonLabelApi personLabelApi = RetrofitClient.create2(PersonLabelApi.class);

    @Override
    public Observable<PersonLabelEntity> getPersonLabelData() {
        String url = ApiSignUtils.buildSignedUrl("service/dynamic/getTagList");
        return personLabelApi.getPersonLabelData(url).compose(ResponseDataTransformer.<PersonLabelEntity>just());
    }

    @Override
    public Observable<EmptyEntity> submitChoosePersonLabelData(String tagIds) {
        Map<String, String> params = new HashMap<>();
        // tagIds is sent exactly as given; joining several ids into this one string is left to the
        // caller.
        params.put("tagIds", tagIds);

        String url = ApiSignUtils.appendParams(ApiSignUtils.buildSignedUrl("service/dynamic/set_usertag"), params);
        return personLabelApi.submitChoosePersonLabelData(url).compose(ResponseDataTransformer.<EmptyEntity>just());
    }
}
