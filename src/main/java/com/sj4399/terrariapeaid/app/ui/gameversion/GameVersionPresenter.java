/*
 * Loads the list of game versions from the game version service in a single request and ignores
 * the page number. The request runs on the IO scheduler and delivers its result on the main
 * thread. Success and failure both end the loading state. On success, a non-null response's list
 * is passed to the view; on failure, the view shows an error with an empty message.
 */
package com.sj4399.terrariapeaid.app.ui.gameversion;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.sj4399.terrariapeaid.data.model.TaPeGameEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;

public class GameVersionPresenter extends GameVersionMgrContract.BasePresenter{
    @Override
    public void loadPage(int page) {
        view.showLoading();

        addSubscription(ServiceLocator.getGameVersionService().getTerrariaGames()
                .compose(RxSchedulers.<ResponsePageListData<TaPeGameEntity>>ioToMain())
                .subscribe(new ResultSubscriber<ResponsePageListData<TaPeGameEntity>>() {
                    @Override
                    public void onSuccess(ResponsePageListData<TaPeGameEntity> listData) {
                        view.loadCompleted();
                        // A null response ends loading but leaves the shown list unchanged.
                        if (listData != null){
                            view.showNewListData(listData.list);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.loadCompleted();
                        view.showError("");
                    }
                }));
    }

}
