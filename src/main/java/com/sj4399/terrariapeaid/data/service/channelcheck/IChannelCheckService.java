/*
 * Contract for fetching the check result for a channel as one ChannelCheckEntity.
 */
package com.sj4399.terrariapeaid.data.service.channelcheck;

import com.sj4399.terrariapeaid.data.model.ChannelCheckEntity;

import rx.Observable;

public interface IChannelCheckService {

    Observable<ChannelCheckEntity> getChannelCheckData(String channel);
}
