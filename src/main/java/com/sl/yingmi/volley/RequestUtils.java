/*
 * Static front for network calls: each request method forwards its arguments unchanged to the
 * matching RequestManager method, with url placed before context. getPostParameter builds the
 * encrypted form body by adding version, opact, platform "2" and device identifiers to a JSON
 * object, AES-encrypting its text with Constants.AESKEY and sending it as "enData" beside a plain
 * "version". decryptResponse covers the reply side: it decrypts "en_data" with Constants.DESKEY
 * and passes the result through Utils.decodeUnicode.
 */
package com.sl.yingmi.volley;

import android.content.Context;

import com.sl.yingmi.app.DLApplication;
import com.sl.yingmi.util.AES;
import com.sl.yingmi.util.Constants;
import com.sl.yingmi.util.Utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能描述 ： 请求路由工具类
 */
public class RequestUtils {
	
    /**网络请求
     * @param url
     * @param listener 返回参数回传
     */
    public static void get(Context context, String url,RequestListener listener) {
        RequestManager.get(url,context,listener);
    }
    
    /**Get请求
     * @param url url
     * @param listener 返回参数回传
     */
    public static <T>void get(Context context, String url,Class<T> classOfT, RequestJsonListener<T> listener) {
        RequestManager.get(url,context,classOfT,listener);
    }
    
    /**Get请求
     * @param url url
     * @param listener 返回参数回传
     */
    public static <T>void get(Context context, String url,Class<T> classOfT,Map<String,String> params, RequestJsonListener<T> listener) {
        RequestManager.get(url,context,classOfT,params,listener);
    }
    /**post请求
     * @param url
     * @param params 请求参数
     * @param listener 返回参数回传
     */
    public static void post(Context context,String url,RequestParams params,RequestListener listener) {
        RequestManager.post(url,context,params,listener);
    }
    /**  post请求
     * @param url
     * @param params 请求参数
     * @param listener 返回参数回传
     */
    public static <T>void post(Context context,String url,RequestParams params,HttpCallback listener) {
    	// Uses the raw HttpCallback, so the callback's own type argument drives parsing, not T.
    	RequestManager.post(url,context,params,listener);
    }
    
    /**  delete请求
     * @param url
     * @param params 请求参数
     */
    public static <T>void delete(Context context,String url,Class<T> classOfT,RequestParams params,RequestJsonListener<T> listener) {
        RequestManager.delete(url,context,classOfT,params,listener);
    }
    
    /**post Json 请求
     * @param url
     * @param listener 返回参数回传
     */
    public static <T>void postJson(Context context,String url,Class<T> classOfT, JSONObject jsonObject, RequestJsonListener<T> listener) {
    	RequestManager.postJson(url,context, classOfT, jsonObject, listener);
    }
    
    /**post Json 请求
     * @param url
     * @param jsonObject 请求参数
     * @param listener 返回参数回传
     */
    public static  void postJson(Context context,String url, JSONObject jsonObject, RequestListener listener) {
    	RequestManager.postJson(url,context, jsonObject, listener);
    }
    /**GET JSON 请求
     * @param url
     * @param jsonObject 请求参数
     * @param listener 返回参数回传
     */
    public static <T>void getJson(Context context,String url,Class<T> classOfT,JSONObject jsonObject, RequestJsonListener<T> listener) {
    	RequestManager.getJson(url,context,classOfT, jsonObject, listener);
    }
    
    /**
     * Byte-array values are passed on as they are; what RequestManager builds from them is decided
     * there.
     */
    public static <T> void post2(Context context,String url,Class<T> classOfT,Map<String,byte[]> p, RequestJsonListener<T> listener){
    	RequestManager.post2(url,context,classOfT, p, listener);
    }
    
    /**
     * Takes no Context, unlike the other forwards.
     */
    public static <T> void post3(String url,String p, RequestListener listener){
    	RequestManager.post3(url, p, listener);
    }
    
    public static RequestParams getPostParameter(String opact,JSONObject object){
    	// A null object becomes a fresh one; a non-null object is changed in place, and existing
    	// keys with these names are overwritten.
    	if(object ==null){
    		object = new JSONObject();
    	}
    	RequestParams ps = new RequestParams();
        try {
        	object.put("version", DLApplication.getInstance().getVersionName());
               object.put("opact", opact);
               // Platform is always sent as the fixed string "2".
               object.put("platform", "2");
               object.put("umeng_device", DLApplication.getInstance().getUmengDevice());
               object.put("imei", DLApplication.getInstance().getIMEI());
            	   // Every CR and LF character is stripped from the ciphertext so it is sent as a
            	   // single-line form value.
            	   String deStr =AES.encrypt(object.toString(), Constants.AESKEY).replaceAll("\r|\n", "");
            	   ps.put("enData", deStr);
               // The version is sent both inside the encrypted payload and in clear text.
               ps.put("version", DLApplication.getInstance().getVersionName());
              
               
           } catch (Exception e) {
               // On any failure the params filled so far are returned, possibly without "enData".
               e.printStackTrace();
           }
		return ps;
    }
    
    /**
     * Same as the overload above, but it also records opact and the plaintext JSON on the
     * callback.
     */
    public static RequestParams getPostParameter(String opact,JSONObject object,HttpCallback httpCallback){
    	if(object ==null){
    		object = new JSONObject();
    	}
    	RequestParams ps = new RequestParams();
        try {
        	object.put("version", DLApplication.getInstance().getVersionName());
               object.put("opact", opact);
               object.put("platform", "2");
               object.put("umeng_device", DLApplication.getInstance().getUmengDevice());
               object.put("imei", DLApplication.getInstance().getIMEI());
               // Called after every key is added, so the callback holds the complete unencrypted
               // payload.
               httpCallback.setParam(opact, object.toString());
            	   String deStr =AES.encrypt(object.toString(), Constants.AESKEY).replaceAll("\r|\n", "");
            	   ps.put("enData", deStr);
               ps.put("version", DLApplication.getInstance().getVersionName());
              
               
           } catch (Exception e) {
               e.printStackTrace();
           }
		return ps;
    }

    public static String decryptResponse(String response) {
        // Stays "" when the response is not JSON or has no "en_data" key.
        String responseEnData = "";
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("en_data")) {
                String responseResult = AES.decrypt(jsonObject.getString("en_data"), Constants.DESKEY);
                responseEnData = Utils.decodeUnicode(responseResult);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return responseEnData;
    }
}
