/*
 * Runs on an executor to handle a message that ServerMessageReceiver reports. It loads the stored
 * message and marks it sent. For session uuid 1 or -2, it then requests the sender's user info, or
 * broadcasts the message state when that user is already stored. Any exception is printed and ends
 * the task.
 */
package com.oblalio.group.service;

import android.util.Log;

import com.oblalio.group.bean.SelectableMessage;
import com.oblalio.group.dao.UserInfoDao;
import com.oblalio.group.util.MessageStore;

/**
 * 收广播
 *
 */
final class ServerMessageTask implements Runnable {

    final ServerMessageReceiver receiver;
    final String userId;
	
	ServerMessageTask(final ServerMessageReceiver receiver, final String userId) {
		this.receiver = receiver;
		this.userId = userId;
	}

	@Override
    public final void run() {

		try {
			// The lookup key is the userId field, as given.
			SelectableMessage msg = MessageStore.getMessageById(receiver.service.getApplicationContext(), userId);
			if (msg != null) {
				MessageStore.markSendOk(receiver.service.getApplicationContext(), (long) msg.getMessageId());
				// Integer.valueOf throws for a null or non-numeric session uuid, which skips the
				// rest of the task after markSendOk has already run.
				String strSuuid = msg.getSessionUuid();
				// add a filter of getting data of the current session
				if (Integer.valueOf(strSuuid) == 1 || Integer.valueOf(strSuuid) == -2) {
					if (!UserInfoDao.userExists(receiver.service.getApplicationContext(), msg.getSendUserId())) {// 没有该用户信息，需要请求
						receiver.service.fetchUserInfo(msg.getSendUserId(), msg.getMessageId());
					} else {// 已有该用户信息，不需要从新请求
						receiver.service.broadcastMessageState(msg);
					}
				}
				// The 200 ms pause holds the worker thread after each message that is found,
				// before the task returns.
				Thread.sleep(200);
			} else {
				Log.e("m_broadcast_recive_from_server.onReceive()", "recevie null msg");
			}
		} catch (Exception e) {
		    e.printStackTrace();
		}
	
	}
}
