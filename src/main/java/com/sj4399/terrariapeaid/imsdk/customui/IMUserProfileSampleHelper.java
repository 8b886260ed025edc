/*
 * Registers two contact-service hooks on the IM kit. The first sends avatar clicks to a person
 * home page. The second provides contact profiles, answering the SDK synchronously from a static
 * cache while real nicknames are fetched in the background. On the first request for a user, a
 * placeholder whose nickname is the user id is cached and returned. A successful fetch replaces it
 * with the fetched nickname and asks the SDK to refresh; an error drops it so the next request
 * fetches again. setupProfileCallbacks has an effect only after the IM kit exists.
 */
package com.sj4399.terrariapeaid.imsdk.customui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.cloud.contact.YWProfileInfo;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactHeadClickListener;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.imsdk.IMManager;
import com.sj4399.terrariapeaid.util.ImageUrlUtils;
import com.sj4399.terrariapeaid.util.Navigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户信息回调接口Sample
 */
public class IMUserProfileSampleHelper {
    private static final String TAG = IMUserProfileSampleHelper.class.getSimpleName();

    /**
     * When false, setupProfileCallbacks returns without registering anything.
     */
    private static boolean enabled = true;
    /**
     * Keyed by user id and static, so entries survive across conversations. It holds placeholder
     * entries while a fetch is pending and fetched entries afterwards.
     */
    private static Map<String, IYWContact> contactCache = new HashMap<String, IYWContact>();

    /**
     * Registers nothing if the IM kit is null, so it must be called once IMManager has created the
     * kit.
     */
    public static void setupProfileCallbacks() {
        if (!enabled) {
            return;
        }
        YWIMKit imKit = IMManager.getInstance().getImKit();
        if (imKit != null) {
            final IYWContactService contactService = imKit.getContactService();
            contactService.setContactHeadClickListener(new
                                                               IYWContactHeadClickListener() {

                                                                   @Override
                                                                   public void onUserHeadClick(Fragment fragment, YWConversation conversation, String userId,
                                                                                               String appKey, boolean isBrand) {
                                                                       String showTitle = "";
                                                                       UserEntity user = UserManager.getInstance().getCurrentUser();
                                                                       // Clicking the current user's own avatar uses their
                                                                       // userName as the page title. Any other user's title
                                                                       // goes through the same chain as the chat page:
                                                                       // contact show name, then profile name, then raw
                                                                       // user id.
                                                                       if (user != null && userId.equals(user.userId)) {
                                                                           showTitle = user.userName;
                                                                       } else {
                                                                           // Requires a peer-to-peer conversation; any other
                                                                           // body type throws ClassCastException.
                                                                           YWP2PConversationBody body = (YWP2PConversationBody) conversation.getConversationBody();
                                                                           if (!TextUtils.isEmpty(body.getContact().getShowName())) {
                                                                               showTitle = body.getContact().getShowName();
                                                                           } else {
                                                                               IYWContact tempContact = IMManager.getInstance().getImKit().getContactService().getContactProfileInfo(body.getContact()
                                                                                       .getUserId(), body.getContact()
                                                                                       .getAppKey());
                                                                               if (tempContact != null) {
                                                                                   if (!TextUtils.isEmpty(tempContact.getShowName())) {
                                                                                       showTitle = tempContact.getShowName();
                                                                                   }
                                                                               }
                                                                           }
                                                                           // Example: with no show name and no profile name,
                                                                           // the page title is the contact's user id.
                                                                           if (TextUtils.isEmpty(showTitle)) {
                                                                               showTitle = body.getContact().getUserId();
                                                                           }
                                                                       }
                                                                       // Opens the person page for the clicked id, not for
                                                                       // the conversation's contact.
                                                                       Navigator.openPersonHome(fragment.getActivity(), userId, showTitle);
                                                                   }

                                                                   // Tribe and custom avatar clicks are given empty
                                                                   // handlers, so nothing happens.
                                                                   @Override
                                                                   public void onTribeHeadClick(Fragment fragment, YWConversation conversation,
                                                                                                long userId) {

                                                                   }


                                                                   @Override
                                                                   public void onCustomHeadClick(Fragment fragment, YWConversation conversation) {

                                                                   }
                                                               });
            contactService.setCrossContactProfileCallback(new

                                                                  IYWCrossContactProfileCallback() {

                                                                      @Override
                                                                      public Intent onShowProfileActivity(String userId, String userNick) {
                                                                          return
                                                                                  null;
                                                                      }

                                                                      @Override
                                                                      public void updateContactInfo(Contact tribeMember) {

                                                                      }

                                                                      // Called by the SDK on the caller's thread; it
                                                                      // returns at once with whatever is cached, while the
                                                                      // network fetch completes later through the
                                                                      // callback.
                                                                      @Override
                                                                      public IYWContact onFetchContactInfo(final String userId,
                                                                                                           final String appKey) {
                                                                          IYWContact iywContact = null;
                                                                          // shouldFetchProfile always returns true here, so
                                                                          // this branch always runs and the method never
                                                                          // returns null.
                                                                          if (shouldFetchProfile(userId,
                                                                                  appKey)) {
                                                                              IYWContact contact = contactCache.get(userId);
                                                                              if (null == contact) {
                                                                                  // Example: the first call for "1001" caches and
                                                                                  // returns UserInfo with nickname "1001", an avatar
                                                                                  // URL built from "1001", user id "1001" and the
                                                                                  // given appKey. Later calls return that cached
                                                                                  // object without starting another fetch while the
                                                                                  // entry remains.
                                                                                  String defaultAvatarPath = ImageUrlUtils.getMiddleImageUrl(userId);
                                                                                  contact = new UserInfo(userId,
                                                                                          defaultAvatarPath, userId,
                                                                                          appKey);
                                                                                  contactCache.put(userId, contact);
                                                                                  // 异步获取用户信息，成功后刷新到会话
                                                                                  List<String> userIds = new
                                                                                          ArrayList<String>();
                                                                                  userIds.add(userId);
                                                                                  // A fetch for this single id is requested. The
                                                                                  // result replaces the placeholder asynchronously.
                                                                                  contactService.fetchUserProfile(userIds, appKey, new
                                                                                          IWxCallback() {

                                                                                              @Override
                                                                                              public void onSuccess(Object... arg0) {

                                                                                                  // The first callback argument is expected to be a
                                                                                                  // list of YWProfileInfo; the cast is unchecked.
                                                                                                  if (arg0 != null && arg0.length > 0) {
                                                                                                      List<YWProfileInfo> infos = (List<YWProfileInfo>)
                                                                                                              arg0[0];
                                                                                                      // An empty result list leaves the placeholder
                                                                                                      // cached, so no further fetch happens for this user.
                                                                                                      if (infos.size() > 0) {
                                                                                                          YWProfileInfo profile = infos.get(0);
                                                                                                          String iconPath = ImageUrlUtils.getMiddleImageUrl(profile.userId);
                                                                                                          // The nickname comes from the profile and the avatar
                                                                                                          // URL from the profile's user id. The user id and
                                                                                                          // appKey stay those of the original request.
                                                                                                          UserInfo aContact = new UserInfo(profile.nick, iconPath,
                                                                                                                  userId, appKey);

                                                                                                          // The placeholder stored under the requested id is
                                                                                                          // removed, and the fetched contact is stored under
                                                                                                          // the profile's user id.
                                                                                                          contactCache
                                                                                                                  .remove(userId);
                                                                                                          contactCache.put(profile.userId, aContact);
                                                                                                          // 通知上层刷新ui
                                                                                                          contactService.notifyContactProfileUpdate(aContact
                                                                                                                  .getUserId(), appKey);
                                                                                                      }
                                                                                                  }
                                                                                              }

                                                                                              @Override
                                                                                              public void onProgress(int arg0) {

                                                                                              }

                                                                                              @Override
                                                                                              public void onError(int arg0, String arg1) {
                                                                                                  // Dropping the placeholder on error makes the next
                                                                                                  // onFetchContactInfo call for this user start a new
                                                                                                  // fetch.
                                                                                                  contactCache.remove(userId);
                                                                                              }
                                                                                          });
                                                                              }

                                                                              iywContact = contact;
                                                                          }

                                                                          return
                                                                                  iywContact;
                                                                      }
                                                                  });
        }
    }

