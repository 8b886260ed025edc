/*
 * Pairs the game-version list view, which receives lists of game entities, with an abstract
 * paged-list presenter that drives that view.
 */
package com.sj4399.terrariapeaid.app.ui.gameversion;

import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.PageListPresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaListsView;
import com.sj4399.terrariapeaid.data.model.TaPeGameEntity;

import java.util.List;

public interface GameVersionMgrContract {
    interface View extends TaListsView<List<TaPeGameEntity>> {}

    abstract class BasePresenter extends PageListPresenter<View> {}
}
