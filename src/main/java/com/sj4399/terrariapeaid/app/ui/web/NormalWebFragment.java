/*
 * Shows a web page inside a WebView that is built in code, and connects the page's JavaScript to
 * native screens, sharing, purchases and the clipboard. The URL is stored in the arguments by
 * newInstance and read back by getBundleExtras. initViewAndData then builds the WebView, installs
 * its clients and settings, and loads that URL. After each page finishes, two scripts run: one
 * sends the page HTML back through showSource, whose image URLs end up in listImgSrc, and one
 * makes images open in ShowImageFromWebActivity. Event-bus messages resync or clear cookies and
 * reload the page. Lifecycle callbacks pause, resume and finally destroy the WebView.
 */
package com.sj4399.terrariapeaid.app.ui.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.a4399.axe.framework.app.ActivityStack;
import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.a4399.axe.framework.tools.util.NetworkUtils;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.config.UserAgentHelper;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.app.ui.dailytask.manager.DailyTaskManager;
import com.sj4399.terrariapeaid.app.ui.web.jsinterface.AndroidGameJsInterface;
import com.sj4399.terrariapeaid.app.ui.web.jsinterface.LoginJsInterface;
import com.sj4399.terrariapeaid.app.ui.web.jsinterface.TaWebJsInterface;
import com.sj4399.terrariapeaid.app.uiframework.common.BaseFragment;
import com.sj4399.terrariapeaid.app.widget.popupwindow.TaOpenSharePopupWindow;
import com.sj4399.terrariapeaid.app.widget.webkit.WebViewLifecycle;
import com.sj4399.terrariapeaid.core.buygoods.BuyGoodsManager;
import com.sj4399.terrariapeaid.data.model.AssistantMessageEntity;
import com.sj4399.terrariapeaid.data.model.CarouselEntity;
import com.sj4399.terrariapeaid.data.model.ShareDetailEntity;
import com.sj4399.terrariapeaid.data.model.ShareEntity2;
import com.sj4399.terrariapeaid.data.model.ShareItemEntity;
import com.sj4399.terrariapeaid.data.model.SignCurrencyEntity;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.net.interceptor.CookieStore;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.event.AssistantMessageHolder;
import com.sj4399.terrariapeaid.event.IdHolder;
import com.sj4399.terrariapeaid.event.TokenHolder;
import com.sj4399.terrariapeaid.library.widget.webkit.safe.JsCallback;
import com.sj4399.terrariapeaid.share.ShareDataManager;
import com.sj4399.terrariapeaid.util.CookieUtils;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.TerrariaAppHelper;
import com.sj4399.terrariapeaid.util.TextHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NormalWebFragment extends BaseFragment {
    /**
     * Bundled asset page that onReceivedError loads in place of a page that failed to load.
     */
    private static final String ERROR_404 = "file:///android_asset/html/error.html";
    private static final String TAG = "NormalWebFragment";
    /**
     * Request code that onActivityResult uses to tell file-chooser results apart from the others
     * it passes to super.
     */
    public static final int INPUT_FILE_REQUEST_CODE = 1;
    /**
     * Passed as the last argument of ShareEntity2 in webPageShare.
     */
    public static final String SHARE_TO_CHANNEL = "90000";

    @BindView(R.id.flayout_web_container)
    protected FrameLayout mWebContainer;

    /**
     * Each match is one whole <img ...> element up to a closing '>'; extractImgTags collects these
     * matches.
     */
    private static final String IMAGE_URL_TAG = "<img.*src=(.*?)[^>]*?>";
    /**
     * Matches "http:", an optional quote, then as little as possible up to a quote, '>' or
     * whitespace, so the match ends with one delimiter that collectImageUrls cuts off. A URL
     * starting "https:" does not match, because the pattern needs a colon right after "http".
     */
    private static final String IMAGE_URL_CONTENT = "http:\"?(.*?)(\"|>|\\s+)";

    /**
     * Set from the "extra_url" argument; initViewAndData loads it and WebJsInterface.reload loads
     * it again.
     */
    protected String mCurrentUrl;
    protected WebView mWebView;

    private AndroidGameJsInterface mAndroidGameJsInterface;
    /**
     * Chooser callback that onActivityResult answers once and then sets to null.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Used as the result only when the chooser returns RESULT_OK with no intent.
     */
    private String mCameraPhotoPath;
    private CookieStore cookiePersistor;

    /**
     * Image URLs of the last parsed page; collectImageUrls clears and refills this list after
     * every page load.
     */
    private List<String> listImgSrc = new ArrayList<String>();

    /**
     * Passed to LoginJsInterface in setWebSettings, so it must be set by onAttach before settings
     * are applied.
     */
    private Activity currentActivity;

    public NormalWebFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        currentActivity = activity;
    }

    /**
     * Stores the URL under "extra_url", the same key getBundleExtras reads.
     */
    public static NormalWebFragment newInstance(String url) {
        NormalWebFragment fragment = new NormalWebFragment();
        Bundle args = new Bundle();
        args.putString("extra_url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        mCurrentUrl = extras.getString("extra_url");
    }

    @Override
    protected void initViewAndData() {
        // The loading view stays up until onPageFinished or onReceivedError hides it.
        showLoading();
        // The WebView is created in code so its onKeyDown can be overridden. On Back, it returns
        // true only if it stepped back in history; false leaves the key to the default handling.
        mWebView = new WebView(mContext) {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return onKeyBackDown(keyCode);
                }
                return super.onKeyDown(keyCode, event);
            }
        };
        mWebContainer.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
                // Runs after every finished load, including the error asset page.
                parseHTML(view);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                hideLoading();
                // Loading the error asset fires onPageFinished for it, which hides the loading
                // view again and runs parseHTML on that page.
                view.loadUrl(ERROR_404);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient());

        // Settings and JavaScript interfaces are applied before loadUrl, so the first page can
        // already reach them.
        setWebSettings(mWebView);
        mWebView.loadUrl(mCurrentUrl);
    }

    public WebView getmWebView() {
        return mWebView;
    }

    /**
     * Returns true after one step back in WebView history; returns false when there is no history,
     * so the Back key is not consumed.
     */
    private boolean onKeyBackDown(int keyCode) {
        boolean gobacked = false;
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            gobacked = true;
        }
        return gobacked;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The IdHolder handler and syncCookie dereference this store, so it must exist before
        // those events arrive.
        cookiePersistor = new CookieStore(TerriaPeAidApp.getContext());
    }

    @Override
    protected View getLoadingTargetView() {
        return mWebContainer;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_fragment_normal_web;
    }

    /**
     * Turns on JavaScript and DOM storage, blocks file access, and appends the app's user-agent
     * suffix. Also turns off the cache, registers four bridge objects that pages call as
     * window.<name>, and sends downloads out to another app.
     */
    @SuppressLint("JavascriptInterface")
    protected void setWebSettings(WebView webView) {
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);

        // Page can open windows automatically.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowContentAccess(true);

        // Disable file access.
        settings.setAllowFileAccess(false);

        // Allow HTML5 Storage
        settings.setDomStorageEnabled(true);

        // Set text zoom and scale
        settings.setTextZoom(100);
        settings.setSupportZoom(false);

        // 不允许js未经过用户许可读取file。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        //  设置客户端
        String originalUserAgentString = settings.getUserAgentString();
        StringBuilder sb = new StringBuilder();
        // For example, a default agent "X" and a suffix "Y" give the agent "X Y".
        sb.append(originalUserAgentString).append(" ").append(UserAgentHelper.instance.getUserAgent());
        settings.setUserAgentString(sb.toString());

        // 设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.addJavascriptInterface(new LoginJsInterface(currentActivity), "terrariaUserInterface");
        // Provide myself JavaScript interface.
        webView.addJavascriptInterface(new WebJsInterface(), "webInterface");
        //    common js
        webView.addJavascriptInterface(new TaWebJsInterface(), "terrariaCommonJsInterface");
        // Created only once, so the TokenHolder handler always reaches the same instance. mContext
        // must be an Activity here, or the cast throws ClassCastException.
        if (mAndroidGameJsInterface == null) {
            mAndroidGameJsInterface = new AndroidGameJsInterface((Activity) mContext);
        }
        webView.addJavascriptInterface(mAndroidGameJsInterface, "mcpeAppInterfaces");

        // 设置文件下载监听
        webView.setDownloadListener(new ExternalDownloadListener());
    }

    /**
     * Loads a javascript: URL that passes the page's html innerHTML, wrapped in <head> tags, to
     * WebJsInterface.showSource, then attaches the image click handlers.
     */
    protected void parseHTML(WebView webView) {
        webView.loadUrl(
                "javascript:window.webInterface.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
        addImageClickListener();
    }

    /**
     * The loop stops at the first image whose id is "tipsimg", so images after it get no click
     * handler.
     */
    private void addImageClickListener() {//这段js函数的功能就是注册图片的点击事件,对于global变量和函数--属于windows, 必须通过window访问
        mWebView.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\"); "
                + "for(var i=0;i<objs.length;i++)  "
                + "{"
                + "if(objs[i].attributes[\"id\"] != undefined && objs[i].attributes[\"id\"].value==\"tipsimg\"){ break;}"
                + "objs[i].onclick=function() " + "{         window.webInterface.openImage(this.src);      }" + "  }" + "})()");
    }

    /**
     * Builds a name like "JPEG_yyyyMMdd_HHmmss_"; createTempFile adds a random part and ".jpg" and
     * creates the file in the public Pictures directory, throwing IOException if that fails.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        return imageFile;
    }

    @Override
    public void onReloadWhenError() {
        // Does nothing if the WebView has not been created yet.
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    private boolean isMatchUrl(String url) {
        String lowerCaseUrl = url.toLowerCase();
        return lowerCaseUrl.startsWith("http://") ||
                lowerCaseUrl.startsWith("https://") ||
                lowerCaseUrl.startsWith("file:///") ||
                lowerCaseUrl.startsWith("content://") ||
                lowerCaseUrl.startsWith("about://");
    }

    @Override
    protected boolean isBindRxBus() {
        return true;
    }

    @Override
    protected void onRxEventSubscriber() {
        super.onRxEventSubscriber();
        // IdHolder id 10 copies the stored cookies into the WebView and reloads. Id 12 clears both
        // cookie stores and reloads. Any other id is ignored.
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(IdHolder.class, new RxEventListener<IdHolder>() {
            @Override
            public void onEvent(IdHolder holder) {
                if (holder.id == 10) {
                    syncCookie();
                    refreshForum();
                } else if (holder.id == 12) {
                    cookiePersistor.clearCookies();
                    CookieUtils.clearCookies();
                    refreshForum();
                }
            }
        }));

        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(TokenHolder.class, new RxEventListener<TokenHolder>() {
            @Override
            public void onEvent(TokenHolder holder) {
                // mAndroidGameJsInterface is null until setWebSettings has run.
                mAndroidGameJsInterface.installAPPComplete(holder.token);
            }
        }));
    }

    /**
     * Skips the sync when the store returns null or an empty set.
     */
    private void syncCookie() {
        HashSet<String> cookieSet = cookiePersistor.loadCookies();
        if (cookieSet != null && !cookieSet.isEmpty()) {
            CookieUtils.syncCookies(cookieSet);
        }
    }

    protected void refreshForum() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    @Override
    public void onResume() {
        if (mWebView != null) {
            WebViewLifecycle.resumeWebView(mWebView);
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        if (mWebView != null) {
            // Tells the helper whether the activity is finishing; getActivity() must not be null
            // at this point.
            WebViewLifecycle.pauseWebView(mWebView, getActivity().isFinishing());
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            // The clients are removed and loading is stopped before destroy, so no page callbacks
            // reach the fragment while its view is torn down.
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebContainer.removeView(mWebView);
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Stays null on cancel or when there is no data; passing null to onReceiveValue tells the
        // WebView that the chooser returned nothing.
        Uri[] results = null;
        if (requestCode == INPUT_FILE_REQUEST_CODE && mFilePathCallback != null) {
            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                if (intent == null) {
                    // If there is not data, then we may have taken a photo
                    if (mCameraPhotoPath != null) {
                        results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                    }
                } else {
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            // The callback is answered once per chooser request and then cleared, so a later
            // result cannot reach a finished request.
            mFilePathCallback.onReceiveValue(results);
            mFilePathCallback = null;
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Registered as "webInterface". Its methods are called from the page on a WebView thread, not
     * on the main thread.
     */
    public class WebJsInterface {

        @JavascriptInterface
        public void reload() {
            if (mWebView != null) {
                // The page calls this on the WebView's bridge thread, so the work runs on the main thread.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        showLoading();
                        if (NetworkUtils.isNetworkUnavailable(getContext())) {
                            hideLoading();
                        } else {
                            mWebView.clearHistory();
                            mWebView.loadUrl(mCurrentUrl);
                        }
                    }
                });
            }
        }

        @JavascriptInterface
        public void copyTextToClipboard(String context) {
            // Empty or null text shows the failure toast and leaves the clipboard unchanged.
            if (TextHelper.isNullOrEmpty(context)) {
                ToastUtils.show(TerriaPeAidApp.getContext(), "复制失败");
            } else {
                ClipboardManager clipboard = (ClipboardManager) TerriaPeAidApp.getContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(context);
                ToastUtils.show(TerriaPeAidApp.getContext(), "复制成功");
            }
        }

        @JavascriptInterface
        public boolean isOpenGameInApp() {
            return DailyTaskManager.getInstance().loading;
        }


        @JavascriptInterface
        public boolean theGameIsMine() {
            // Compares the installed package found by the helper with one fixed package name.
            return "com.idreamsky.terraria.m4399"
                    .equals(TerrariaAppHelper.findTerrariaPackage(mContext));
        }

        /**
         * @param title 分享标题
         * @param description 分享文案
         * @param icon 分享图片
         * @param link 跳转url
         */
        @JavascriptInterface
        public void webPageShare(String title, String description, String icon,
                                 String link) {
            // The popup is attached to the top activity of the stack, which may not be the
            // activity holding this fragment. All four fields must be non-empty.
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(description) &&
                    !TextUtils.isEmpty(icon) && !TextUtils.isEmpty(link)) {
                // If share data has not been loaded, this call only starts fetching it and shows
                // nothing, so the page must call again.
                if (ShareDataManager.getInstance().shareData != null) {
                    TaOpenSharePopupWindow taOpenSharePopwindow =
                            new TaOpenSharePopupWindow(activity,
                                    new ShareEntity2("90000", title, description, icon,
                                            "", "", "", link, "", "", SHARE_TO_CHANNEL));

                    // Removes the first entry whose name contains the given text from the shared
                    // list, so it stays removed for later shares. The break is needed, because
                    // continuing a for-each loop after a removal throws
                    // ConcurrentModificationException.
                    for (ShareItemEntity item : ShareDataManager.getInstance().shareData.shareList) {
                        if (item.name.contains("动态")) {
                            ShareDataManager.getInstance().shareData.shareList.remove(item);
                            break;
                        }
                    }
                    ShareDetailEntity shareDetailEntity = new ShareDetailEntity();
                    shareDetailEntity.title = title;
                    shareDetailEntity.link = link;
                    shareDetailEntity.description = description;
                    shareDetailEntity.icon = icon;
                    // Overwrites the detail on the shared singleton; the last call wins.
                    ShareDataManager.getInstance().shareData.detail = shareDetailEntity;
                    taOpenSharePopwindow.setData(ShareDataManager.getInstance().shareData);
                    taOpenSharePopwindow.showAtLocation(
                            (View) activity.findViewById(R.id.flayout_content), Gravity.BOTTOM, 0, 0);
                } else {
                    ShareDataManager.getInstance().fetchShareData(activity);
                }
            } else {
                ToastUtils.show(activity, "分享字段不能为空");
            }
        }

        @JavascriptInterface
        public void openPage(int type, String id, JsCallback callback) {
            // Types 1, 2 and 3 post a carousel message with catOne 3, 2 and 5. Type 6 opens the
            // user's own home page if someone is logged in. Types 4 and 5 buy item id, updating
            // the head or back decoration. Other types are ignored.
            switch (type) {
                case 1:
                case 2:
                case 3:
                    CarouselEntity entity = new CarouselEntity();
                    entity.linktype = 1;
                    if (type == 1) {
                        entity.catOne = 3;
                    } else if (type == 2) {
                        entity.catOne = 2;
                    } else {
                        entity.catOne = 5;
                    }
                    AssistantMessageEntity entity2 = new AssistantMessageEntity();
                    entity2.carousel = entity;
                    AssistantMessageHolder holder = new AssistantMessageHolder(entity2, true);
                    RxBus.getInstance().post(holder);
                    break;
                case 6:
                    UserEntity userEntity = UserManager.getInstance().getCurrentUser();
                    if (userEntity == null) {
                        ToastUtils.show(mContext, "请先登录");
                    } else {
                        Navigator.openPersonHome((Activity) mContext, userEntity.userId, userEntity.userName);
                    }
                    break;
                case 4:
                case 5:
                    if (!TextHelper.isNullOrEmpty(id)) {
                        BuyGoodsManager.getInstance().buyDressUp2(id);
                        // The listener is cleared in both Success and Fail, so it does not fire
                        // for a later purchase. The page's callback gets 10000 on success and
                        // 10001 on failure.
                        BuyGoodsManager.getInstance().setBuyResult(new BuyGoodsManager.BuyResult() {
                            @Override
                            public void Success(SignCurrencyEntity data) {
                                ToastUtils.show(mContext, "购买成功");
                                UserManager.getInstance().setCurrency(data.currency);
                                if (type == 4) {
                                    UserManager.getInstance().setHeadDecoration(data.icon);
                                } else {
                                    UserManager.getInstance().setBackDecoration(data.icon);
                                }
                                BuyGoodsManager.getInstance().setBuyResult(null);
                                try {
                                    if (callback != null) {
                                        callback.apply(10000, "scuess");
                                    }
                                } catch (JsCallback.JsCallbackException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void Fail(String msg) {
                                ToastUtils.show(mContext, msg);
                                BuyGoodsManager.getInstance().setBuyResult(null);
                                try {
                                    if (callback != null) {
                                        callback.apply(10001, "fail");
                                    }
                                } catch (JsCallback.JsCallbackException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }

        @JavascriptInterface
        public void openImage(String img) {//可以理解为图片的事件监听函数
            // The viewer reads the URL from the same "extra_url" key.
            startActivity(new Intent(mContext, ShowImageFromWebActivity.class).putExtra("extra_url", img));
        }

        @JavascriptInterface
        public void showSource(String html) {//从html格式的字符串(参数)中取出图片的地址

            // The lists that are returned are dropped here; the collected URLs stay in listImgSrc.
            extractImgTags(html);
        }

        private List<String> extractImgTags(String html) {
            Matcher m_image = Pattern.compile(IMAGE_URL_TAG).matcher(html);
            List<String> listImgUrl = new ArrayList<String>();
            while (m_image.find()) {
                listImgUrl.add(m_image.group());
            }

            collectImageUrls(listImgUrl);
            return listImgUrl;
        }

        private List<String> collectImageUrls(List<String> listImgUrl) {
            //把多余的空余去掉，比如<img src=的前后两个双引号
            listImgSrc.clear();
            for (String image : listImgUrl) {
                Matcher m = Pattern.compile(IMAGE_URL_CONTENT).matcher(image);
                while (m.find()) {
                    listImgSrc.add(m.group().substring(0, m.group().length() - 1));
                }
            }
            return listImgSrc;
        }
    }

    /**
     * 下载监听
     */
    private class ExternalDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {

            // 使用系统提供的下载功能下载文件
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

    }
}
