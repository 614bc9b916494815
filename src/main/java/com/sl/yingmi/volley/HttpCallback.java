/*
 * Abstract callback that turns a JSON envelope into a typed result. requestSuccess reads "code",
 * "url_code", "data" and "msg". When code is 1000 it hands "data", or its child named by node, to
 * onResponse as a JSONObject, a String or a Gson-parsed instance of the subclass's type argument.
 * Any other code goes to onMsg, and code 1044 or url_code 102 first clear user info and broadcast
 * two refresh intents. onFinish follows each requestSuccess and the default onFailure.
 */
package com.sl.yingmi.volley;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.sl.yingmi.app.DLApplication;
import com.sl.yingmi.util.AppUtil;
import com.sl.yingmi.util.ToastManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

public abstract class HttpCallback<T> {

	/**
	 * 网络错误
	 */
	public static final int ERR_NETWORK = -1;

	/**
	 * 数据解析异常
	 */
	public static final int ERR_DATA_PARSE = -2;

	/**
	 * 数据解析异常，包括但不限于JSON解析错误
	 */
	public static final int ERR_DATA_PARSE_OTHER = -3;

	public abstract void onResponse(T t);

	/**
	 * Resolved once in the constructor from the subclass's generic superclass.
	 */
	private Type mType;

	/**
	 * Key inside "data" to unwrap; null or empty means "data" itself is used.
	 */
	private String node;
	/**
	 * Last parsed envelope, exposed through getJson.
	 */
	private JSONObject obj;

	private String param;
	private String url;

	public HttpCallback() {
		this(null);
	}

	void setParam(String url, String param) {
		this.url = url;
		this.param = param;
	}

	/**
	 * 带参数的解析类型
	 */
	public HttpCallback(String node) {
		this.node = node;
		mType = getSuperclassTypeParameter(getClass());
	}

	/**
	 * Example: new HttpCallback<User>(){} has superclass HttpCallback<User>, so User is returned;
	 * a subclass of the raw type gets String.class.
	 */
	static final Type getSuperclassTypeParameter(Class<?> subclass) {
		Type superclass = subclass.getGenericSuperclass();
		if (superclass instanceof Class) {
			return String.class;
		}
		ParameterizedType parameterized = (ParameterizedType) superclass;
		return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);

	}

	public void requestSuccess(String result) {
		// Exceptions thrown inside onResponse are also caught below and reported as a parse error.
		try {
			obj = new JSONObject(result);

			// optInt yields 0 when "code" is missing, which takes the error branch.
			int code = obj.optInt("code");
			// getInt throws when url_code is missing, and that skips onResponse for the parse-error
			// onMsg below; onFinish still runs.
			int urlcode = obj.getInt("url_code");

			if (code == 1000) {
				// 成功
				if (mType == JSONObject.class) {
					JSONObject jobj = obj.getJSONObject("data");

					if (!TextUtils.isEmpty(node)) {
						jobj = jobj.getJSONObject(node);
					}
					onResponse((T) jobj);
				} else if (mType == String.class) {

					String data = "";
					if (TextUtils.isEmpty(node)) {
						data = obj.getString("data");
					} else {
						data = obj.getJSONObject("data").getString(node);
					}
				
					onResponse((T) data);
					

				} else {
					String data = "";

					// Android's getString returns any value as text, so a nested object reaches
					// Gson as its JSON string.
					if (TextUtils.isEmpty(node)) {
						data = obj.getString("data");
					} else {
						data = obj.getJSONObject("data").getString(node);
					}
					
					Gson gson = new Gson();
					// A Gson syntax error is caught by the outer handler.
					T o = gson.fromJson(data, mType);
					onResponse(o);

				}

			} else {
				try {
					// Clearing user info or broadcasting may fail silently, and the message is
					// still shown.
					if (code == 1044 || urlcode == 102) {

						AppUtil.cleanUserInfo();
						DLApplication.getContext().sendBroadcast(new Intent("action.hp_refresh"));
						DLApplication.getContext().sendBroadcast(new Intent("action.mine_refresh"));
					}
				} catch (Exception e) {
				}

				// A missing "msg" throws and is reported as a parse error.
				String msg = obj.getString("msg");
				onMsg(code, msg);

			}

		
		} catch (Exception e) {
			e.printStackTrace();
			onMsg(ERR_DATA_PARSE, "数据解析异常");
		} finally {
			onFinish();
		}
	}

	/**
	 * A subclass that overrides onFailure without calling super must call onFinish itself.
	 */
	public void requestError(VolleyError e) {
		onFailure(e);
	}

	public void onFinish() {
	}

	public JSONObject getJson() {
		return obj;
	}

	/**
	 * Default shows a long toast; override it to handle codes without a toast.
	 */
	public void onMsg(int code, String msg) {
		ToastManager.showLongToast(msg);
	}

	public void onFailure(VolleyError e) {
		onMsg(ERR_NETWORK, "网络请求出现异常");
		onFinish();
	}

}
