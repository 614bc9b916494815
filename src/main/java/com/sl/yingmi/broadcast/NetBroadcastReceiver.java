/*
 * Listens for connectivity-change broadcasts. On a lost connection it shows a toast. On any other
 * state it tells the home page and the investment list to refresh by sending two local-action
 * broadcasts.
 */
package com.sl.yingmi.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sl.yingmi.util.LogUtil;
import com.sl.yingmi.util.NetworkUtil;
import com.sl.yingmi.util.ToastManager;

public class NetBroadcastReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE"))
		{
			// -1 is the only value treated as disconnected; every other state counts as connected
			// and triggers the refresh.
			int state = NetworkUtil.getNetWorkState(context);
			switch (state)
			{
				case - 1:
					ToastManager.showLongToast("当前网络已断开!");
					break;
				default:
					LogUtil.e("网络监听:", state + "");
					// The home refresh carries RECEIVER_HOME_TYPE 1, while the investment refresh
					// is sent without extras.
					Intent retrunIntent = new Intent("action.hp_refresh");
					retrunIntent.putExtra("RECEIVER_HOME_TYPE", 1);
					context.sendBroadcast(retrunIntent); // 刷新首页

					Intent retrunIntent1 = new Intent("action.investment_refresh");
					context.sendBroadcast(retrunIntent1); // 刷新投资
					break;

			}
		}
	}
}
