/*
 * Collects form fields in the order they are added and turns them into a URL-encoded UTF-8 request
 * body.
 */
package com.sl.yingmi.volley;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Form fields sent as an application/x-www-form-urlencoded UTF-8 body.
 */
public class RequestParams {
	/**
	 * A list rather than a map, so putting a key twice sends it twice, in insertion order.
	 */
	private final List<NameValuePair> params = new ArrayList<NameValuePair>();

	public void put(String key, String value) {
		params.add(new BasicNameValuePair(key, value));
	}

	public HttpEntity getEntity() {
		// Each call builds a new entity from the list as it is now, so fields put later show up in
		// later entities.
		return new UrlEncodedFormEntity(params, Charset.forName("UTF-8"));
	}
}
