/*
 * Pairs the feedback screen, which receives success or failure callbacks with the server's code
 * and message, with its presenter type.
 */
package com.sj4399.terrariapeaid.app.ui.mine.feedback;

import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.BasePresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaBaseView;

public interface FeedBackContact {

    interface View extends TaBaseView {
        void feedBackSuccess();
        void feedBackFailure(int code,String msg);
    }

    abstract class FeedBackContactPresenter extends BasePresenter<View> {

    }
}
