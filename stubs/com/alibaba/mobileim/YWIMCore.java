// Stand-in for Alibaba OpenIM's IM core (com.alibaba.mobileim, not served): a kit's connection
// listeners, and the listeners its screens use to redraw when its data changes. Everything is
// reported on the main thread.
package com.alibaba.mobileim;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.login.IYWConnectionListener;

import java.util.ArrayList;
import java.util.List;

public class YWIMCore {
    private final List<IYWConnectionListener> connectionListeners = new ArrayList<>();
    private final List<Runnable> changeListeners = new ArrayList<>();

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void addConnectionListener(IYWConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(IYWConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    public void notifyChanged() {
        for (Runnable listener : new ArrayList<>(changeListeners)) {
            post(listener);
        }
    }

    void notifyDisconnect(int code, String info) {
        for (IYWConnectionListener listener : new ArrayList<>(connectionListeners)) {
            listener.onDisconnect(code, info);
        }
    }
}
