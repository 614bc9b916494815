/*
 * Keeps open activities on a stack, newest on top, filled by addActivity and emptied by
 * removeActivity; the finish methods walk it from the top and remove each entry before finishing
 * it.
 */
package com.sl.yingmi.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用内 Activity 栈管理。嵌在 TabActivity 里的子页面（getParent() != null）随宿主结束，这里不单独结束。
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<Activity>();

    /**
     * Created lazily on the first call; later calls return the same instance.
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    private void finish(Activity activity) {
        activityStack.remove(activity);
        if (activity.getParent() == null) {
            activity.finish();
        }
    }

    /** 结束栈中位于 cls 之上的所有页面，cls 本身保留 */
    public void finishToActivity(Class<?> cls) {
        // Matches exact classes only; with no match every activity is finished. Example: [A, B, C,
        // D] with B finishes D and C, leaving [A, B].
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.getClass() == cls) {
                break;
            }
            finish(activity);
        }
    }

    /** 结束最上层的 cls 页面及位于其上的所有页面；栈中没有 cls 时什么也不做 */
    public void finishWithActivity(Class<?> cls) {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i).getClass() == cls) {
                // Each pass finishes the current top until index i is gone: [A, B, C, D] with B
                // leaves [A].
                while (activityStack.size() > i) {
                    finish(activityStack.peek());
                }
                return;
            }
        }
    }

    /** 结束全部页面 */
    public void AppExit(Context context) {
        // Iterates over a copy because finish removes from the stack during the loop.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            finish(activity);
        }
    }

    public String getVersion(Context context) {
        return Utils.getVerName(context);
    }
}
