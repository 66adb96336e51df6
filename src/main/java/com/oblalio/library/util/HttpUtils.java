/*
 * HTTP helpers built on the Apache HttpClient bundled with Android. get and postForm block, build
 * a new DefaultHttpClient per call, return the body as a String and shut the client down in a
 * finally block. The async methods start AsyncTask subclasses that call these and report through
 * callbacks. postForm returns "0" or "1" on timeouts so HttpPostTask can tell them from a normal
 * body.
 */
package com.oblalio.library.util;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.oblalio.library.callback.ObjectCallback;
import com.oblalio.library.callback.ProgressCallback;
import com.oblalio.library.callback.StringCallback;
import com.oblalio.library.callback.UploadCallback;

public final class HttpUtils {
	
	public static void getAsync(String url, UploadCallback callback) {
		new HttpGetTask(callback, url).execute();
	}
	
	/**
	 * Wraps the ObjectCallback, file path and payload in a FileUploadCallback and issues the GET
	 * through getAsync.
	 */
	public static void getAsyncWithPayload(String url, final String filePath, final ObjectCallback callback, final Object payload) {
		UploadCallback uploadCallback = new FileUploadCallback(filePath, callback, payload );
		getAsync(url, uploadCallback);
	}
	
	/**
	 * Blocking, so call it off the UI thread. Returns the body only for status 200; any other
	 * status or a protocol or I/O exception yields "".
	 */
	public static String get(String url) {
		String result = "";
		HttpGet get = new HttpGet(url);
		BasicHttpParams httpParams = new BasicHttpParams();// 声明一个请求参数实例对象
		DefaultHttpClient client = new DefaultHttpClient();
		// Values are milliseconds: 33 s to connect, 16 s between reads.
		HttpConnectionParams.setConnectionTimeout(httpParams, 33000);
		HttpConnectionParams.setSoTimeout(httpParams, 16000);
		client.setParams(httpParams);
		// get请求httpclient对象发起请求,返回一个响应对象
		try {
			// 获得响应对象
			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity());
			}

		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} finally {
			// Runs even when execute throws; the client is never reused.
			client.getConnectionManager().shutdown();
			get.abort();
		}
		return result;
	}
	
	public static void downloadFile(String url, final String filePath, final ProgressCallback callback) {	
		new DownloadTask(callback, filePath, url).execute();
	}
	
	public static void postAsync(String url, Map params, StringCallback callback) {
		new HttpPostTask(callback, url, params).execute();
	}
	
	/**
	 * Blocking form POST. Returns the body on status 200, "0" on connect timeout, "1" on read
	 * timeout, " " for a null url or postData, else "".
	 */
	public static String postForm(String url, final Map postData) {
		String output = "";
		Boolean hasReceived = false;
		if (url != null && postData != null) {
			url = url.replaceAll("\\r\\n", "");
			int tiemout = 11000;
			BasicHttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, tiemout);
			HttpConnectionParams.setSoTimeout(httpParameters, tiemout);

			HttpPost httpPost = new HttpPost(url);

			DefaultHttpClient httpClient = new DefaultHttpClient();
			httpClient.setParams(httpParameters);

			List<NameValuePair> formParams = new ArrayList<NameValuePair>();
			Set keySet = postData.entrySet();
			if (keySet != null) {
				for (Iterator it = keySet.iterator(); it.hasNext();) {
					Entry entry = (Entry) it.next();
					String key = (String) entry.getKey();
					Object obj = entry.getValue();
					// A null key returns "" before any request is sent; a null value is sent as an
					// empty string.
					if (key == null) {
						Log.e("hc_post", "2");
						return "";
					} else if (obj == null) {
						obj = "";
					}
					formParams.add(new BasicNameValuePair(key, obj.toString()));
				}
				try {
					// Pairs are URL-encoded as UTF-8 into an application/x-www-form-urlencoded
					// body.
					UrlEncodedFormEntity urlEntity = new UrlEncodedFormEntity(
							formParams, HTTP.UTF_8);
					httpPost.setEntity(urlEntity);

					HttpResponse response = httpClient.execute(httpPost);
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						output = EntityUtils.toString(response.getEntity());
						JSONObject jobj = JsonUtils.parse(output);
						if (jobj != null) {
							try {
								String status = jobj.getString("status");
								if (status.equals("0")
										|| status.equals("-1")) {
									hasReceived = true;
								}
							} catch (JSONException e1) {
							}
						}
					}
				} catch (ConnectTimeoutException e) {
					// These catches must stay ahead of the IOException catch, since both are
					// IOException subtypes and Java rejects a subclass catch after its superclass.
					return "0";
				} catch (SocketTimeoutException e) {
					return "1";
				} catch (UnsupportedEncodingException e) {
				} catch (ParseException e) {
				} catch (IOException e) {
				} catch (Exception e) {
				} finally {
					// Also runs on the "0" and "1" timeout returns.
					httpClient.getConnectionManager().shutdown();
					httpPost.abort();
				}
			} else {
				Log.e("hc_post", "1");
			}
		} else {
			// A single space rather than "", so HttpPostTask sees a non-empty result and passes it
			// to onResult.
			output = " ";
			Log.e("hc_post", "0");
		}
		return output;
	}

}
