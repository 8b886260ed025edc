/*
 * Contract for video data: a paged index, a detail by id, a paged album by id, and a paged list of
 * the newest videos.
 */
package com.sj4399.terrariapeaid.data.service.video;

import com.sj4399.terrariapeaid.data.model.VideoAlbumEntity;
import com.sj4399.terrariapeaid.data.model.VideoDetailEntity;
import com.sj4399.terrariapeaid.data.model.VideoIndexEntity;

import rx.Observable;

public interface IVideoService {
    Observable<VideoIndexEntity> getVideoList(int page);

    Observable<VideoDetailEntity> getVideoDetail(String id);

    Observable<VideoAlbumEntity> getVideoAlbum(int page, String id);

    Observable<VideoAlbumEntity> getVideoNewest(int page);
}
