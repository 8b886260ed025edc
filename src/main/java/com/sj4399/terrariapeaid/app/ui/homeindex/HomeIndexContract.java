/*
 * Defines the presenter and view pair for the home screen; the presenter pushes a list of display
 * items to the view.
 */
package com.sj4399.terrariapeaid.app.ui.homeindex;

import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.BasePresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaLoadStatusView;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

public interface HomeIndexContract {
    abstract class Presenter extends BasePresenter<View> {
    }

    interface View extends TaLoadStatusView {
        /**
         * Receives the whole list; the first element may carry header data.
         */
        void showHomeIndexData(List<DisplayItem> items);
    }
}
