/*
 * Saves and reads one integer status per download URL in ConfigPreferences through the app
 * context, using the URL itself as the key.
 */
package com.sj4399.terrariapeaid.app.ui.web.jsinterface;

import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.core.preferences.ConfigPreferences;

public class GameWebDownloadPref {
    public static final String FILE_NAME = "pref_web_game_status";
    public static void saveDownloadStatus(String url,int status){
        ConfigPreferences.getInstance().put(TerriaPeAidApp.getContext(),url,status);
    }

    public static int getDownloadStatus(String url,int defaultStatus){
        // Returns defaultStatus when nothing is stored for the URL.
        return (int) ConfigPreferences.getInstance().get(TerriaPeAidApp.getContext(),url,defaultStatus);
    }

    public static void removeDownloadStatus(String url){
        ConfigPreferences.getInstance().remove(TerriaPeAidApp.getContext(),url);
    }
}
