/*
 * Fetches splash-screen data from the server only while the device is online, saves the whole
 * response as JSON in the config preferences, then downloads the first carousel image so its local
 * file path can be stored as well. The request goes through the shared scheduler transformer and
 * reports back through a result subscriber. A failed request or a blank first icon resets the
 * stored path to an empty string. A path is written only after the image loader hands back a
 * non-null file.
 */
package com.sj4399.terrariapeaid.app.ui.splash;

import com.a4399.axe.framework.imageloader.AFImageDownloadCallback;
import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.tools.util.LogUtils;
import com.a4399.axe.framework.tools.util.NetworkUtils;
import com.google.gson.Gson;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.core.preferences.ConfigPreferences;
import com.sj4399.terrariapeaid.data.model.HomeIndexEntity2;
import com.sj4399.terrariapeaid.data.model.SplashEntity;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;

import java.io.File;
import java.util.List;

/**
 * 描述：启动页图片信息的请求与下载
 */
public class SplashPresenter extends SplashContract.Presenter {

    public void loadSplash() {
        // With no connection nothing is requested, so the previously stored splash data and path
        // stay as they were.
        if (NetworkUtils.isConnected(TerriaPeAidApp.getContext())) {
            requestSplashInfo();
        }
    }

    /**
     * 请求服务端启动图片信息
     */
    private void requestSplashInfo() {
        ServiceLocator.getSplashCheckService()
                .getSplashImageInfo()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<HomeIndexEntity2>() {
                    @Override
                    public void onSuccess(HomeIndexEntity2 data) {
                        //采集成功配置本地数据信息
                        Gson gson = new Gson();
                        // The response is saved before the icon is checked, so it is kept even
                        // when no image gets downloaded.
                        ConfigPreferences.getInstance().setSplashData(gson.toJson(data));

                        List<SplashEntity> carousel = data.getCarousel();
                        // Only the first carousel entry is used: a null or empty icon clears the
                        // stored path, and anything else starts a download.
                        if (carousel.get(0).icon != null && !carousel.get(0).icon.isEmpty()) {
                            downloadSplashImage(carousel.get(0).icon);
                        } else {
                            ConfigPreferences.getInstance().setSplashFileDir("");
                        }

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        //服务端的启动图片请求错误或者失败，本地的文件置空
                        LogUtils.e("SplashPresenter", "启动页面code：" + code + "  message: " + msg);
                        ConfigPreferences.getInstance().setSplashFileDir("");
                    }

                });
    }

    /**
     * 下载启动页图片信息
     */
    private void downloadSplashImage(String url) {
        ImageLoaderFactory.getImageLoader().downloadImage(TerriaPeAidApp.getContext(), url, new AFImageDownloadCallback() {
            @Override
            public void onImageDownloaded(String url, File imgFile) {
                // A null file writes nothing, so the path from an earlier launch is kept.
                if (imgFile != null) {
                    ConfigPreferences.getInstance().setSplashFileDir(imgFile.getAbsolutePath());
                }
            }
        });
    }
}
