/*
 * Pairs the label screen's view, a list view over one label payload, with an abstract page-list
 * presenter that adds submission of the chosen labels as one string.
 */
package com.sj4399.terrariapeaid.app.ui.person.label;

import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.PageListPresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaListsView;
import com.sj4399.terrariapeaid.data.model.PersonLabelEntity;

public interface PersonLabelContract {

    abstract class PersonLabelPresenterBase<V extends View> extends PageListPresenter<V> {
        abstract void submitLabels(String labels);
    }

    interface View extends TaListsView<PersonLabelEntity> {
    }
}
