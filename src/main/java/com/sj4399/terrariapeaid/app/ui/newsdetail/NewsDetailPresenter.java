/*
 * Reads and changes the favorite state of a news item through the news detail service and reports
 * it to the view. refresh uses the newsId and type set beforehand through the setters. syncCollect
 * takes its values as arguments. Both results flow back through view.changeFavoriteMenu, which
 * makes the activity redraw its menu icon.
 */
package com.sj4399.terrariapeaid.app.ui.newsdetail;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.data.model.EmptyEntity;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;

public class NewsDetailPresenter extends NewsDetailContract.Presenter {
    private static final String TAG = NewsDetailPresenter.class.getSimpleName();

    /**
     * Null until setNewsId is called, and refresh sends whatever value is current.
     */
    private String newsId;
    private String type;

    @Override
    public void refresh() {
        // Any successful answer means the item is favorited, and any failure code means it is not.
        addSubscription(ServiceLocator.getNewsDetailService()
                .getUserCollectInfo(newsId, type)
                .compose(RxSchedulers.<EmptyEntity>applySchedulers())
                .subscribe(new ResultSubscriber<EmptyEntity>() {

                    @Override
                    public void onSuccess(EmptyEntity data) {
                        view.changeFavoriteMenu(true);
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        view.changeFavoriteMenu(false);
                    }
                }));
    }

    @Override
    protected void syncCollect(final String newId, final String newType, final String isCollect) {
        // Uses its own arguments, so it does not depend on the setters having run.
        addSubscription(ServiceLocator.getNewsDetailService()
                .syncUserSetCollect(newId, newType, isCollect)
                .compose(RxSchedulers.<EmptyEntity>applySchedulers())
                .subscribe(new ResultSubscriber<EmptyEntity>() {
                    @Override
                    public void onSuccess(EmptyEntity data) {
                        // Only "2" is treated as a cancel, and any other value counts as adding a
                        // favorite, with its own toast.
                        if (isCollect.equals("2")) {
                            view.changeFavoriteMenu(false);
                            ToastUtils.show(TerriaPeAidApp.getContext(), ResourceUtil.getString2(R.string.tips_cancel_collection_success));
                        } else {
                            view.changeFavoriteMenu(true);
                            ToastUtils.show(TerriaPeAidApp.getContext(), ResourceUtil.getString2(R.string.tips_collection_success));
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {

                    }
                }));
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }
}
