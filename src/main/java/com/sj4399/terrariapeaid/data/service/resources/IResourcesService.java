/*
 * Declares the resource-section calls: a paged list by type, detail by id, reading and setting a
 * like by resource id, and checking whether the user follows another user.
 */
package com.sj4399.terrariapeaid.data.service.resources;

import com.sj4399.terrariapeaid.data.model.EmptyEntity;
import com.sj4399.terrariapeaid.data.model.ResourceDetailEntity;
import com.sj4399.terrariapeaid.data.model.ResourceEntity;
import com.sj4399.terrariapeaid.data.model.FollowEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;

import rx.Observable;

public interface IResourcesService {
    Observable<ResponsePageListData<ResourceEntity>> getResourcesListByType(String typeId, int page);

    /**
     * detailUrl is sent as the request's type value and detailResId as its id.
     */
    Observable<ResourceDetailEntity> getResrourcesDetailData(String detailUrl, String detailResId);

    Observable<EmptyEntity> getUserLikeInfo(String resId);

    Observable<FollowEntity> getUserIsFollowInfo(String userId);

    Observable<EmptyEntity> syncAddUserLike(String resId);
}
