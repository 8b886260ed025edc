/*
 * Declares the MVP contract for the invite-code gift page: the view shows loaded data, activation
 * outcomes and shard-claim results, while the presenter activates a code and claims a shard by
 * type, on top of the base refresh.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts.invitecode;

import android.app.Activity;

import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.BasePresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaLoadStatusView;
import com.sj4399.terrariapeaid.data.model.multiplegifts.InviteCodeEntity;

public interface InviteCodeContract {
    interface View extends TaLoadStatusView {
        void showData(InviteCodeEntity data);

        void showActivationResult(boolean isSuccess);

        void showGetShardResult(String type, int currentNum);
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void activate(Activity activity, String inviteCode);

        abstract void receiveShard(Activity activity, String type);
    }
}
