/*
 * Gives the notify-server command an alias and builds its request URL through
 * DispatchUrls.buildQuery.
 */
package com.oblalio.group.comm;

import java.util.HashMap;

/**
 * 推送通道（通知服务器）地址的请求，与 DispatchUrls 同一服务器地址
 */
public final class ApiUrls {
	/** 取当前用户的通知服务器地址，返回 current_message_notify_svr_for_sub */
	public static final Integer GET_NOTIFY_SERVER = DispatchUrls.command605;

	public static String build(int command, HashMap params) {
		return DispatchUrls.buildQuery(command, params);
	}
}
