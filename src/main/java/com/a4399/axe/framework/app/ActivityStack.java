/*
 * Keeps one process-wide, insertion-ordered list of live activities, with the newest at the end as
 * the top. Activities are pushed when created and removed when they finish or are destroyed. The
 * finish methods remove an entry before calling finish, so later index arithmetic sees the
 * shrunken list. Synchronized methods guard the list against concurrent callers.
 */
package com.a4399.axe.framework.app;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * <p>
 * 堆栈Activity的管理类
 *
 */
public class ActivityStack {
    private static ActivityStack instance = null;
    private static List<Activity> activities = new LinkedList<Activity>();

    private ActivityStack() {
    }

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public int getSize() {
        return activities.size();
    }

    public synchronized Activity getTopActivity() {
        return getSize() > 0 ? activities.get(getSize() - 1) : null;
    }

    public synchronized Activity getActivity(int location) {
        return location > -1 && location < activities.size() ? activities.get(location) : null;
    }

    public synchronized void push(Activity activity) {
        activities.add(activity);
    }


    public synchronized void removeActivity(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    public synchronized void finishActivity(int location) {
        // Only indices 1 to size-1 act; 0 (the root) and out-of-range values do nothing.
        if (location > 0 && location < activities.size()) {
            Activity activity = activities.get(location);
            removeActivity(activity);
            activity.finish();
        }
    }

    /**
     * finish 所有的Activity
     */
    public synchronized void finishAll() {
        // The index is re-read from the size on each pass because removeActivity shrinks the list:
        // with three entries it visits 2, 1 and 0, then stops at -1.
        for (int i = activities.size() - 1; i > -1; i = activities.size() - 1) {
            Activity activity = activities.get(i);
            removeActivity(activity);
            activity.finish();
        }
    }

    /**
     * finish 除第一个activity之后的Activity
     */
    public synchronized void finishAllExceptRoot() {
        // Each pass removes the last entry, which keeps i-- in step; with three entries it
        // finishes 2 and 1 and leaves 0.
        for (int i = activities.size() - 1; i > 0; i--) {
            Activity activity = activities.get(i);
            removeActivity(activity);
            activity.finish();
        }
    }
}
