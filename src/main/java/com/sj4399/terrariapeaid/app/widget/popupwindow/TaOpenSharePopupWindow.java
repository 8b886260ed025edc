/*
 * Shows a full-width share panel as a popup. The constructor builds the view and wires the cancel
 * button and grid clicks. setData binds a ShareEntity's share list into a four-column grid through
 * the inner adapter, and showAtLocation shows the panel only when that list is non-empty. A grid
 * click matches the tapped item's name to a share target, logs an analytics event, starts the
 * share through ShareDataManager with mShareListener reporting the result, then dismisses. While
 * the panel is shown, the host activity's window is dimmed to 0.6 alpha, and dismiss restores it.
 */
package com.sj4399.terrariapeaid.app.widget.popupwindow;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.a4399.axe.framework.tools.util.DensityUtils;
import com.a4399.axe.framework.tools.util.NetworkUtils;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.a4399.axe.framework.ui.widget.TaGridLayout;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.dailytask.manager.DailyTaskManager;
import com.sj4399.terrariapeaid.data.model.ShareEntity;
import com.sj4399.terrariapeaid.data.model.ShareEntity2;
import com.sj4399.terrariapeaid.data.model.ShareItemEntity;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.share.ShareDataManager;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description : 打开分享的弹窗
 */
public class TaOpenSharePopupWindow extends PopupWindow {
    /**
     * Kept as an Activity rather than a plain Context because backgroundAlpha needs its window; it
     * is also used for inflation, toasts and the share calls.
     */
    private Activity mContext;
    private TaGridLayout mGridLayout;

    /**
     * Entity given at construction; setData attaches it as the share entity's extra, which the
     * "动态" item later passes to Navigator.openMomentShare.
     */
    private ShareEntity2 mLocalEntity;
    /**
     * Stays null until setData runs; the click handler and showAtLocation both check for that, so
     * before setData clicks do nothing and the popup never appears.
     */
    private ShareEntity mShareDetailEntity;

    private ShareLayoutApdater mGridLayoutAdapter;
    /**
     * One callback passed to every share call, so all share targets report their result the same
     * way, as a toast.
     */
    private PlatformActionListener mShareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ToastUtils.show(mContext, "分享成功");

