/*
 * Contract for loading the start-screen data as a HomeIndexEntity2.
 */
package com.sj4399.terrariapeaid.data.service.splash;

import com.sj4399.terrariapeaid.data.model.HomeIndexEntity2;

import rx.Observable;

public interface ISplashCheckService {
    Observable<HomeIndexEntity2> getSplashImageInfo();
}
