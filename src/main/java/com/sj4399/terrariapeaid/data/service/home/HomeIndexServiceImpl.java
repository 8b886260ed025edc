/*
 * Produces the item list for the home screen. It fetches a HomeIndexEntity from a signed endpoint,
 * unwraps it and turns it into a flat list of DisplayItem rows. buildHomeItems places the fetched
 * entity first, then a handbook section and a fixed other section built from string and drawable
 * resources. Errors are replaced by a list built from an empty HomeIndexEntity, so subscribers of
 * getHomeData receive an item list instead of an error, and the static sections are still present.
 */
package com.sj4399.terrariapeaid.data.service.home;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.HomeIndexEntity;
import com.sj4399.terrariapeaid.data.model.HomeModuleTitleEntity;
import com.sj4399.terrariapeaid.data.model.HomeOtherDataEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;
import com.sj4399.terrariapeaid.data.net.rx.ResponseDataTransformer;
import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.recommend.ResourceMenuData;
import com.sj4399.terrariapeaid.data.remote.ApiSignUtils;
import com.sj4399.terrariapeaid.data.remote.api.HomeIndexApi;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class HomeIndexServiceImpl implements IHomeIndexService {

    private HomeIndexApi homeIndexApi;

    public HomeIndexServiceImpl() {
        homeIndexApi = RetrofitClient.create2(HomeIndexApi.class);
    }

    @Override
    public Observable<List<DisplayItem>> getHomeData() {
        Map<String, String> params = new HashMap<>();
        params.put("channel", "baidu");
        // The only parameter is a fixed channel value, passed in the extra map with no URL
        // parameter map.
        String url = ApiSignUtils.buildSignedUrlWithExtra("service/index/gethomedata", null, params);
        return homeIndexApi.getHomeIndexData(url)
                .compose(ResponseDataTransformer.<HomeIndexEntity>unwrapResponse())
                .map(new Func1<HomeIndexEntity, List<DisplayItem>>() {
                    @Override
                    public List<DisplayItem> call(HomeIndexEntity entity) {
                        return buildHomeItems(entity);
                    }
                })
                .onErrorReturn(new Func1<Throwable, List<DisplayItem>>() {
                    @Override
                    public List<DisplayItem> call(Throwable throwable) {
                        // Any upstream failure, whether from the network or from unwrapping, ends
                        // here: a new HomeIndexEntity is passed in place of the data, so the
                        // handbook and other sections still render and the stream completes
                        // normally.
                        return buildHomeItems(new HomeIndexEntity());
                    }
                });
    }

    /**
     * Returns an empty list for a null entity. Otherwise the entity comes first, then a handbook
     * title, every entry from ResourceMenuData.getHandBookEntries, an other title and three
     * HomeOtherDataEntity rows. With n handbook entries the list holds n + 6 items, for example 10
     * when there are 4.
     */
    public List<DisplayItem> buildHomeItems(HomeIndexEntity entity) {
        List<DisplayItem> list;
        if (entity == null) {
            list = new ArrayList<>();
        } else {
            list = new ArrayList<>();
            list.add(entity);

            // 手册
            list.add(new HomeModuleTitleEntity(ResourceUtil.getString2(R.string.home_index_title_tujian)));
            list.addAll(ResourceMenuData.getHandBookEntries());

            // 其他
            list.add(new HomeModuleTitleEntity(ResourceUtil.getString2(R.string.home_index_title_other)));
            list.add(new HomeOtherDataEntity("syjc",
                    ResourceUtil.getString2(R.string.home_index_title_other_syjc),
                    R.drawable.icon_home_syjc,
                    "14"));
            list.add(new HomeOtherDataEntity("cjwt",
                    ResourceUtil.getString2(R.string.home_index_title_other_cjwt),
                    R.drawable.icon_home_cjwt,
                    "15"));
            list.add(new HomeOtherDataEntity("trzb",
                    ResourceUtil.getString2(R.string.home_index_title_other_trzb),
                    R.drawable.icon_home_trzb,
                    "16"));
        }
        return list;
    }
}
