/*
 * Callback pair receiving either a String success result or a VolleyError.
 */
package com.sl.yingmi.volley;

import com.android.volley.VolleyError;

public interface RequestListener {
	public void requestSuccess(String url) ;
	public void requestError(VolleyError e) ;
}
