/*
 * Keeps up to five recent search keywords per history type as one preference string, where each
 * entry is followed by the ";@" separator and the newest entry comes first, e.g. "c;@b;@a;@".
 * addHistory and removeHistory rewrite that string through ConfigPreferences, and getHistory
 * splits it back into a list. clearHistory and isHistoryEmpty act on the whole value of a key.
 * getInstance hands out one shared instance.
 */
package com.sj4399.terrariapeaid.app.ui.search;

import android.content.Context;
import android.text.TextUtils;

import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.core.preferences.ConfigPreferences;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryManager {

    //历史记录之间的分隔符
    private final String SEPARATOR = ";@";

    /**
     * volatile so the double-checked locking in getInstance never sees a half-built instance.
     */
    private static volatile SearchHistoryManager instance = null;

    private ConfigPreferences storage;
    private Context context;

    /**
     * Only the first call creates the instance; later calls return that same object whatever
     * context they pass.
     */
    public static SearchHistoryManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SearchHistoryManager.class) {
                if (instance == null) {
                    instance = new SearchHistoryManager(context);
                }
            }
        }
        return instance;
    }

    public SearchHistoryManager(Context context) {
        storage = ConfigPreferences.getInstance();
        this.context = TerriaPeAidApp.getContext();
    }

    /**
     * 获取搜索记录
     */
    public List<String> getHistory(String type) {
        List<String> list = new ArrayList<>();

        // split drops the trailing empty piece after the last separator, so "b;@a;@" yields [b,
        // a].
        String[] histories = storage.getConfigValue(type).split(SEPARATOR);

        if (histories == null || histories.length <= 0) {
            return list;
        }
        // Entries are stored newest first, so cutting to five keeps the five most recent.
        if (histories.length > 5) {
            String[] newstr = new String[5];
            System.arraycopy(histories, 0, newstr, 0, 5);
            histories = newstr;
        }
        for (int i = 0; i < histories.length; i++) {
            list.add(histories[i]);
        }
        return list;
    }

    /**
     * 删除key值key历史中的指定记录
     */
    public void removeHistory(String type, String key) {
        // The separator is prefixed so the first entry also matches ";@key;@", and substring
        // strips it again. E.g. removing "b" from "b;@a;@" gives ";@b;@a;@", then ";@a;@", then
        // "a;@".
        String p = (SEPARATOR + storage.getConfigValue(type))
                .replace(SEPARATOR + key + SEPARATOR, SEPARATOR).substring(SEPARATOR.length());
        storage.setConfigValue(type, p);
    }

    /**
     * 添加搜索记录
     */
    public void addHistory(String type, String key) {
        String p = storage.getConfigValue(type);
        int count = p.split(SEPARATOR).length;
        // The leading separator lets the first entry match as well as the later ones.
        boolean stored = (SEPARATOR + p).contains(SEPARATOR + key + SEPARATOR);

        // A full history with a new key drops its last entry before the key is prepended. E.g.
        // "e;@d;@c;@b;@a;@" gives p1 "e;@d;@c;@b;@a", then p2 "e;@d;@c;@b;@", then
        // "f;@e;@d;@c;@b;@".
        if (!stored && count >= 5) {
            String p1 =
                    p.substring(0, p.lastIndexOf(SEPARATOR));
            String p2 =
                    p1.substring(0, p1.lastIndexOf(SEPARATOR)) + SEPARATOR;
            StringBuilder builder = new StringBuilder(p2);
            builder.insert(0, key + SEPARATOR);
            storage.setConfigValue(type, builder.toString());
        } else {
            if (stored) {
                // A key that is already first leaves the string unchanged. Otherwise its old copy
                // is cut out and the key is moved to the front, e.g. adding "a" to "b;@a;@" gives
                // "a;@b;@".
                if (!p.startsWith(key + SEPARATOR)) {
                    p = p.replace(SEPARATOR + key + SEPARATOR, SEPARATOR);
                    StringBuilder builder = new StringBuilder(p);
                    builder.insert(0, key + SEPARATOR);
                    storage.setConfigValue(type, builder.toString());
                }
            } else {
                // A new key with room left is simply prepended.
                StringBuilder builder = new StringBuilder(p);
                builder.insert(0, key + SEPARATOR);
                storage.setConfigValue(type, builder.toString());
            }
        }
    }

    /**
     * 清空搜索记录
     */
    public void clearHistory(String key) {
        // Removes the whole stored value for this key, so every entry of that history.
        storage.remove(context, key);
    }


    public boolean isHistoryEmpty(String key) {
        // True when the stored value is null or empty.
        return TextUtils.isEmpty(storage.getConfigValue(key));
    }


}
