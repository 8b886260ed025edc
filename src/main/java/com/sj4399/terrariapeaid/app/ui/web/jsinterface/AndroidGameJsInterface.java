/*
 * Links a web page's JavaScript to a native APK download-and-install flow. The page calls
 * initDownload with a URL, a package name and a callback, and checkStatus then works out the
 * current state off the main thread and reports it. startDownload, pauseDownload and installApp
 * drive DownloadManager, and its listener relays each stage back through callback as a numeric
 * status with a message. The URL, path, package name and callback are shared fields set only by
 * initDownload, so the other download methods depend on it having run first. Start, pause and
 * finish are also saved in GameWebDownloadPref under the URL, so a later check can see a state
 * recorded earlier.
 */
package com.sj4399.terrariapeaid.app.ui.web.jsinterface;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.a4399.axe.framework.tools.util.LogUtils;
import com.a4399.axe.framework.tools.util.NetworkUtils;
import com.a4399.axe.framework.tools.util.PackageUtils;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.core.download.DownloadListener2;
import com.sj4399.terrariapeaid.core.download.DownloadManager;
import com.sj4399.terrariapeaid.util.TerrariaAppHelper;
import com.sj4399.terrariapeaid.library.widget.webkit.safe.JsCallback;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AndroidGameJsInterface {
    public static final String INTERFACE_NAME = "mcpeAppInterfaces";

    private static final String TAG = "AndroidGameJsInterface";

    /**
     * Needed for the mobile-network dialog, its strings, the network check and launching other
     * apps.
     */
    private Activity activity;

    public AndroidGameJsInterface(Activity activity){
        this.activity = activity;
    }
    private String downloadUrl;
    private String downloadPackageName;
    /**
     * Comes from FileDownloadUtils for the URL and is always passed to getStatus together with
     * downloadUrl.
     */
    private String downloadPath;
    /**
     * Every status report goes through this callback; it stays null until initDownload, and
     * callback skips reporting while it is null.
     */
    private JsCallback jsCallback;


    @JavascriptInterface
    public void initDownload(String downloadUrl, String packageName, JsCallback jsCallback) {
        this.downloadUrl = downloadUrl;
        this.downloadPackageName = packageName;
        this.jsCallback = jsCallback;
        // Set before checkStatus, which reports its first status through this callback.
        this.jsCallback.setReady(true);
        this.downloadPath = FileDownloadUtils.getDefaultSaveFilePath(downloadUrl);
        checkStatus();
    }

    private void checkStatus() {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // Runs on an IO thread; onNext then receives the status on the main thread.
                int status = DownloadManager.getInstance().getStatus(downloadUrl, downloadPath);
                subscriber.onNext(status);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer status) {
                        LogUtils.debug(TAG,"status=" + status);
                        // A default of 0 equals INITIALED when nothing was saved for this URL.
                        int curStatus = GameWebDownloadPref.getDownloadStatus(downloadUrl, 0);
                        // The branch order sets the priority: installed, then downloaded, then
                        // paused, then in progress, then initial. For example, if the APK is
                        // complete and the app is already installed, the page gets INSTALLED.
                        if(isAppInstalled(downloadPackageName)){
                            callback(INSTALLED, MESSAGE_INSTALLED);
                        } else if (isAppDownloaded()) {
                            callback(FINISHED,downloadPath);
                        }else if(status == FileDownloadStatus.paused || curStatus == PAUSED){
                            callback(PAUSED, MESSAGE_PAUSED);
                        }else if(status == FileDownloadStatus.progress){
                            callback(PROGRESS, MESSAGE_PROGRESS);
                            // Restarting through startDownload attaches fileDownloaderCallback, so
                            // progress from a running download reaches the page; on mobile network
                            // this shows the confirmation dialog.
                            startDownload();
                        }else{
                            callback(INITIALED, MESSAGE_INITED);
                        }
                    }
                });
    }

    @JavascriptInterface
    public boolean isAppInstalled(String packageName) {
        return TerrariaAppHelper.isAppInstalled(TerriaPeAidApp.getContext(), packageName);
    }

    @JavascriptInterface
    public int getAppVersionCode(String packageName) {
        // Returns 0 when no package info is found.
        PackageInfo packageInfo = PackageUtils.getPackageInfo(TerriaPeAidApp.getContext(), packageName);
        if (packageInfo != null) {
            return packageInfo.versionCode;
        }
        return 0;
    }

    @JavascriptInterface
    public boolean isAppDownloaded() {
        File downloadFile = new File(DownloadManager.getInstance().getSavePath(downloadUrl));
        int status = DownloadManager.getInstance().getStatus(downloadUrl, downloadPath);
        int curStatus = GameWebDownloadPref.getDownloadStatus(downloadUrl, 0);
        // The file must exist at the save path, so a deleted APK is not reported as downloaded
        // even if the downloader or the pref says finished.
        return (status == FileDownloadStatus.completed || curStatus == FINISHED) && downloadFile.exists();
    }

    @JavascriptInterface
    public boolean isDownloadPaused() {
        int status = DownloadManager.getInstance().getStatus(downloadUrl, downloadPath);
        int curStatus = GameWebDownloadPref.getDownloadStatus(downloadUrl, 0);
        // Uses the same either-source rule as checkStatus.
        return status == FileDownloadStatus.paused || curStatus == PAUSED;
    }

    @JavascriptInterface
    public void pauseDownload() {
        DownloadManager.getInstance().pause(downloadUrl, fileDownloaderCallback);
        // PAUSED is saved as soon as pause is requested, before the listener's onStop fires.
        GameWebDownloadPref.saveDownloadStatus(downloadUrl,PAUSED);
    }

    /**
     * Kept in a field so the button listeners can cancel the dialog they belong to.
     */
    private Dialog mDialog;

    @JavascriptInterface
    public void startDownload() {
        //移动网络下先提示用户
        if (NetworkUtils.isMobileNetwork(activity)) {
            mDialog = TaDialogFactory.buildDialog(activity,
                    activity.getString(R.string.dialog_btn_default_title),
                    activity.getString(R.string.dialog_text_no_wifi_prompt3),
                    activity.getString(R.string.dialog_btn_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mDialog.cancel();
                        }
                    },
                    activity.getString(R.string.dialog_btn_continue_donwload), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mDialog.cancel();
                            startDownloading();
                        }
                    }, false);
            // Back and outside touches are disabled, so the user must pick one of the two buttons.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
        } else {
            startDownloading();
        }
    }

    private void startDownloading() {
        DownloadManager.getInstance().start(downloadUrl, fileDownloaderCallback);
        // START is saved when the start is requested, not when onStart fires.
        GameWebDownloadPref.saveDownloadStatus(downloadUrl,START);
    }

    @JavascriptInterface
    public void installApp() {
        String path = DownloadManager.getInstance().getSavePath(downloadUrl);
        File apkFile = new File(path);
        // If the APK is missing, this falls back to startDownload instead of installing.
        if (apkFile.exists()) {
            TerrariaAppHelper.installApk(apkFile);
        } else {
            startDownload();
        }
    }

    @JavascriptInterface
    public void launchApp(String packageName) {
        android.content.Intent mainIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        // Null when the package has no launchable activity; in that case nothing happens.
        if (mainIntent != null) {
            activity.startActivity(mainIntent);
        }
    }

    /**
     * The same listener is passed to start and pause, and it turns each downloader event into a
     * status code for the page.
     */
    private DownloadListener2 fileDownloaderCallback = new DownloadListener2() {
        @Override
        public void onStart(int downloadId, long totalBytes, long currentBytes, int percent) {
            super.onStart(downloadId, totalBytes, currentBytes, percent);
            callback(START,MESSAGE_START);
        }

        @Override
        public void onProgress(int downloadId, long soFarBytes, long totalBytes, long speed, int percent) {
            super.onProgress(downloadId, soFarBytes, totalBytes, speed, percent);
            LogUtils.debug(TAG, "onProgress downloadId=" + downloadId + ",soFarBytes=" + soFarBytes + ",totalBytes=" + totalBytes + ",progress=" + percent);
            callback(PROGRESS,MESSAGE_PROGRESS);
        }

        @Override
        public void onWait(int downloadId) {
            super.onWait(downloadId);
            callback(WAITING,MESSAGE_WAITING);
        }

        @Override
        public void onStop(int downloadId, long currentBytes, long totalBytes, int status) {
            super.onStop(downloadId, currentBytes, totalBytes, status);
            LogUtils.debug(TAG, "onStop downloadId=" + downloadId + ",soFarBytes=" + currentBytes + ",totalBytes=" + totalBytes);
            // Always reported as PAUSED, whatever the status argument is.
            callback(PAUSED,MESSAGE_PAUSED);
        }

        @Override
        public void onFinish(int downloadId, String downloadPath) {
            super.onFinish(downloadId, downloadPath);
            LogUtils.debug(TAG, "onFinish downloadId=" + downloadId + ",path=" + downloadPath);
            // FINISHED carries the file path as its message. The install prompt follows, and the
            // status is then saved so later checks see it.
            callback(FINISHED,downloadPath);
            TerrariaAppHelper.installApk(new File(downloadPath));
            GameWebDownloadPref.saveDownloadStatus(downloadUrl,FINISHED);
        }
    };

    private static final String MESSAGE_START = "start";
    private static final String MESSAGE_WAITING = "waiting";
    private static final String MESSAGE_PAUSED = "paused";
    private static final String MESSAGE_FINISHED = "finished";
    private static final String MESSAGE_PROGRESS = "progress";
    private static final String MESSAGE_INITED = "inited";
    private static final String MESSAGE_INSTALLED = "installed";

    /**
     * Numeric codes sent to the page; START, PAUSED and FINISHED are also the values stored in
     * GameWebDownloadPref.
     */
    private static final int INITIALED = 0;
    private static final int WAITING = 1;
    private static final int START = 2;
    private static final int PROGRESS = 3;
    private static final int FINISHED = 4;
    private static final int PAUSED = 5;
    private static final int INSTALLED = 6;


    /**
     * A JsCallbackException is caught and printed, so a failed delivery does not stop the listener
     * or checkStatus.
     */
    private void callback(int status,String msg){
        LogUtils.debug(TAG,"callback status=" + status);
        try {
            if(jsCallback != null){
                jsCallback.call(status,msg);
            }
        } catch (JsCallback.JsCallbackException e) {
            e.printStackTrace();
        }
    }

    public void callAppInstalled(String packageName){
        LogUtils.debug(TAG,"-callAppInstalled-" + packageName);
        // Strips the prefix so that, for example, "package:com.example.game" becomes
        // "com.example.game" before it is compared with the tracked package.
        packageName = packageName.replace("package:","");
        if(downloadPackageName.equals(packageName)){
            callback(INSTALLED,MESSAGE_INSTALLED);
        }
    }

    /**
     * ADDED and REPLACED both report INSTALLED, REMOVED resets the page to INITIALED, and any
     * other action is ignored; the package name is not checked here.
     */
    public void installAPPComplete(String action) {
        if (TextUtils.equals(action, Intent.ACTION_PACKAGE_ADDED)) {
            callback(INSTALLED,MESSAGE_INSTALLED);
        } else if (TextUtils.equals(action, Intent.ACTION_PACKAGE_REPLACED)) {
            callback(INSTALLED,MESSAGE_INSTALLED);
        } else if (TextUtils.equals(action, Intent.ACTION_PACKAGE_REMOVED)) {
            callback(INITIALED,MESSAGE_INITED);
        }
    }


}
