/*
 * Contract for fetching share information for one content item by type and id.
 */
package com.sj4399.terrariapeaid.data.service.sharedata;

import com.sj4399.terrariapeaid.data.model.ShareEntity;

import rx.Observable;

public interface IGetShareDataService {
    Observable<ShareEntity> getShareData(String type, String contentId);
}
