/*
 * Sends HTTP requests through one lazily created, process-wide Volley queue and adapts each reply
 * to the caller's listener type. Callers pick a variant by reply handling: form or raw bodies read
 * as UTF-8 bytes and then either decrypted, passed on as text, or parsed by Gson into a class, and
 * JSON bodies built with JsonObjectRequest. Every variant sends errors unchanged to the listener's
 * requestError. All entry points share the static queue, so the first call with any Context
 * creates it and later calls reuse it whatever Context they pass.
 */
package com.sl.yingmi.volley;

import android.content.Context;
import android.util.Base64;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sl.yingmi.app.DLApplication;
import com.sl.yingmi.util.JsonUtils;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Puts every request on one Volley queue; replies are delivered on the main thread.
 */
public class RequestManager {
	/**
	 * Held statically, so it outlives any single screen; it is created by getRequestQueue and
	 * never replaced afterwards.
	 */
	private static RequestQueue mRequestQueue;

	private static RequestQueue getRequestQueue(Context context) {
		if (mRequestQueue == null) {
			// The application context is used because the queue sits in a static field; keeping a
			// caller's Activity here would hold that Activity for the life of the process.
			mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return mRequestQueue;
	}

	/**
	 * Always decodes as UTF-8 and ignores any charset the response headers name.
	 */
	private static String text(byte[] data) {
		return new String(data, Charset.forName("UTF-8"));
	}

	/**
	 * Two overloads exist because RequestListener and RequestJsonListener are separate types; both
	 * pass the VolleyError on as is.
	 */
	private static Response.ErrorListener errorListener(final RequestListener listener) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.requestError(error);
			}
		};
	}

	private static <T> Response.ErrorListener errorListener(final RequestJsonListener<T> listener) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.requestError(error);
			}
		};
	}

	/** Replies as text, parsed by Gson into classOfT. */
	private static <T> void add(Context context, int method, String url, Object body, Map<String, String> headers,
			final Class<T> classOfT, final RequestJsonListener<T> listener) {
		// The body argument may be RequestParams, a Map of form fields, or null, as the public
		// callers here pass it; headers may be null.
		getRequestQueue(context).add(new ByteArrayRequest(method, url, body, headers, new Response.Listener<byte[]>() {
			@Override
			public void onResponse(byte[] response) {
				// The Gson parse runs inside the success callback, so the listener receives an
				// already-built object of classOfT and never sees the raw text.
				listener.requestSuccess(JsonUtils.gson.fromJson(text(response), classOfT));
			}
		}, errorListener(listener)));
	}

	public static void post(String url, Context context, RequestParams params, final RequestListener listener) {
		getRequestQueue(context).add(new ByteArrayRequest(Method.POST, url, params, new Response.Listener<byte[]>() {
			@Override
			public void onResponse(byte[] response) {
				// Unlike get and post3, this reply is run through RequestUtils.decryptResponse
				// before the listener sees it.
				listener.requestSuccess(RequestUtils.decryptResponse(text(response)));
			}
		}, errorListener(listener)));
	}

	/**
	 * Same request and decryption as the overload above, but it reports to an HttpCallback and
	 * builds its own error adapter.
	 */
	public static void post(String url, Context context, RequestParams params, final HttpCallback callback) {
		getRequestQueue(context).add(new ByteArrayRequest(Method.POST, url, params, new Response.Listener<byte[]>() {
			@Override
			public void onResponse(byte[] response) {
				callback.requestSuccess(RequestUtils.decryptResponse(text(response)));
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				callback.requestError(error);
			}
		}));
	}

	public static void get(String url, Context context, final RequestListener listener) {
		// StringRequest decodes with the charset the response headers give, not with the forced
		// UTF-8 that text uses, and the reply is not decrypted.
		getRequestQueue(context).add(new StringRequest(Method.GET, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				listener.requestSuccess(response);
			}
		}, errorListener(listener)));
	}

	public static <T> void get(String url, Context context, Class<T> classOfT, RequestJsonListener<T> listener) {
		// GET with no body and no extra headers.
		add(context, Method.GET, url, null, null, classOfT, listener);
	}

	public static <T> void get(String url, Context context, Class<T> classOfT, Map<String, String> headers,
			RequestJsonListener<T> listener) {
		add(context, Method.GET, url, null, headers, classOfT, listener);
	}

	public static <T> void delete(String url, Context context, Class<T> classOfT, RequestParams params,
			RequestJsonListener<T> listener) {
		// The form params travel as the body of a DELETE.
		add(context, Method.DELETE, url, params, null, classOfT, listener);
	}

	/** Multipart-free upload: each byte array goes as a Base64 form field. */
	public static <T> void post2(String url, Context context, Class<T> classOfT, Map<String, byte[]> p,
			RequestJsonListener<T> listener) {
		// NO_WRAP keeps each value on one line: 3 bytes become 4 characters, with no line breaks
		// added every 76 characters.
		Map<String, String> form = new HashMap<String, String>();
		for (Map.Entry<String, byte[]> e : p.entrySet()) {
			form.put(e.getKey(), Base64.encodeToString(e.getValue(), Base64.NO_WRAP));
		}
		// The encoded map goes as the request body, so each field is sent as plain text.
		add(context, Method.POST, url, form, null, classOfT, listener);
	}

	public static <T> void postJson(String url, Context context, Class<T> classOfT, JSONObject jsonObject,
			RequestJsonListener<T> listener) {
		json(context, Method.POST, url, classOfT, jsonObject, listener);
	}

	public static <T> void getJson(String url, Context context, Class<T> classOfT, JSONObject jsonObject,
			RequestJsonListener<T> listener) {
		json(context, Method.GET, url, classOfT, jsonObject, listener);
	}

	private static <T> void json(Context context, int method, String url, final Class<T> classOfT,
			JSONObject jsonObject, final RequestJsonListener<T> listener) {
		// The JSONObject is sent as a JSON body, and Volley hands back the reply already parsed.
		getRequestQueue(context).add(new JsonObjectRequest(method, url, jsonObject, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// The parsed reply is turned back into text only so Gson can map it onto classOfT.
				listener.requestSuccess(JsonUtils.gson.fromJson(response.toString(), classOfT));
			}
		}, errorListener(listener)));
	}

	public static void postJson(String url, Context context, JSONObject jsonObject, final RequestListener listener) {
		getRequestQueue(context).add(new JsonObjectRequest(Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// Gives the reply's JSON text as is, with no decryption.
				listener.requestSuccess(response.toString());
			}
		}, errorListener(listener)));
	}

	/** Sends p as the raw UTF-8 body. */
	public static void post3(String url, String p, final RequestListener listener) {
		// Takes the queue from DLApplication.getContext(), so callers need no Context; p is the
		// body, and the reply is given as UTF-8 text with no decryption.
		getRequestQueue(DLApplication.getContext()).add(new ByteArrayRequest(Method.POST, url, p, new Response.Listener<byte[]>() {
			@Override
			public void onResponse(byte[] response) {
				listener.requestSuccess(text(response));
			}
		}, errorListener(listener)));
	}
}
