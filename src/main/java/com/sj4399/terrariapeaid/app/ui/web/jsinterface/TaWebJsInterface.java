/*
 * Gives web page scripts a small set of app utilities: the app's package name, an install check,
 * clipboard copy with a toast, and navigation to a web page or the about screen. Both navigation
 * methods open on ActivityStack's top activity and do nothing when there is none.
 */
package com.sj4399.terrariapeaid.app.ui.web.jsinterface;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.a4399.axe.framework.app.ActivityStack;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.TerrariaAppHelper;

/**
 * 描述：网页端通用js接口，供js 调用
 */

public class TaWebJsInterface {

    public static final String INTERFACE_NAME = "terrariaCommonJsInterface";
    private static final String TAG = "TaWebJsInterface";

    @JavascriptInterface
    public String getCurrentAppPackageName(){
        return TerriaPeAidApp.getContext().getPackageName();
    }

    @JavascriptInterface
    public boolean isAppInstalled(String packageName) {
        return TerrariaAppHelper.isAppInstalled(TerriaPeAidApp.getContext(), packageName);
    }

    @JavascriptInterface
    public void copyText(String copyText) {
        ClipboardManager clipboard = (ClipboardManager) TerriaPeAidApp.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copied as plain text with a null label; the toast confirms the copy.
        ClipData clip = ClipData.newPlainText(null, copyText);
        clipboard.setPrimaryClip(clip);
        ToastUtils.showToast(TerriaPeAidApp.getContext(),R.string.copy_success);
    }

    @JavascriptInterface
    public void openWebPage(String url,String title){
        // A null url becomes an empty string. The page opens only when the title is non-empty, so
        // an empty or null title skips navigation entirely.
        if(url == null)
            url = "";
         if(!TextUtils.isEmpty(title) && ActivityStack.getInstance().getTopActivity() != null){
             Navigator.openWebPage(ActivityStack.getInstance().getTopActivity(),title,url);
         }
    }

    @JavascriptInterface
    public void openAboutUs(){
        if(ActivityStack.getInstance().getTopActivity() != null){
            Navigator.openAboutApp(ActivityStack.getInstance().getTopActivity());
        }
    }
}
