/*
 * Handles the server reply for one uploaded picture of a MessageBean, identified by its index. A
 * reply whose cmd contains 100 stores the returned url in sharedPictures, and the last index marks
 * the message sent, posts a TimestampBean on EventBus, records the upload state and calls
 * finishSending. It may also send the original-image address to the server and then hand the
 * message to uploadAttachments. Empty replies, exceptions and onObjectResult all go to
 * onUploadFailed.
 */
package com.oblalio.group.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.oblalio.group.bean.MessageBean;
import com.oblalio.group.bean.TimestampBean;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.comm.SyncConfig;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.group.util.MessageStore;
import com.oblalio.library.callback.ObjectCallback;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.HttpUtils;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.PreferenceUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class UploadCallback implements ObjectCallback {

    final c_service_message_handle service;
    final int index;
    final MessageBean picMessage;
    final Context context;
    final String[] urls;
    final String originalUrl;
    UploadCallback(final c_service_message_handle service, final int index, final MessageBean picMessage, final Context context, final String[] urls, final String originalUrl) {

        this.service = service;
        this.index = index;
        this.picMessage = picMessage;
        this.context = context;
        this.urls = urls;
        this.originalUrl = originalUrl;
    }
    /**
     * Long results are ignored by this callback.
     */
    @Override
    public final void onLongResult(Long LongResult) {

    }

    @Override
    public final void onStringObjectResult(String s_ok, Object object) {

		Log.d("upload_file", "上传文件完成---->  s_ok=" + s_ok);
		// The bean that is written to and reported on is the callback's object argument, while the
		// completion check and the stored id use the picMessage field.
		MessageBean message = (MessageBean) object;
		try {
			if (s_ok != null && s_ok.length() > 0) {
				JSONObject entity = JsonUtils.parse(s_ok);
				String cmd = null;
				if (entity != null) {
					cmd = entity.getString("cmd");
				}
				// contains matches anywhere in the text, so 100 passes and so does a value such as
				// 1001. Any other cmd, or a reply that parses to null, leaves the message
				// untouched and reports no failure.
				if (cmd != null && cmd.contains("100")) {
					JSONObject content = new JSONObject(entity.getString("content"));
					String thumbUrl = content.getString("url");
					// The size is discarded, but a missing or non-integer file_size throws, and
					// the catch then reports the upload as failed.
					content.getInt("file_size");
					message.sharedPictures[index] = thumbUrl;
					// Completion is signalled once the last picture's upload has succeeded.
					if (index == picMessage.getLocalPictures().length - 1) {
						// save the sent message
						MessageStore.markSendOk(service.getApplicationContext(), (long) picMessage.getLocalId());
						// notify the activity that a message has been sent
						EventBus.getDefault().post(new TimestampBean(picMessage.getLocalId()));
						Log.d("c_service_message_handle", "所有图片上传完成");
						PreferenceUtils.putString(service, SyncConfig.uploadStateKey, "1");
						c_service_message_handle.finishSending(context, String.valueOf(picMessage.getLocalId()));
						// 上传完成
					}
					// save the original image url to the server
					if (!TextUtils.isEmpty(thumbUrl) && null != urls[0] && null != urls[1] && !urls[1].equals(originalUrl)) {
						// The address is saved only when the thumbnail url is non-empty, both
						// entries of urls are set, and urls[1] differs from originalUrl. pic_info
						// joins the md5 of the thumbnail url and urls[0] with a caret.
						Map<String, String> values = new HashMap<String, String>();
						values.put("userid", LoginUtil.getUserId(context));
						values.put("group_id", message.getReceiveGroupId());
						values.put("pic_info", DeviceUtils.md5Hex(thumbUrl) + "^" + urls[0]);
						HttpUtils.postAsync(DispatchUrls.urlFor(DispatchUrls.weme_cmd_base_new_upload_file_2.intValue()), values, new BigPicSaveCallback(this));
					}
					// This runs after the completion block, so for the last picture it comes after
					// finishSending.
					if (urls[1] != null) {
						service.uploadAttachments(context, message);
					}
				}
			} else { // null == s_ok || s_ok.length() <= 0

				// A null or empty reply counts as a failure, as do exceptions caught below.
				c_service_message_handle.onUploadFailed(service, context, message);
			}

		} catch (Exception e) {
		    c_service_message_handle.onUploadFailed(service, context, message);
		}
    }

	@Override
	public final void onObjectResult(Object objResult) {

		// This result path always reports failure for the message passed in.
		MessageBean message = (MessageBean) objResult;
		c_service_message_handle.onUploadFailed(service, context, message);
	}
}
