/*
 * Callback for handing notification beans over either as a batch or one at a time.
 */
package com.oblalio.group.util;

import com.oblalio.group.bean.NotifyBaseBean;

import java.util.List;

public interface MessageListener {
	void onMessages(List<NotifyBaseBean> messages);

	void onMessage(final NotifyBaseBean message);
}
