/*
 * Builds POST requests whose response body is parsed into a plain String. Each constructor picks
 * one body: an url-encoded form from a map, one form field carrying the encrypted API body, the
 * API body sent as a raw string, or a prepared multipart body. Any exception while building the
 * body is printed and swallowed, so the request object still exists but may carry no body.
 */
package com.beltaro.http;

import android.text.TextUtils;

import com.litesuits.http.data.NameValuePair;
import com.litesuits.http.parser.DataParser;
import com.litesuits.http.parser.impl.StringParser;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.content.StringBody;
import com.litesuits.http.request.content.UrlEncodedFormBody;
import com.beltaro.baseclass.ApiRequestUrl;
import com.beltaro.baseclass.RawRequestParams;
import com.beltaro.util.ParamEncryptor;

import java.util.LinkedList;
import java.util.Map;

public class PostRequest<T> extends AbstractRequest<String> {

	private  LinkedList<NameValuePair> list;

	public PostRequest(String url, Map<String, String> map) {
		super(url);
		try {
			if(list==null){
				list = new LinkedList<NameValuePair>();
			}
			for (String key : map.keySet()) {
				// Null and empty values are both sent as an empty string, so every map key appears
				// in the form.
				if (!TextUtils.isEmpty(map.get(key))) {
					list.add(new NameValuePair(key, map.get(key)));
				} else {
					list.add(new NameValuePair(key, ""));
				}

			}

			this.setHttpBody(new UrlEncodedFormBody(list));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public PostRequest(ApiRequestUrl params) {
		super(params.getFullUrl());
		try {
			if(list==null){
				list = new LinkedList<NameValuePair>();
			}
			// The whole API body travels as a single encrypted form field named "parameters".
			list.add(new NameValuePair("parameters", ParamEncryptor.encrypt(params
					.getBody(), "12345678")));
			setHttpBody(new UrlEncodedFormBody(list));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The type argument only selects this overload; its value is never read.
	 */
	public PostRequest(ApiRequestUrl params, String type) {
		super(params.getFullUrl());
		try {
			setHttpBody(new StringBody(params.getBody()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public PostRequest(RawRequestParams params) {
		super(params.getFullUrl());
		try {
			setHttpBody(params.getMultipartBody());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * StringParser hands listeners the raw response text, which StringHttpListener then reads as a
	 * JSON envelope.
	 */
	@Override
	public DataParser<String> createDataParser() {
		return new StringParser();
	}

}
