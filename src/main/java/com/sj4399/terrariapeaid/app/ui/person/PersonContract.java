/*
 * Declares the view and presenter pairs for the person screens: a home feed built on the moment
 * contracts, a paged fans list, follow and unfollow actions, and mood publishing. Each presenter
 * is an abstract class tied to its matching view type. A concrete presenter implements only the
 * listed actions and reports results back through that view's callbacks.
 */
package com.sj4399.terrariapeaid.app.ui.person;

import android.app.Activity;

import com.sj4399.terrariapeaid.app.ui.moment.MomentContract;
import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.BasePresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.PageListPresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaListsView;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaLoadStatusView;
import com.sj4399.terrariapeaid.data.model.NewFansItemEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

public interface PersonContract {
    interface HomeListView extends MomentContract.MomentOperateView<List<DisplayItem>> {
    }

    abstract class HomePresenter extends MomentContract.MomentPresenter {
    }

    interface FansListView extends TaListsView<List<NewFansItemEntity>> {
    }

    abstract class FansPresenter extends PageListPresenter<FansListView> {
    }

    interface ModifyView extends TaLoadStatusView {
        /**
         * Reports the outcome of a follow or unfollow request, with a message for the user.
         */
        void showFollowStatus(boolean isSuccess, String message);

        Activity getMyActivity();
    }

    abstract class ModifyPresenter extends BasePresenter<ModifyView> {
        public abstract void follow(String otherUid);

        /**
         * Same as follow, but also carries the other user's nickname.
         */
        public abstract void followWithName(String otherUid, String nick);

        public abstract void unfollow(String otherUid);
    }


    interface PublishMoodView extends TaLoadStatusView {
        void showPublishStatus(boolean isSuccess, String message);
    }


    abstract class PublishMoodPresenter extends BasePresenter<PublishMoodView> {
        public abstract void publishMood(String mood);
    }


}
