/*
 * Pairs the invite-friends list view, which receives a List of DisplayItem rows, with an abstract
 * paged-list presenter that the fragment instantiates as InviteFriendsPresenter.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends;

import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.PageListPresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaListsView;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

public interface InviteFriendsContract {

    interface View extends TaListsView<List<DisplayItem>> {
    }

    abstract class Presenter extends PageListPresenter<InviteFriendsContract.View> {
    }
}
