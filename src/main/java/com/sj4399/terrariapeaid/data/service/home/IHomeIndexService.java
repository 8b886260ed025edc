/*
 * Contract for loading the home screen as a list of DisplayItem rows.
 */
package com.sj4399.terrariapeaid.data.service.home;

import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

import rx.Observable;

public interface IHomeIndexService {

    Observable<List<DisplayItem>> getHomeData();
}
