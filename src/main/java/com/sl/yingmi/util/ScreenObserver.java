/*
 * Forwards the screen on and off system broadcasts to a listener. Each requestScreenStateUpdate
 * call registers a new receiver on the context given to the constructor, so calling it twice
 * delivers every event twice.
 */
package com.sl.yingmi.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听屏幕亮起/熄灭（系统广播 SCREEN_ON / SCREEN_OFF）。
 */
public class ScreenObserver {

    private final Context mContext;

    public ScreenObserver(Context context) {
        mContext = context;
    }

    public void requestScreenStateUpdate(final ScreenStateListener listener) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter admits only these two actions, so anything that is not SCREEN_ON
                // means the screen is turning off.
                if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    listener.onScreenOn();
                } else {
                    listener.onScreenOff();
                }
            }
        }, filter);
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();
    }
}