            // Only a successful share completes daily task "3"; errors and cancels just show a
            // toast.
            DailyTaskManager.getInstance().completeTask("3");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ToastUtils.show(mContext, "分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            ToastUtils.show(mContext, "取消分享");
        }
    };

    public TaOpenSharePopupWindow(Activity context, ShareEntity2 entity) {
        mLocalEntity = entity;
        mContext=context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.ta4399_popupwindow_share_app, null);
        mGridLayout = (TaGridLayout) view.findViewById(R.id.share_view_gridlayout);
        TextView cancelView = (TextView) view.findViewById(R.id.share_view_cancel_textview);

        // Width and height are set right after the content view so the panel spans the screen and
        // wraps its contents.
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.OpenPhotoAnimation);
        setBackgroundDrawable(context.getResources().getDrawable(R.color.black));

        // On API 19 and up the content is measured up front, so its measured size exists before
        // the popup is shown.
        if (Build.VERSION.SDK_INT >= 19) {
            getContentView().measure(0, 0);
        }

        // Must come after mGridLayout is looked up above, because it registers its listener on
        // that grid.
        initClickEvent();
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setData(ShareEntity entity) {
        mShareDetailEntity = entity;
        // This writes into the caller's entity object, so the caller's ShareEntity now carries
        // mLocalEntity as its extra.
        mShareDetailEntity.extra = mLocalEntity;
        mGridLayoutAdapter = new ShareLayoutApdater();
        // A null share list becomes an empty list so getCount does not fail; showAtLocation still
        // refuses to show an empty list.
        mGridLayoutAdapter.setDatas(mShareDetailEntity.shareList == null ? new ArrayList<ShareItemEntity>() : mShareDetailEntity.shareList);
        mGridLayout.setNumColumns(4);
        int verticalPadding = DensityUtils.dip2px(mContext, 16);
        mGridLayout.setPadding(DensityUtils.dip2px(mContext, 8), verticalPadding, 0, verticalPadding);
        // The gap between columns is the screen width minus four 70dp cells and the 16dp of
        // padding, split over 3 gaps. For example, on a 360px-wide screen at density 1: (360 - 280
        // - 16) / 3 = 21px. Integer division drops any remainder.
        int horizontalSpace = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dip2px(mContext, 70) * 4 - DensityUtils.dip2px(mContext, 16)) / 3;
        mGridLayout.setHorizontalSpace(horizontalSpace);
        mGridLayout.setVerticalSpace(verticalPadding);
        mGridLayout.setAdapter(mGridLayoutAdapter);
        mGridLayoutAdapter.notifyDataSetChanged();
    }

    private void initClickEvent() {
        mGridLayout.setOnItemClickListener(new TaGridLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position indexes mShareDetailEntity.shareList, the same list handed to the
                // adapter, so it matches the tapped cell.
                if (mShareDetailEntity != null) {
                    // Dispatch goes by the item's display name; a name that matches no case just
                    // falls through to dismiss.
                    switch (mShareDetailEntity.shareList.get(position).name) {
                        case "动态":
                            if (mShareDetailEntity.extra != null) {
                                Navigator.openMomentShare(mContext, mShareDetailEntity.extra);
                            }
                            break;
                        case "微信":
                            AnalyticsManager.getInstance().shareWechat(mContext);
                            // On no network, the return skips the dismiss below, so the panel
                            // stays open after the error toast.
                            if (NetworkUtils.isNetworkUnavailable(mContext)) {
                                ToastUtils.show(mContext, ResourceUtil.getString2(R.string.error_network));
                                return;
                            } else {
                                // If the app is not installed, nothing is shared, but the panel
                                // still dismisses.
                                if (ShareDataManager.getInstance().isWechatInstalled()) {
                                    // The boolean is true for the "微信" item and false for the
                                    // "朋友圈" item, which otherwise share through the same method.
                                    ShareDataManager.getInstance().shareWechatContent(mContext, mShareDetailEntity.detail, true, mShareListener);
                                }
                            }
                            break;
                        case "朋友圈":
                            AnalyticsManager.getInstance().shareWechatMoments(mContext);
                            if (NetworkUtils.isNetworkUnavailable(mContext)) {
                                ToastUtils.show(mContext, ResourceUtil.getString2(R.string.error_network));
                                return;
                            } else {
                                if (ShareDataManager.getInstance().isWechatInstalled()) {
                                    ShareDataManager.getInstance().shareWechatContent(mContext, mShareDetailEntity.detail, false, mShareListener);
                                }
                            }
                            break;
                        case "QQ好友":
                            AnalyticsManager.getInstance().shareQq(mContext);
                            // The QQ items have no network check; only the install check gates
                            // them.
                            if (ShareDataManager.getInstance().isQqInstalled()) {
                                ShareDataManager.getInstance().shareQqContent(mContext, mShareDetailEntity.detail, true, mShareListener);
                            }
                            break;
                        case "QQ空间":
                            AnalyticsManager.getInstance().shareQzone(mContext);
                            if (ShareDataManager.getInstance().isQqInstalled()) {
                                ShareDataManager.getInstance().shareQqContent(mContext, mShareDetailEntity.detail, false, mShareListener);
                            }
                            break;
                    }
                    // Reached for every matched or unmatched name, except the no-network returns
                    // above.
                    dismiss();
                }
            }
        });
    }

    /**
     * Changes the whole activity window's alpha: 0.6 while the panel is shown, back to 1 on
     * dismiss.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {

        // Shows nothing and leaves the window alpha alone unless setData supplied a non-empty
        // share list.
        if(mShareDetailEntity!=null&&mShareDetailEntity.shareList!=null&&!mShareDetailEntity.shareList.isEmpty()) {
            super.showAtLocation(parent, gravity, x, y);
            backgroundAlpha(0.6f);
        }
    }

    @Override
    public void dismiss() {
        // Alpha is restored on every call, so the cancel button and item clicks both undim the
        // activity.
        super.dismiss();
        backgroundAlpha(1f);
    }

    class ShareLayoutApdater extends BaseAdapter {
        /**
         * Holds a reference to the given list without copying it; it must be set before the grid
         * asks for getCount.
         */
        private List<ShareItemEntity> mDatas;

        public void setDatas(List<ShareItemEntity> entities) {
            mDatas = entities;
        }


        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int i) {
            return mDatas.get(i);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int i, View contextView, final ViewGroup viewGroup) {
            View view;
            // Reuses a recycled view when one is offered and inflates only otherwise.
            if (contextView == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.ta4399_item_grid_share_popwindow, viewGroup, false);
            } else {
                view = contextView;
            }

            TextView textView = (TextView) view.findViewById(R.id.share_textview_item);
            textView.setText(mDatas.get(i).name);
            Drawable drawable = null;
            // Searches ShareDataManager.shareIcons in order for the first entry whose name matches
            // this item; with no match the drawable stays null.
            for(int j =0,length = ShareDataManager.shareIcons.size();j<length;j++){
                if(ShareDataManager.shareIcons.get(j).name.equals(mDatas.get(i).name)){
                    drawable = ShareDataManager.shareIcons.get(j).drawable;
                    break;
                }
            }
            // Setting the top drawable even when it is null clears any icon left on a recycled
            // view.
            textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            return view;
        }
    }

}
