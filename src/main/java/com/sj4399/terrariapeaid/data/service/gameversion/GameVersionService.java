/*
 * Loads the Terraria game list from service/reslist/getgamelistdata through a signed URL and
 * unwraps the paged result, keeping no state.
 */
package com.sj4399.terrariapeaid.data.service.gameversion;

import com.sj4399.terrariapeaid.data.model.TaPeGameEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.net.rx.ResponseDataTransformer;
import com.sj4399.terrariapeaid.data.remote.ApiSignUtils;
import com.sj4399.terrariapeaid.data.remote.api.TaGameApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class GameVersionService implements IGameVersionService {
    private TaGameApi api = RetrofitClient.create2(TaGameApi.class);

    @Override
    public Observable<ResponsePageListData<TaPeGameEntity>> getTerrariaGames() {
        Map<String, String> param = new HashMap<>();
        // Always asks for page 1; callers cannot request any other page through this method.
        param.put("page", "1");
        return api.getTaGameList(ApiSignUtils.buildSignedUrl("service/reslist/getgamelistdata", param)).compose(ResponseDataTransformer.<ResponsePageListData<TaPeGameEntity>>unwrapResponse());
    }

}
