/*
 * Declares the topic detail presenter and list view as empty extensions of the person home
 * presenter and home list view.
 */
package com.sj4399.terrariapeaid.app.ui.topic.detail;

import com.sj4399.terrariapeaid.app.ui.person.PersonContract;

/**
 * 话题聚合页详情
 *
 */

public interface TopicDetailContract {

    abstract class TopicDetailBasePresenter extends PersonContract.HomePresenter {

    }

    interface TopicListView extends PersonContract.HomeListView {

    }


}
