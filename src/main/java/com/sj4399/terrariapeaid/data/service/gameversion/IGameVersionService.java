/*
 * Declares the single call that fetches the paged Terraria game list, with no page argument.
 */
package com.sj4399.terrariapeaid.data.service.gameversion;

import com.sj4399.terrariapeaid.data.model.TaPeGameEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;

import rx.Observable;

public interface IGameVersionService {

    Observable<ResponsePageListData<TaPeGameEntity>> getTerrariaGames();
}
