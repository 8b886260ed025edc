/*
 * Declares one Retrofit GET that takes its full relative path from the caller and parses the
 * contact list inside ResponseData.
 */
package com.sj4399.terrariapeaid.data.remote.api;

import com.sj4399.terrariapeaid.data.model.ContactListEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface ContactListApi {
    /*联系人列表*/
    @GET("{newPath}")
    Observable<ResponseData<ContactListEntity>> getContactList(@Path("newPath") String newPath);
}
