// Stand-in for Alibaba OpenIM's IYWContactService (com.alibaba.mobileim, not served): a kit's
// black list (a black-listed user's messages are not delivered), its head-click listener, and the
// contact profiles, which the app's IYWCrossContactProfileCallback supplies. A fetched profile's
// nick is the one the app's server (its stand-in) registered for the user.
package com.alibaba.mobileim.contact;

import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.cloud.contact.YWProfileInfo;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.lib.model.contact.Contact;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IYWContactService {
    private static boolean sBlackListEnabled;
    private final YWIMKit kit;
    private final Set<String> blackList = new HashSet<>();
    private IYWContactHeadClickListener headClickListener;
    private IYWCrossContactProfileCallback profileCallback;

    public IYWContactService(YWIMKit kit) {
        this.kit = kit;
    }

    public static void enableBlackList() {
        sBlackListEnabled = true;
    }

    public void addBlackContact(String userId, String appKey, IWxCallback callback) {
        changeBlackList(userId, appKey, true, callback);
    }

    public void removeBlackContact(String userId, String appKey, IWxCallback callback) {
        changeBlackList(userId, appKey, false, callback);
    }

    private void changeBlackList(final String userId, final String appKey, final boolean add, final IWxCallback callback) {
        YWIMCore.post(() -> {
            if (!sBlackListEnabled) {
                callback.onError(-1, "黑名单功能未打开");
                return;
            }
            if (add) {
                blackList.add(userId);
            } else {
                blackList.remove(userId);
            }
            IYWContact contact = getContactProfileInfo(userId, appKey);
            callback.onSuccess(contact != null ? contact : new Contact(userId, appKey, null));
        });
    }

    public boolean isBlackContact(String userId, String appKey) {
        return blackList.contains(userId);
    }

    public void setContactHeadClickListener(IYWContactHeadClickListener listener) {
        headClickListener = listener;
    }

    public IYWContactHeadClickListener getContactHeadClickListener() {
        return headClickListener;
    }

    public void setCrossContactProfileCallback(IYWCrossContactProfileCallback callback) {
        profileCallback = callback;
    }

    /** The contact as the app's profile callback gives it, or null when there is no callback. */
    public IYWContact getContactProfileInfo(String userId, String appKey) {
        return profileCallback == null ? null : profileCallback.onFetchContactInfo(userId, appKey);
    }

    public void fetchUserProfile(List<String> userIds, String appKey, final IWxCallback callback) {
        final List<YWProfileInfo> profiles = new ArrayList<>();
        for (String userId : userIds) {
            YWProfileInfo profile = new YWProfileInfo();
            profile.userId = userId;
            profile.nick = standin.server.StandInServer.nick(userId);
            profiles.add(profile);
        }
        YWIMCore.post(() -> callback.onSuccess(profiles));
    }

    /** Redraws the kit's screens with the new profile. */
    public void notifyContactProfileUpdate(String userId, String appKey) {
        kit.getIMCore().notifyChanged();
    }
}