    /**
     * Returns true for every user, so onFetchContactInfo always supplies its own contact.
     */
    private static boolean shouldFetchProfile(String userId, String appKey) {
        // 如果返回false则使用SDK里的默认实现
        return true;
    }

    /**
     * A simple contact value for the SDK; its four string fields are set once in the constructor.
     */
    private static class UserInfo implements IYWContact {
        private String mUserNick;
        private String mAvatarPath;
        private String mUserId;
        private String mAppKey;

        public UserInfo(String userNick, String avatarPath, String userId, String appKey) {
            mUserNick = userNick;
            mAvatarPath = avatarPath;
            mUserId = userId;
            mAppKey = appKey;
        }

        private int mLocalResId;

        @Override
        public String getAppKey() {
            return mAppKey;
        }

        @Override
        public String getAvatarPath() {
            // Returns the local resource id as decimal text when it is nonzero, and the avatar
            // path otherwise.
            return mLocalResId != 0 ? mLocalResId + "" : mAvatarPath;
        }

        @Override
        public String getShowName() {
            return mUserNick;
        }

        @Override
        public String getUserId() {
            return mUserId;
        }

        @Override
        public String toString() {
            // Lists every field, including mLocalResId, in a single string.
            return "UserInfo{mUserNick='" + mUserNick + "', mAvatarPath='" + mAvatarPath
                    + "', mUserId='" + mUserId + "', mAppKey='" + mAppKey + "', mLocalResId="
                    + mLocalResId + "}";
        }
    }
}
