/*
 * Loads a ContactListEntity from "service/dynamic/getRelation" through a signed URL that carries
 * no extra parameters. It then applies the shared response transformer to the Retrofit result.
 */
package com.sj4399.terrariapeaid.data.service.contactlist;

import com.sj4399.terrariapeaid.data.model.ContactListEntity;
import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.net.rx.ResponseDataTransformer;
import com.sj4399.terrariapeaid.data.remote.ApiSignUtils;
import com.sj4399.terrariapeaid.data.remote.api.ContactListApi;

import rx.Observable;

public class ContactListServiceImpl implements IContactListService{

    /**
     * One Retrofit proxy per service instance, created with the object.
     */
    private ContactListApi api = RetrofitClient.create(ContactListApi.class);


    @Override
    public Observable<ContactListEntity> getContactList() {
        String urlPath = "service/dynamic/getRelation";
        String url = ApiSignUtils.buildSignedUrl(urlPath);
        return api.getContactList(url).compose(ResponseDataTransformer.unwrapResponse());
    }
}
