/*
 * Keeps SDK clients and one response callback in a shared instance for authorizing and for posting
 * text, images and topic requests. The text and topic clients are created lazily from a token
 * holder built from j.a(context, "ACCESS_TOKEN") and are reused afterwards. The publish methods
 * pass the current callback field, so setCallback should run first. Image posts run on a new
 * thread through PostImageTask.
 */
package com.oblalio.group.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.oblalio.group.callback.StringResultCallback;

public final class WeiboManager {

	public static WeiboManager instance = null;

	com.tencent.weibo.sdk.android.c.a_2 callback;
	private com.tencent.weibo.sdk.android.a.g authClient;
	com.tencent.weibo.sdk.android.b.a_2 tokenHolder;
	com.tencent.weibo.sdk.android.a.c topicClient;
	com.tencent.weibo.sdk.android.a.h textClient = null;

	static String responseFormat = "json";

	public static WeiboManager getInstance() {

		// Created on first call and kept in the public static field.
		if (instance == null) {
			instance = new WeiboManager();
		}

		return instance;
	}

	public static boolean isLoggedIn(final Context context) {
		final String accessToken = com.tencent.weibo.sdk.android.a.b.j.a(
				context, "ACCESS_TOKEN");

		// Logged in only when the stored value is non-null and non-empty.
		return accessToken != null && !"".equals(accessToken);
	}

	public final void authorize(final Activity activity, final String appKey) {
		// A new holder is built from the app key on every call and authClient is replaced;
		// tokenHolder is not touched, so clients already created keep their holder.
		com.tencent.weibo.sdk.android.b.a_2 holder = new com.tencent.weibo.sdk.android.b.a_2(appKey);
		authClient = new com.tencent.weibo.sdk.android.a.g(holder);
		authClient.a(activity, responseFormat, callback);
	}

	private com.tencent.weibo.sdk.android.b.a_2 getTokenHolder(final Context context) {

		// Built only once, so a token stored later does not reach textClient or topicClient once
		// they exist.
		if (tokenHolder == null) {
			String str = com.tencent.weibo.sdk.android.a.b.j
					.a(context, "ACCESS_TOKEN");
			tokenHolder = new com.tencent.weibo.sdk.android.b.a_2(str);
		}

		return tokenHolder;
	}

	private com.tencent.weibo.sdk.android.a.h getTextClient(
			final Context context) {

		if (textClient == null) {
			textClient = new com.tencent.weibo.sdk.android.a.h(
					this.getTokenHolder(context));
		}

		return textClient;
	}

	public final void publishStatus(final Context context, final String text) {
		final com.tencent.weibo.sdk.android.a.h client = this.getTextClient(context);

		if (client != null) {

			try {
				// Results come back through the callback; exceptions thrown here are printed and
				// dropped.
				client.a(context, text, responseFormat, 0.0D, 0.0D, callback);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public final void publishStatusWithImage(final Context context, final String text,
			final Bitmap bitmap) {
		final com.tencent.weibo.sdk.android.a.h client = this.getTextClient(context);

		if (client != null) {

			try {
				// Each call starts a new thread; the try covers only creating and starting it, not
				// errors inside run.
				Thread t = new Thread(new PostImageTask(this, client, context, text,
						bitmap));
				t.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public final void publishToTopic(final Context context) {

		if (topicClient == null) {
			topicClient = new com.tencent.weibo.sdk.android.a.c(
					this.getTokenHolder(context));
		}

		topicClient = topicClient;
		topicClient.b(context, responseFormat, "demo_account", callback);
	}

	public final void setCallback(final StringResultCallback callback) {
		// Replaces the earlier callback for all later calls, including queued image posts that
		// have not run yet.
		this.callback = new WeiboCallback(this, callback);
	}
}
