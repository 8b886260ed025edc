/*
 * Retrofit interface that loads the label choices and submits the picks.
 */
package com.sj4399.terrariapeaid.data.remote.api;

import com.sj4399.terrariapeaid.data.model.EmptyEntity;
import com.sj4399.terrariapeaid.data.model.PersonLabelEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface PersonLabelApi {
    /**
     * PersonApi.getPersonTagsList reads this same PersonLabelEntity type.
     */
    @GET("{newPath}")
    Observable<ResponseData<PersonLabelEntity>> getPersonLabelData(@Path("newPath") String newPath);

    /**
     * This is a GET with no body, so the chosen labels must be encoded in newPath, and the reply
     * is only an EmptyEntity envelope.
     */
    @GET("{newPath}")
    Observable<ResponseData<EmptyEntity>> submitChoosePersonLabelData(@Path("newPath") String newPath);
}
