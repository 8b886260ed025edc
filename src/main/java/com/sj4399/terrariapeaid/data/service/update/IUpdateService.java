/*
 * Contract for fetching version update information for a given channel.
 */
package com.sj4399.terrariapeaid.data.service.update;

import com.sj4399.terrariapeaid.data.model.UpdateEntity;

import rx.Observable;

public interface IUpdateService {
    Observable<UpdateEntity> getVersionUpdateInfo(String channel);
}
