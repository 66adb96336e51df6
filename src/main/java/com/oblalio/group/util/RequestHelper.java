package com.oblalio.group.util;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.library.util.HttpUtils;

import java.util.Map;

/**
 * RequestHelper.java 
 * 请求帮助类，用于发送请求
 *
 */
public final class RequestHelper {
	
	/**
	 * 发送post请求
	 * @param type 请求的服务代号
	 * @param params 请求服务器所需要的参数
	 * @param listener 回调
	 */
	public static void postWithParams(int type, Map<String, ?> params,
			FeaturedPostCallback listener){
		// Form parameters are sent asynchronously, with the result adapted for the listener by
		// GroupCallbackAdapter.
		HttpUtils.postAsync(DispatchUrls.urlFor(type), params, 
				new GroupCallbackAdapter(listener));
	}
	
	/**
	 * 发送不带参数的请求
	 * @param type 请求的服务代号
	 * @param listener 回调
	 */
	public static void postRequest(int type, FeaturedPostCallback listener){
		// Despite the name, this issues a GET without parameters, through GroupCallbackBridge
		// rather than GroupCallbackAdapter.
		HttpUtils.getAsync(DispatchUrls.urlFor(type), new GroupCallbackBridge(listener));
	}
	
}
