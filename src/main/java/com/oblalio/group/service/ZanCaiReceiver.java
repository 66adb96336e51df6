/*
 * Applies a like/dislike result broadcast to the local message table. It looks up the stored
 * message_sn that equals either the numeric messageId or the messageSn within session uuid 1, then
 * calls MessageStore.updateMessageContent with the new content and a flag for whether a numeric
 * serial was found.
 */
package com.oblalio.group.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblalio.group.bean.ZanCaiBean;
import com.oblalio.group.db.DbManager;
import com.oblalio.group.util.MessageStore;
import com.oblalio.library.util.DeviceUtils;

/**
 * 点踩结果
 *
 */
final class ZanCaiReceiver extends BroadcastReceiver {

	final c_service_message_handle service;
	
	ZanCaiReceiver(final c_service_message_handle service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent data) {

		/** 点赞回复 **/
		ZanCaiBean zanCaiBean = (ZanCaiBean) data.getSerializableExtra("c_bean_zan_cai_notifycation");
		int messageId = zanCaiBean.getMessageId();
		String messageSn = zanCaiBean.getMessageSn();
		String content = zanCaiBean.getContent();

		// 转义单引号，防止拼接SQL出错
		String safeMessageSn = messageSn == null ? null : messageSn.replace("'", "''");

		// 通过临时id(messageSn)取出该条记录的messageid
		String sql = "select message_sn from message where ( message_sn = '" + messageId + "'    or  message_sn = '" + safeMessageSn + "')  and message_session_uuid = 1 ";

		// Doubling quotes turns ab'c into ab''c, so the value stays inside its quoted literal; a
		// null messageSn is concatenated as the text null.
		String itemMessageid = DbManager.queryString(service, sql);

		// A numeric result is passed with true; any other returned value is passed as it is, with
		// false.
		if (DeviceUtils.isNumeric(itemMessageid)) { // 有messageid

			// 更新本地数据库
			MessageStore.updateMessageContent(service, itemMessageid, content, true, messageId);

		} else { // 无messageid

			MessageStore.updateMessageContent(service, itemMessageid, content, false, messageId);
		}
	}
}
