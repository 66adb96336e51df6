/*
 * Holds the views of one chat row: ChatMessageAdapter looks them up once when it inflates the row
 * and stores this holder as the row's tag, so a recycled row is rebound without further view
 * lookups.
 */
package com.oblalio.group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblalio.group.at.view.CallOtherTextView;

final class ChatItemViewHolder {
	
	public ImageView sendFailedReply2;
	public View groupInfoItem;
	public ImageView recommGroupImage;
	public TextView recommGroupName;
	public ImageView groupTieEliteImage;
	public ProgressBar sendingProgress;
	public ImageView emotionImage;
	public LinearLayout textPicLayout;
	public TextView nameText;
	public TextView timeText;
	public CallOtherTextView contentText;
	public LinearLayout topLayout;
	public LinearLayout middleLayout;
	public LinearLayout middle2Layout;
	public LinearLayout bottomLayout;
	public ImageView mainImage;
	public LinearLayout multiImageLayout;
	/**
	 * Nine picture slots; the adapter's margins treat them as three per row: slots 0–2, 3–5 and
	 * 6–8.
	 */
	public ImageView[] imageViews = new ImageView[9];
	/**
	 * One layout per picture row, filled at inflation.
	 */
	public LinearLayout[] imageRowLayouts = new LinearLayout[3];
	public LinearLayout zanLayout;
	public LinearLayout caiLayout;
	public LinearLayout replyLayout;
	public TextView zanText;
	public TextView caiText;
	public TextView replyText;
	public View topImageLayout;
	public ImageView headImage;
	public ImageView morePoint;
	public ImageView zanImage;
	public ImageView caiImage;
	public ImageView sendFailedSub;
	public ImageView sendFailedReply1;

	ChatItemViewHolder() {
	}
	
	
}
