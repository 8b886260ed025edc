/*
 * Declares the one call that sends a followUid and a type and yields an Observable of
 * ChannelCheckEntity; AttentionServiceImpl implements it.
 */
package com.sj4399.terrariapeaid.data.service.Attention;

import com.sj4399.terrariapeaid.data.model.ChannelCheckEntity;

import rx.Observable;

public interface IAttentionService {
    Observable<ChannelCheckEntity> DoAddOrCancelAttention(String followUid, String type);
}
