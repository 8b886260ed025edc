/*
 * Singleton holding the share panel's channel icons and the share data for the object currently
 * being shared. setShareInfo records the type and id and drops cached data when they change.
 * fetchShareData requests data for the current pair and stores it only if that pair is still
 * current when the reply arrives. The share methods send a plain-text ACTION_SEND intent to one
 * target package and report the outcome through a PlatformActionListener.
 */
package com.sj4399.terrariapeaid.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.data.model.ShareDetailEntity;
import com.sj4399.terrariapeaid.data.model.ShareEntity;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 分享面板的数据(渠道列表和分享内容)：按当前分享对象从接口获取并保存；分享到微信/QQ
 */
public class ShareDataManager {
    private static final String PACKAGE_WECHAT = "com.tencent.mm";
    private static final String PACKAGE_QQ = "com.tencent.mobileqq";
    private static final int ACTION_SHARE = 1;
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final ShareDataManager instance = new ShareDataManager();

    /**
     * 分享渠道图标，按渠道名称匹配
     */
    public static List<ShareIcon> shareIcons = new ArrayList<>();

    static {
        // Added in this order when the class loads; each ShareIcon resolves its drawable
        // immediately, so ResourceUtil must be usable at that point.
        shareIcons.add(new ShareIcon("动态", R.drawable.icon_share_dynamic));
        shareIcons.add(new ShareIcon("微信", R.drawable.icon_share_wechat));
        shareIcons.add(new ShareIcon("朋友圈", R.drawable.icon_share_timeline));
        shareIcons.add(new ShareIcon("QQ好友", R.drawable.icon_share_qq));
        shareIcons.add(new ShareIcon("QQ空间", R.drawable.icon_share_qzone));
    }

    /**
     * 当前分享对象的分享数据，未获取时为null
     */
    public ShareEntity shareData;
    /**
     * Both start as "0"; setShareInfo compares new values against these to decide whether
     * shareData is stale.
     */
    private String shareType = "0";
    private String shareId = "0";

    public static ShareDataManager getInstance() {
        return instance;
    }

    /**
     * 设置分享对象(类型和id)，对象变化时丢弃已获取的数据
     */
    public void setShareInfo(String type, String id) {
        // type and id must be non-null because equals is called on them. For example, moving from
        // ("1","5") to ("1","6") clears shareData, while repeating ("1","5") keeps it.
        if (!type.equals(shareType) || !id.equals(shareId)) {
            shareData = null;
        }
        shareType = type;
        shareId = id;
    }

    public void fetchShareData(final Activity activity) {
        // The pair is copied before the request so the reply can be matched against what was asked
        // for.
        final String type = shareType;
        final String id = shareId;
        ServiceLocator.getShareDataService().getShareData(type, id)
                .compose(RxSchedulers.<ShareEntity>applySchedulers())
                .subscribe(new ResultSubscriber<ShareEntity>() {
                    @Override
                    public void onSuccess(ShareEntity entity) {
                        // A reply for a pair that setShareInfo has since replaced is dropped, so a
                        // slow earlier request cannot overwrite data for the newer object.
                        if (type.equals(shareType) && id.equals(shareId)) {
                            shareData = entity;
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failure only shows the message, and shareData keeps its previous
                        // value, which may be null.
                        ToastUtils.show(activity, msg);
                    }
                });
    }

    public boolean isWechatInstalled() {
        return isInstalled(PACKAGE_WECHAT);
    }

    public boolean isQqInstalled() {
        return isInstalled(PACKAGE_QQ);
    }

    /**
     * @param toFriend true分享给好友，false分享到朋友圈；经系统分享交给微信，由用户在微信中选择
     */
    public void shareWechatContent(Context context, ShareDetailEntity detail, boolean toFriend, PlatformActionListener listener) {
        share(context, PACKAGE_WECHAT, detail, listener);
    }

    /**
     * @param toFriend true分享给QQ好友，false分享到QQ空间；经系统分享交给QQ，由用户在QQ中选择
     */
    public void shareQqContent(Context context, ShareDetailEntity detail, boolean toFriend, PlatformActionListener listener) {
        share(context, PACKAGE_QQ, detail, listener);
    }

    /**
     * The subject is the title, and the body puts title, description and link on three lines, e.g.
     * T, D and L give "T\nD\nL".
     */
    private void share(Context context, String packageName, ShareDetailEntity detail, PlatformActionListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .setPackage(packageName)
                .putExtra(Intent.EXTRA_SUBJECT, detail.title)
                .putExtra(Intent.EXTRA_TEXT, detail.title + "\n" + detail.description + "\n" + detail.link);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            // onComplete is reported as soon as startActivity returns, before the user finishes in
            // the target app; listener must be non-null.
            listener.onComplete(new Platform(), ACTION_SHARE, new HashMap<String, Object>());
        } catch (ActivityNotFoundException e) {
            // ActivityNotFoundException, e.g. when the target package is not installed, goes to
            // onError, while other exceptions propagate.
            listener.onError(new Platform(), ACTION_SHARE, e);
        }
    }

    /**
     * Uses the application context, so it can be called without an activity.
     */
    private boolean isInstalled(String packageName) {
        try {
            TerriaPeAidApp.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static class ShareIcon {
        public String name;
        public Drawable drawable;

        /**
         * Resolves the drawable once, at construction.
         */
        ShareIcon(String name, int iconResId) {
            this.name = name;
            this.drawable = ResourceUtil.getDrawable2(iconResId);
        }
    }
}
