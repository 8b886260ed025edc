/*
 * Contract for applying a dress-up item on the server, identified by id and type.
 */
package com.sj4399.terrariapeaid.data.service.modifydressup;

import com.sj4399.terrariapeaid.data.model.ChannelCheckEntity;

import rx.Observable;

/**
 *  更换皮肤
 */
public interface IModifyDressUpService{

    Observable<ChannelCheckEntity> modifyDressUp(String id, String type);
}
