/*
 * Callback pair receiving either a typed success result or a VolleyError.
 */
package com.sl.yingmi.volley;

import com.android.volley.VolleyError;

public interface RequestJsonListener <T>{
	public void requestSuccess(T result) ;
	public void requestError(VolleyError e) ;
}
