/*
 * Plain holder of the views of one chat row: the post (top fields) and up to two replies (replay1,
 * replay2), plus vote, reply, send-state and image controls. Fields are package-private and filled
 * directly by the row that inflates the layout.
 */
package com.oblalio.group.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblalio.group.at.view.CallOtherTextView;

/**
 * 群聊列表一行（帖子 + 最近两条回复）的控件
 */
final class ChatMessageHolder {
	ImageView subEmotion;
	RelativeLayout topLayout, middleLayout, middle2Layout;
	LinearLayout bottomLayout;
	TextView topNameView, replay1NameView, replay2NameView;
	TextView topTimeView, replay1TimeView, replay2TimeView;
	CallOtherTextView topText, replay1Text, replay2Text;
	LinearLayout zanLayout, chaLayout, replayLayout;
	TextView zanText, chaText, replayText;
	View topImageLayout;
	ImageView headImage, replay1HeadImage, replay2HeadImage;
	TextView replay1PlaceView, replay2PlaceView;
	ImageView mainImage;
	LinearLayout multiImageLayout;
	/**
	 * Fixed at nine image slots, so picture indexes must stay below 9.
	 */
	final ImageView[] multiImages = new ImageView[9];
	ImageView replay1Emotion, replay2Emotion, replay1EmotionText, replay2EmotionText;
	final LinearLayout[] imageLayouts = new LinearLayout[3];
	ImageView threePoint, zanImage, caiImage;
	ProgressBar sendingProgress;
	ImageView sendFailedSub, sendFailedReply1, sendFailedReply2;
	ImageView eliteImage;
}
