/*
 * Adapts RequestJsonListener to a typed onResponse by casting each success result to T;
 * requestError does nothing unless overridden.
 */
package com.sl.yingmi.volley;

import com.android.volley.VolleyError;

public abstract class RequestCallbackListener<T> implements RequestJsonListener {
    public abstract void onResponse(T t);
    void onfinsh(){};
    @Override
    public void requestSuccess(Object s) {
        onResponse((T)s);
    }

    @Override
    public void requestError(VolleyError error) {

    }
}
