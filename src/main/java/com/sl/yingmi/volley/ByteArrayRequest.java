/*
 * Volley request that sends a form map, a string or a RequestParams entity, and hands the raw
 * response bytes to a listener. Cookies travel through shared preferences under "volley.cookies":
 * parseNetworkResponse saves any Set-Cookie value there, and getHeaders reads it back as a Cookie
 * header on later requests. The body is chosen in order: a String body first, then the entity,
 * otherwise Volley's form encoding of the map from getParams.
 */
package com.sl.yingmi.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.sl.yingmi.app.DLApplication;
import com.sl.yingmi.util.PreferencesSaver;
import com.sl.yingmi.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;

public class ByteArrayRequest extends Request<byte[]> {
	private Object mPostBody = null;
	private HttpEntity httpEntity = null;
	private Map<String, String> mHeader = null;
	private final Response.Listener<byte[]> mListener;
	public ByteArrayRequest(int method, String mUrl, Object postBody, Response.Listener<byte[]> listener,
			Response.ErrorListener errorListener) {
		super(method, mUrl, errorListener);
		// 30000 ms timeout, 0 retries and a backoff multiplier of 1.0, so each request is tried
		// once.
		setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
		mPostBody = postBody;
		mListener = listener;
		// Only a RequestParams body yields an entity, and the entity is taken once, here, at
		// construction.
		if(mPostBody !=null && mPostBody instanceof RequestParams){
			httpEntity = ((RequestParams)mPostBody).getEntity();
		}
	}
	
	/**
	 * Same as the first constructor, but a caller-supplied header map is used in place of Volley's
	 * default headers.
	 */
	public ByteArrayRequest(int method, String mUrl, Object postBody,Map<String, String> mHeader,
			Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
		super(method, mUrl, errorListener);
		setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
		mPostBody = postBody;
		mListener = listener;
		this.mHeader = mHeader;
		if(mPostBody !=null && mPostBody instanceof RequestParams){
			httpEntity = ((RequestParams)mPostBody).getEntity();
		}
	}
	
	@Override
	protected Map<String,String> getParams()throws AuthFailureError {
		// The map is returned only when there is no entity, so a RequestParams body is never also
		// form-encoded by Volley's default getBody.
		if(httpEntity ==null && mPostBody !=null && mPostBody instanceof Map)
		return  (Map<String,String>)mPostBody;

		return null;
	}
	
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = new HashMap<String, String>();
		// Volley's default headers may be an immutable empty map, and put on it would throw, so it
		// is swapped for a fresh HashMap.
		if(mHeader ==null){
			headers  = super.getHeaders();
			if (headers == null
					|| headers.equals(Collections.emptyMap())) {
				headers = new HashMap<String, String>();
			}

			if (StringUtils.isNotNullorEmpty(PreferencesSaver.getStringAttr(DLApplication.getContext(), "volley.cookies"))) {
				headers.put("Cookie", PreferencesSaver.getStringAttr(DLApplication.getContext(), "volley.cookies"));
			}
		}
		else{
			// The Cookie entry is written into the caller's own map, which is then returned as it
			// is.
			if (StringUtils.isNotNullorEmpty(PreferencesSaver.getStringAttr(DLApplication.getContext(), "volley.cookies"))) {
				mHeader.put("Cookie", PreferencesSaver.getStringAttr(DLApplication.getContext(), "volley.cookies"));
			}
			headers =mHeader;
		}
		
		
		return headers;
	}
	

	@Override
	public String getBodyContentType() {
		// Without an entity, Volley's default form content type.
		return  httpEntity!=null?httpEntity.getContentType().getValue():super.getBodyContentType();
	}
	
	@Override
	public byte[] getBody() throws AuthFailureError{
		byte[] bs = null;
		
		if(mPostBody !=null && mPostBody instanceof String){
			String postString =  (String)mPostBody;
			// An empty string sends no body at all, because null is returned rather than zero
			// bytes.
			if (postString.length() == 0) { return bs; }
			try {
				bs = postString.getBytes("UTF-8");
				return bs;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// The whole entity is buffered in memory; an IOException while writing yields a null body.
		if(httpEntity !=null){
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try {
				httpEntity.writeTo(bos);
			} catch (IOException e){
				e.printStackTrace();
				return bs;
			}
			bs = bos.toByteArray();
		}
		else{
			// With neither a string nor an entity, Volley form-encodes the getParams map, or sends
			// nothing when that map is null.
			bs = super.getBody();
		}
		
		return bs;
	}

	@Override
	protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
		// A response without Set-Cookie keeps the saved cookie.
		String rawCookies = response.headers.get("Set-Cookie");
		if (rawCookies != null) {
			PreferencesSaver.setStringAttr(DLApplication.getContext(), "volley.cookies", rawCookies);
		}
		// Every response counts as a success here; the bytes are passed on unparsed, with cache
		// headers read by HttpHeaderParser.
		return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));

	}

	@Override
	protected void deliverResponse(byte[] response) {
		 // Volley calls this on its delivery thread after a successful parseNetworkResponse.
		 mListener.onResponse(response);
	}
	
}
