/*
 * Bottom sheet offering take-photo, pick-from-album and cancel actions, which hands the choice to
 * the GalleryPick picker with square 200 by 200 cropping. Each button click is first reported to
 * analytics; then permissions are checked, requested if missing, and the picker opens only once
 * they are held. setGalleryCallback must be called with a non-null callback before a button is
 * used, because it builds both picker configurations. showAsDropDown dims the host Activity and
 * dismiss restores it, so the context must be an Activity.
 */
package com.sj4399.terrariapeaid.app.widget.popupwindow;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.contribution.loader.GalleryGlideImageloader;
import com.sj4399.terrariapeaid.app.ui.dressup.DressUpActivity;
import com.sj4399.terrariapeaid.util.PermissionUtil;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * @TODO:打开相机选择照片和文件方式弹窗
 */
public class TaOpenPhotoWindow extends PopupWindow {

    private Context mContext;
    private TextView mPhotoBtn;
    private TextView mAlbumBtn;
    private TextView mCancel;
    /**
     * Shared path list given to both picker configurations.
     */
    private List<String> mHeadImageList = new ArrayList<>();
    /**
     * Both configurations stay null until setGalleryCallback receives a non-null callback.
     */
    private GalleryConfig mDefaultGalleryConfig;
    private GalleryConfig mCameraConfig;
    private IHandlerCallBack screenshotsGalleryCallback;

    public TaOpenPhotoWindow(Context context) {
        this.mContext = context;
        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.ta4399_include_person_modify_portait, null);
        mPhotoBtn = (TextView) inflate.findViewById(R.id.btn_photo);
        mAlbumBtn = (TextView) inflate.findViewById(R.id.btn_album);
        mCancel = (TextView) inflate.findViewById(R.id.iv_cancel);
        this.setContentView(inflate);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.OpenPhotoAnimation);
        this.setBackgroundDrawable(context.getResources().getDrawable(R.color.black));
        // Measuring with zero specs (UNSPECIFIED) gives the content its natural size, which
        // callers can read before showing.
        this.getContentView().measure(0, 0);
        initClickEvent();
    }

    /**
     * 初始化相册和相机的配置
     */
    private void initGallery() {
        // Album configuration: no camera tile, single selection, and cropping to a 1:1 square with
        // a 200 by 200 output.
        mDefaultGalleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GalleryGlideImageloader()).isShowCamera(false)  // 是否显示摄像头图标
                .iHandlerCallBack(screenshotsGalleryCallback)  // 监听接口，参考如何使用
                .pathList(mHeadImageList).multiSelect(false)  // 是否多选
                .crop(true, 1, 1, 200, 200)  // 是否以正方形裁剪图片
                .build();

        // The camera configuration differs by showing the camera and asking the picker to open it
        // directly; the same callback and list receive the result.
        mCameraConfig = new GalleryConfig.Builder()
                .imageLoader(new GalleryGlideImageloader()).isShowCamera(true)
                .iHandlerCallBack(screenshotsGalleryCallback).pathList(mHeadImageList)
                .isOpenCamera(true).crop(true, 1, 1, 200, 200).build();
    }

    private void initClickEvent() {
        RxViewUtil.subscribeThrottledClick(mPhotoBtn, new Action1() {
            @Override
            public void call(Object o) {
                // The same label goes to trackDressUpPage when hosted by DressUpActivity,
                // otherwise to trackPersonModify.
                if (mContext instanceof DressUpActivity) {
                    AnalyticsManager.getInstance()
                            .trackDressUpPage(mContext, "立即拍照");
                } else {
                    AnalyticsManager.getInstance()
                            .trackPersonModify(mContext, "立即拍照");
                }
                // The camera path needs camera, write storage and read storage permissions; if any
                // is missing, all three are requested together.
                if (PermissionUtil.hasStoragePermission(mContext,
                        Manifest.permission.CAMERA) && PermissionUtil.hasStoragePermission(
                        mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && PermissionUtil.hasStoragePermission(mContext,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    openCamera();
                } else {
                    PermissionUtil.requestPermissions(mContext,
                            new PermissionUtil.PermissionCallback("请开启拍照需要用到的权限") {
                                @Override
                                public void onPermissionResult(Boolean result) {
                                    // The picker opens only when the permissions are granted.
                                    if (Boolean.TRUE.equals(result)) {
                                        openCamera();
                                    }
                                }
                            }, Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }
        });

        RxViewUtil.subscribeThrottledClick(mAlbumBtn, new Action1() {
            @Override
            public void call(Object o) {
                if (mContext instanceof DressUpActivity) {
                    AnalyticsManager.getInstance()
                            .trackDressUpPage(mContext, "手机相册选择");
                } else {
                    AnalyticsManager.getInstance()
                            .trackPersonModify(mContext, "手机相册选择");
                }
                // The album path needs only read storage permission.
                if (PermissionUtil.hasStoragePermission(mContext,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    openGallery();
                } else {
                    PermissionUtil.requestPermissions(mContext,
                            new PermissionUtil.PermissionCallback(
                                    ResourceUtil.getString(
                                            R.string.error_external_storage_permission)) {
                                @Override
                                public void onPermissionResult(Boolean result) {
                                    if (Boolean.TRUE.equals(result)) {
                                        openGallery();
                                    }
                                }
                            }, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }
        });

        RxViewUtil.subscribeThrottledClick(mCancel, new Action1() {
            @Override
            public void call(Object o) {
                dismiss();
            }
        });
    }

    public void backgroundAlpha(float bgAlpha) {
        // Casts the context to Activity; an alpha of 1 is fully opaque and lower values dim the
        // page behind.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // The picker is opened before dismissing, and dismiss also restores the background alpha.
        GalleryPick.getInstance().setGalleryConfig(mCameraConfig).open(((Activity) mContext));
        dismiss();
    }

    /**
     * 打开相册
     */
    private void openGallery() {
        GalleryPick.getInstance()
                .setGalleryConfig(mDefaultGalleryConfig)
                .open(((Activity) mContext));
        dismiss();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        // Only this show method dims the page; other show methods are inherited unchanged, while
        // dismiss always resets the alpha to 1.
        backgroundAlpha(0.6f);
    }


    @Override
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(1f);
    }


    public void setGalleryCallback(IHandlerCallBack screenshotsGalleryCallback) {
        this.screenshotsGalleryCallback = screenshotsGalleryCallback;
        // A null callback is stored but leaves any earlier configurations in place.
        if (screenshotsGalleryCallback != null) {
            initGallery();
        }
    }
}
