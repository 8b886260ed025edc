/*
 * Loads one page at a time of a user's dress-up items and pushes them to the exchange-center view,
 * and uploads a new avatar. loadPage asks the exchange service for a page of the current type and
 * wraps the result in a section header and a grid entity. It then picks one of the view's display
 * calls and one of its end states. modifyHeadIcon checks the forum login, uploads the image, and
 * on success posts a PermissionFlagsHolder on RxBus. Both requests are registered through
 * addSubscription.
 */
package com.sj4399.terrariapeaid.app.ui.dressup;

import android.content.Context;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.app.ui.exchangecenter.ExchangeCenterPresenter;
import com.sj4399.terrariapeaid.data.model.ExchangeBackGroundDressUpEntity;
import com.sj4399.terrariapeaid.data.model.ExchangeHeaderDressUpEntity;
import com.sj4399.terrariapeaid.data.model.ExchangeItemEntity;
import com.sj4399.terrariapeaid.data.model.TopicListHeaderEntity;
import com.sj4399.terrariapeaid.data.model.forum.ForumResponse;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.network.LoadingSubscriber;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.data.service.forum.ForumLoginManager;
import com.sj4399.terrariapeaid.event.PermissionFlagsHolder;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class DressUpPresenter extends ExchangeCenterPresenter {
    /**
     * "1" selects avatar dress-ups; any other value, null included, selects cover dress-ups.
     */
    private String type;
    private Context context;

    public DressUpPresenter(Context context, String type) {
        this.type = type;
        this.context = context;
    }

    /**
     * loading2 blocks overlapping page requests. items3 holds only the items built from the latest
     * successful response, not the whole list.
     */
    protected boolean loading2;
    public List<DisplayItem> items3 = new ArrayList<>();

    @Override
    public void loadPage(int page) {
        // While a request is in flight, a new call lowers the shared page counter by one and sends
        // nothing.
        if (loading2) {
            this.page--;
            return;
        }

        loading2 = true;

        // items3 is empty before the first success and after any response that added nothing, so
        // the full loading state shows only then.
        if (items3.isEmpty()) {
            view.showLoading();
        }

        addSubscription(ServiceLocator.getExchangeService().getDressUpData(String.valueOf(page),type)
                .compose(RxSchedulers.<ResponsePageListData<ExchangeItemEntity>>applySchedulers())
                .subscribe(new ResultSubscriber<ResponsePageListData<ExchangeItemEntity>>() {
                    @Override
                    public void onSuccess(ResponsePageListData<ExchangeItemEntity> dataInfo) {
                        view.loadCompleted();
                        // Clearing here means showMoreData receives just the new page's entity,
                        // not earlier pages again.
                        items3.clear();
                        loading2 = false;
                        // Example: page 1 with 5 avatar items gives items3 = [header "头像装扮", one
                        // entity holding all 5], which replaces the list. Page 2 with items gives
                        // [entity] alone, which is appended.
                        if (dataInfo.currentPage == 1 && dataInfo.list != null && !dataInfo.list.isEmpty()) {
                            if ("1".equals(type)) {
                                TopicListHeaderEntity topicListHeaderEntity = new TopicListHeaderEntity("头像装扮");
                                items3.add(topicListHeaderEntity);
                                ExchangeHeaderDressUpEntity exchangeHeaderDressUpEntity = new ExchangeHeaderDressUpEntity();
                                exchangeHeaderDressUpEntity.mHeaderDressUpData = dataInfo.list;
                                items3.add(exchangeHeaderDressUpEntity);
                            } else {
                                TopicListHeaderEntity topicListHeaderEntity = new TopicListHeaderEntity("封面装扮");
                                items3.add(topicListHeaderEntity);
                                ExchangeBackGroundDressUpEntity exchangeBackGroundDressUpEntity = new ExchangeBackGroundDressUpEntity();
                                exchangeBackGroundDressUpEntity.mBackDressUpData = dataInfo.list;
                                items3.add(exchangeBackGroundDressUpEntity);
                            }
                            view.showNewListData(items3);
                        } else {
                            if (dataInfo.list != null && !dataInfo.list.isEmpty()) {
                                if ("1".equals(type)) {
                                    ExchangeHeaderDressUpEntity exchangeHeaderFrameEntity = new ExchangeHeaderDressUpEntity();
                                    exchangeHeaderFrameEntity.mHeaderDressUpData = dataInfo.list;
                                    items3.add(exchangeHeaderFrameEntity);
                                } else {
                                    ExchangeBackGroundDressUpEntity exchangeBackGroundDressUpEntity = new ExchangeBackGroundDressUpEntity();
                                    exchangeBackGroundDressUpEntity.mBackDressUpData = dataInfo.list;
                                    items3.add(exchangeBackGroundDressUpEntity);
                                }
                                view.showMoreData(items3);
                            }
                        }

                        // A first page with no items shows the empty prompt. A later empty page
                        // adds nothing and then falls through to the hasNext check.
                        if (dataInfo.currentPage == 1 && items3.isEmpty()) {
                            view.showEmpty("没有装扮诶，去兑换中心兑换吧~", "");
                        } else if (dataInfo.hasNext) {
                            view.showHaveMoreView();
                        } else {
                            view.showNoMoreView();
                        }
                    }

                    @Override
                    public void onFailure(int scode, String msg) {
                        view.loadCompleted();
                        loading2 = false;
                        // The counter is lowered only above 1, so a failure never takes it below
                        // 1; the failed page is asked for again on the next load.
                        if (DressUpPresenter.this.page > 1) {
                            DressUpPresenter.this.page--;
                        }
                        // The error screen appears only when there is nothing to show; otherwise
                        // the failure is silent apart from loadCompleted.
                        if (items3.isEmpty()) {
                            view.showError("");
                        }
                    }
                })
                );

    }


    /**
     * Runs the login check first and uploads only when it reports true. Results are delivered
     * through a LoadingSubscriber built with the "modifying" string and the context given to the
     * constructor.
     */
    public void modifyHeadIcon(final String avatarPath) {
        addSubscription(ForumLoginManager.getInstance()
                .checkLogin(TerriaPeAidApp.getContext())
                .flatMap(new Func1<Boolean, Observable<ForumResponse<Object>>>() {
                    @Override
                    public Observable<ForumResponse<Object>> call(Boolean aBoolean) {
                        return aBoolean ?
                                ServiceLocator.getForumService().uploadAvatar(avatarPath).compose(RxSchedulers.<ForumResponse<Object>>applySchedulers())
                                : null;
                    }
                })
                .compose(RxSchedulers.<ForumResponse<Object>>applySchedulers())
                .subscribe(new LoadingSubscriber<ForumResponse<Object>>(context, ResourceUtil.getString2(R.string.modifying_headicon)) {
                    @Override
                    public void onSuccess(ForumResponse<Object> response) {
                        // Code 100 counts as success; any other code shows the server's own
                        // message instead.
                        if (response.getCode() == 100) {
                            TimeUtils.refreshTimestamp();
                            ToastUtils.show(TerriaPeAidApp.getContext(), ResourceUtil.getString2(R.string.person_modify_head_success));
                            PermissionFlagsHolder holder = new PermissionFlagsHolder();
                            holder.canDelete = true;
                            // The posted holder has canDelete set; other screens on RxBus can
                            // react to it.
                            RxBus.getInstance().post(holder);
                        } else {
                            ToastUtils.show(TerriaPeAidApp.getContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int scode, String msg) {
                        // Every failure gets the same text, the head-error string joined by a
                        // comma to the no-network string, whatever scode and msg say.
                        ToastUtils.show(TerriaPeAidApp.getContext(), ResourceUtil.getString2(R.string.person_modify_head_error) + "," +
                                ResourceUtil.getString2(R.string.lce_state_no_network));
                    }
                })
        );
    }
}
