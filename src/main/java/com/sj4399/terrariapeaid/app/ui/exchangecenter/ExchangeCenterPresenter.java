/*
 * Fetches exchange center data and flattens it into up to three sections, each made of a title
 * header followed by one entity wrapping that section's item list. It then pushes the list, shard
 * counts and more/no-more state to the view. The mLoading flag blocks overlapping loads, and the
 * page counter is lowered when a call is skipped or fails. It also submits a shipping address and,
 * on success, copies the values onto the current user.
 */
package com.sj4399.terrariapeaid.app.ui.exchangecenter;

import android.app.Activity;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.EmptyEntity;
import com.sj4399.terrariapeaid.data.model.ExchangeBackGroundDressUpEntity;
import com.sj4399.terrariapeaid.data.model.ExchangeCenterEntity;
import com.sj4399.terrariapeaid.data.model.ExchangeHeaderDressUpEntity;
import com.sj4399.terrariapeaid.data.model.ExchangeOtherEntity;
import com.sj4399.terrariapeaid.data.model.TopicListHeaderEntity;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;
import com.sj4399.terrariapeaid.data.network.LoadingSubscriber;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class ExchangeCenterPresenter extends ExchangeCenterContract.Presenter {
    /**
     * Set when a request starts and cleared in both the success and failure callbacks.
     */
    protected boolean mLoading;

    /**
     * Reused across loads. Because it is still empty only before the first successful load, the
     * loading view appears only then.
     */
    public List<DisplayItem> displayItems = new ArrayList<DisplayItem>();

    @Override
    public void loadPage(int page) {
        // While a request is in flight, this call sends nothing and lowers this.page by one.
        if (mLoading) {
            this.page--;
            return;
        }
        mLoading = true;
        if (displayItems.isEmpty()) {
            view.showLoading();
        }
        // The request carries no page number, so each load fetches the full exchange center data.
        addSubscription(ServiceLocator.getExchangeService()
                .getExchangeCenterData()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<ExchangeCenterEntity>() {
                    @Override
                    public void onSuccess(ExchangeCenterEntity data) {
                        view.loadCompleted();
                        // Cleared before rebuilding, so a reload replaces the sections instead of
                        // appending to them.
                        displayItems.clear();
                        mLoading = false;
                        // Sections are built only when currentPage is 0. Any other value leaves
                        // the list empty and shows the empty tip. Example: list has 3 items,
                        // exchangeback is empty and otherList has 2 items; the result is four
                        // entries: header, head entity, header, other entity.
                        if (data.currentPage == 0) {
                            if (data.list != null && !data.list.isEmpty()) {
                                displayItems.add(new TopicListHeaderEntity("头像装扮"));
                                ExchangeHeaderDressUpEntity exchangeHeaderDressUpEntity = new ExchangeHeaderDressUpEntity();
                                exchangeHeaderDressUpEntity.mHeaderDressUpData = data.list;
                                displayItems.add(exchangeHeaderDressUpEntity);
                            }
                            if (data.exchangeback != null && !data.exchangeback.isEmpty()) {
                                displayItems.add(new TopicListHeaderEntity("封面装扮"));
                                ExchangeBackGroundDressUpEntity exchangeBackGroundDressUpEntity = new ExchangeBackGroundDressUpEntity();
                                exchangeBackGroundDressUpEntity.mBackDressUpData = data.exchangeback;
                                displayItems.add(exchangeBackGroundDressUpEntity);
                            }
                            if (data.otherList != null && !data.otherList.isEmpty()) {
                                displayItems.add(new TopicListHeaderEntity("其他兑换"));
                                ExchangeOtherEntity exchangeOtherEntity = new ExchangeOtherEntity();
                                exchangeOtherEntity.mOtherDressUpData = data.otherList;
                                displayItems.add(exchangeOtherEntity);
                            }
                        }
                        // On an empty result the shard counts and the more/no-more footer are not
                        // sent to the view.
                        if (displayItems.isEmpty()) {
                            view.showEmpty(ResourceUtil.getString2(R.string.tips_nothing), "");
                        } else {
                            view.showNewListData(displayItems);
                            view.showShardNums(data.shardNumsEntity);
                            if (data.hasNext) {
                                view.showHaveMoreView();
                            } else {
                                view.showNoMoreView();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.loadCompleted();
                        mLoading = false;
                        // Lowers the page only above 1, so it never drops below 1. For example, a
                        // failure on page 3 leaves page 2, while page 1 stays 1.
                        if (ExchangeCenterPresenter.this.page > 1) {
                            ExchangeCenterPresenter.this.page--;
                        }
                        // If earlier data is still shown, a failure leaves it in place without an
                        // error view. Code 10008 shows the not-logged-in tip instead of the
                        // generic error.
                        if (displayItems.isEmpty()) {
                            if (code == 10008) {
                                view.showEmpty(ResourceUtil.getString2(R.string.not_login_tips), "");
                            } else {
                                view.showError("");
                            }
                        }
                    }
                })
        );
    }


    @Override
    public void submitAddress2(final Activity context, final String qq, final String phone, final String name, final String address) {
        // LoadingSubscriber shows a wait dialog tied to the activity, and both callbacks dismiss
        // it first.
        this.addSubscription(ServiceLocator.getMultipleGiftsService()
                .submitAddress(qq, phone, name, address)
                .compose(RxSchedulers.<EmptyEntity>applySchedulers())
                .subscribe(new LoadingSubscriber<EmptyEntity>(context, "请稍等...") {
                    @Override
                    public void onSuccess(EmptyEntity data) {
                        dismissDialog();
                        // Copies the submitted fields onto the cached user, so later reads see the
                        // new address without a refetch.
                        UserEntity currentUser = UserManager.getInstance().getCurrentUser();
                        currentUser.qq = qq;
                        currentUser.telPhone = phone;
                        currentUser.realName = name;
                        currentUser.address = address;
                        ToastUtils.showToast(context, "提交成功");
                        // The view is checked here because the result may arrive after the view
                        // has gone.
                        if (view != null) {
                            view.showSubmitAddressResult(true);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissDialog();
                        ToastUtils.showToast(context, msg);
                        // The same 10008 code that loadPage treats as not logged in sends the user
                        // to login here.
                        if (code == 10008) {
                            UserManager.getInstance().requireLogin(context);
                        }
                    }
                }));
    }

}
