/*
 * Defines the contract between the video home screen and its presenter. The view extends the
 * shared news list view with calls for the recommend block, the category strip, the banner and the
 * module list. The presenter base narrows the news list presenter to that view.
 */
package com.sj4399.terrariapeaid.app.ui.video;

import com.sj4399.terrariapeaid.app.ui.news.list.NewsBaseListContract;
import com.sj4399.terrariapeaid.data.model.CarouselEntity;
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.data.model.VideoSortEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

public interface VideoHomeContract {
    interface View extends NewsBaseListContract.View {
        /**
         * totalCount is the size of the whole recommend pool, not of the list passed; the header
         * uses it to decide whether to show the swap text.
         */
        void showHeaderItem(List<NewsEntity> newsEntityList, int totalCount);

        void showSortItem(List<VideoSortEntity> sortEntityList);

        void showBannerItem(List<CarouselEntity> carouselEntityList);

        void showVideoNewItems(List<DisplayItem> displayItemList);
    }

    abstract class VideoHomeBasePresenter extends NewsBaseListContract.BaseNewsListPresenter<VideoHomeContract.View> {

    }
}
