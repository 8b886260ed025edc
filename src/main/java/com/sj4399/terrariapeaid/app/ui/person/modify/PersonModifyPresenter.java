/*
 * Runs the profile edit requests for PersonModifyFragment and ModifyNickActivity. follow saves a
 * nickname and unfollow uploads an avatar. Each first asks ForumLoginManager whether the forum
 * session is logged in, then calls the forum service and shows the server's message as a toast. On
 * success it posts PermissionFlagsHolder on RxBus so the open screens reload or close.
 * followWithName sends a follow to the moment service and reports the outcome through
 * view.showFollowStatus. follow and unfollow read view.getMyActivity() when they subscribe, so a
 * view must be attached before they are called.
 */
package com.sj4399.terrariapeaid.app.ui.person.modify;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.app.ui.person.PersonContract;
import com.sj4399.terrariapeaid.data.model.ChannelCheckEntity;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.model.forum.ForumResponse;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;
import com.sj4399.terrariapeaid.data.network.LoadingSubscriber;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.data.service.forum.ForumLoginManager;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.data.service.user.UserServiceImpl;
import com.sj4399.terrariapeaid.event.DismissEvent;
import com.sj4399.terrariapeaid.event.PermissionFlagsHolder;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.TimeUtils;

import rx.Observable;
import rx.functions.Func1;

public class PersonModifyPresenter extends PersonContract.ModifyPresenter {
    /**
     * Used only by follow, to push the new nickname into the user data after the forum accepts it.
     */
    private UserServiceImpl userRepository = new UserServiceImpl();

    @Override
    public void follow(final String nick) {
        addSubscription(
                ForumLoginManager
                        .getInstance()
                        .checkLogin(TerriaPeAidApp.getContext())
                        .flatMap(new Func1() {
                            @Override
                            public Object call(Object loggedIn) {
                                // checkLogin emits a boolean, and a true value leads to the
                                // saveNick call for the captured nick.
                                return saveNickIfLoggedIn((Boolean) loggedIn);
                            }


                            private Observable<ForumResponse<Object>> saveNickIfLoggedIn(boolean loggedIn) {
                                return loggedIn ?
                                        ServiceLocator.getForumService()
                                                .saveNick(nick)
                                                .compose(RxSchedulers.<ForumResponse<Object>>applySchedulers())
                                        :
                                        null;
                            }
                        })
                        .flatMap(new Func1() {
                            @Override
                            public Object call(Object object) {
                                return handleNickSaveResult((ForumResponse<Object>) object);
                            }

                            // Runs on each save response before any code check. A message
                            // containing "上限" (limit) posts DismissEvent, so ModifyNickActivity
                            // closes even when the save itself is refused.
                            private Observable<UserEntity> handleNickSaveResult(ForumResponse<Object> result) {
                                String message = result.getMsg();

                                if (message.contains("上限")) RxBus.getInstance().post(new DismissEvent());

                                // Code 100 is treated as success for both the nickname and avatar
                                // responses; any other code only shows the server message.
                                if (result.getCode() == 100) {
                                    ToastUtils.show(TerriaPeAidApp.getContext(), result.getMsg());
                                    return userRepository
                                            .updateUserData(nick)
                                            .compose(RxSchedulers.<UserEntity>applySchedulers());
                                } else {
                                    ToastUtils.show(TerriaPeAidApp.getContext(), result.getMsg());
                                }

                                return null;
                            }
                        })
                        .compose(RxSchedulers.<UserEntity>applySchedulers())
                        .subscribe(new LoadingSubscriber<UserEntity>(view.getMyActivity(),
                                ResourceUtil.getString2(R.string.modifying_nick)) {
                            // Runs once updateUserData emits. The cached user's name is
                            // overwritten and saved before the event is posted, so listeners such
                            // as PersonModifyFragment.initUserData read the new name.
                            @Override
                            public void onSuccess(UserEntity data) {
                                UserEntity user = UserManager.getInstance().getCurrentUser();
                                user.userName = nick;
                                UserManager.getInstance().saveUser(user);
                                RxBus.getInstance().post(new PermissionFlagsHolder());

                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                // Failures surface as a toast of the failure message. Nothing is
                                // posted, so the nickname screen stays open for another attempt.
                                ToastUtils.show(TerriaPeAidApp.getContext(), msg);
                            }
                        })
        );
    }

    /**
     * Uploads the avatar at the path picked in PersonModifyFragment's gallery popup. Unlike
     * follow, the forum response goes straight to the subscriber without a user-data update.
     */
    @Override
    public void unfollow(final String avatarPath) {
        addSubscription(
                ForumLoginManager
                        .getInstance()
                        .checkLogin(TerriaPeAidApp.getContext())
                        .flatMap(new Func1() {
                            @Override
                            public Object call(Object loggedIn) {
                                return uploadAvatarIfLoggedIn((Boolean) loggedIn);
                            }


                            private Observable<ForumResponse<Object>> uploadAvatarIfLoggedIn(boolean loggedIn) {
                                return loggedIn ?
                                        ServiceLocator.getForumService()
                                                .uploadAvatar(avatarPath)
                                                .compose(RxSchedulers.<ForumResponse<Object>>applySchedulers())
                                        :
                                        null;
                            }
                        })
                        .compose(RxSchedulers.<ForumResponse<Object>>applySchedulers())
                        .subscribe(new LoadingSubscriber<ForumResponse<Object>>(view.getMyActivity(),
                                ResourceUtil.getString2(R.string.modifying_headicon)) {
                            @Override
                            public void onSuccess(ForumResponse<Object> data) {
                                // On code 100 the timestamp is refreshed before posting the event
                                // that makes PersonModifyFragment reload the avatar.
                                if (data.getCode() == 100) {
                                    TimeUtils.refreshTimestamp();
                                    ToastUtils.show(TerriaPeAidApp.getContext(), ResourceUtil.getString2(R.string.person_modify_head_success));
                                    RxBus.getInstance().post(new PermissionFlagsHolder());

                                } else {
                                    ToastUtils.show(TerriaPeAidApp.getContext(), data.getMsg());
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                // The failure toast joins the head-icon error string and the
                                // no-network string with a comma, whatever the failure code.
                                ToastUtils.show(TerriaPeAidApp.getContext(),
                                        ResourceUtil.getString2(R.string.person_modify_head_error) + ","
                                                + ResourceUtil.getString2(R.string.lce_state_no_network));
                            }
                        })
        );
    }

    /**
     * Sends a follow request to the moment service. A successful response gives the view
     * data.data.type; otherwise the view gets the server message, which is also toasted.
     * ModifyNickActivity and PersonModifyFragment both leave showFollowStatus empty.
     */
    @Override
    public void followWithName(String userId, String userName) {
        addSubscription(ServiceLocator.getMomentService()
                .followSome(userId, userName)
                .compose(RxSchedulers.<ResponseData<ChannelCheckEntity>>applySchedulers())
                .subscribe(new ResultSubscriber<ResponseData<ChannelCheckEntity>>() {
                    @Override
                    public void onSuccess(ResponseData<ChannelCheckEntity> data) {
                        if (data.isResponseSuccess()) {
                            view.showFollowStatus(true, data.data.type);
                        } else {
                            view.showFollowStatus(false, data.message);
                            ToastUtils.show(TerriaPeAidApp.getContext(), data.message);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.show(TerriaPeAidApp.getContext(), msg);
                    }
                })
        );
    }


    @Override
    public void refresh() {

    }
}
