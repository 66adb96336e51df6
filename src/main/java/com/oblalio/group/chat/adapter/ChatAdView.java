/*
 * Builds and fills the two-tile ad that recommends two groups inside a group chat window.
 * getAdView inflates the layout once and caches both the view and a ChatAdHolder of its child
 * views. bindAd then fills the first tile from the draft's share group and the second from its
 * reply group, loads their pictures through the shared ImageLoader, and attaches a
 * ChatAdClickListener for slot 0 and one for slot 1. The context and groupModel fields are
 * package-visible so that the listener can show toasts and compare group ids. getAdView must run
 * before bindAd, because holder is only created there.
 */
package com.oblalio.group.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.oblalio.group.activity.chat.FadeInImageListener;
import com.oblalio.group.bean.MessageSet;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;

/**
 * 圈子 聊天窗口的 广告显示界面
 * 
 */
public final class ChatAdView {

	/**
	 * 广告视图
	 */
	private View adView;

	/**
	 * 广告ViewHolder
	 */
	private ChatAdHolder holder;

	/**
	 * 图片加载监听
	 */
	private FadeInImageListener chatHelper = new FadeInImageListener();

	/**
	 * Used for dp conversion and string lookup, and cast to Activity by ChatAdClickListener when
	 * it opens a group chat.
	 */
	Context context;

	/**
	 * 所在组的model
	 */
	GroupDetail groupModel;
	
	/**
	 * 普通图片加载
	 */
	private ImageLoader imageLoader;
	
	/**
	 * 通用图片显示选项
	 */
	private DisplayImageOptions imageOptions;

	/**
	 * 创建聊天窗口广告视图
	 * 
	 * @param context
	 *            应用上下文
	 */
	public ChatAdView(Context context, GroupDetail group) {
		this.context = context;
		this.groupModel = group;

		imageLoader = ImageLoader.getInstance();
		// Shows a gray color while loading, for an empty URI and on failure, and caches in both
		// memory and disk. RGB_565 uses two bytes per pixel instead of four and has no alpha.
		// EXACTLY_STRETCHED scales the decoded bitmap to exactly fit the target view.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.color.color_8d8d8d).showImageForEmptyUri(R.color.color_8d8d8d)
				.showImageOnFail(R.color.color_8d8d8d).cacheOnDisk(true).cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	Animation animation = null;
	MessageSet cachedData = null;

	/**
	 * 获取聊天widow下的广告视图
	 * 
	 * @param parent
	 *            应用程序上下文
	 * @return 广告视图
	 */
	public View getAdView(Context parent) {
		// Only the first call inflates, so later calls return the same view whatever context is
		// passed. With a null root, layout_* attributes on the XML root are not applied.
		if (null == adView) {
			holder = new ChatAdHolder();
			adView = LayoutInflater.from(parent).inflate(R.layout.c_chat_window_ad, null);

			holder.firstLayout = (LinearLayout)adView.findViewById(R.id.c_chat_window_first_linear);
			holder.secondLayout = (LinearLayout)adView.findViewById(R.id.c_chat_window_seconde_linear);
			holder.firstHeadImage = (android.widget.ImageView)adView
					.findViewById(R.id.c_chat_ad_head_first_img);
			holder.firstNameView = (android.widget.TextView)adView.findViewById(R.id.c_chat_ad_name_first_tx);
			holder.firstTypeView = (android.widget.TextView)adView.findViewById(R.id.c_chat_ad_type_first_tx);
			holder.secondHeadImage = (android.widget.ImageView)adView
					.findViewById(R.id.c_chat_ad_head_second_img);
			holder.secondNameView = (android.widget.TextView)adView.findViewById(R.id.c_chat_ad_name_second_tx);
			holder.secondTypeView = (android.widget.TextView)adView
					.findViewById(R.id.c_chat_ad_type_second_tx);
			holder.headFirstLayout = (LinearLayout)adView.findViewById(R.id.c_chat_ad_head_first_linear);
			holder.headSecondLayout = (LinearLayout)adView.findViewById(R.id.c_chat_ad_head_second_linear);
		}
		return adView;
	}

	/**
	 * The MessageSet most recently passed to bindAd.
	 */
	private MessageSet data;

	/**
	 * 绑定数据
	 * 
	 * @param data
	 *            数据项
	 */
	public void bindAd(MessageSet data, final int sort) {
		// If data is null, or either group is null, nothing is rebound and the views keep whatever
		// they showed before.
		this.data = data;
		if (this.data != null) {
			if (this.data.getDraft().getShareGroup() != null
					&& this.data.getDraft().getReplyGroup() != null) {

				// 广告推荐位显示
				int index = this.data.getDraft().getRecommendIndex();
				if (0 != index) {
					if (0 != index) {
						// 刷新布局控件

						int linearH = DeviceUtils.dip2px(context, 50)
								+ DeviceUtils.dip2px(context, 15)
								+ data.getDraft().getRecommendIndex();

						// Despite its name, this 10 dp value is used as the left and top margin of
						// the names and the left margin of the type labels.
						int headImageW = DeviceUtils.dip2px(context, 10);

						// A 1 dp gap: the right margin of the first head image, the left margin of
						// the second, and the bottom margin of both type labels.
						int headImageBtMagin = DeviceUtils.dip2px(context, 1);

						int nameTextTopMagin = DeviceUtils.dip2px(context, 5);

						// Each view gets its own LayoutParams instance, so margins set for one
						// side do not change the other.
						LinearLayout.LayoutParams famiLiner = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, linearH);

						LinearLayout.LayoutParams ItmeFamiLiner = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, linearH);

						LinearLayout.LayoutParams headFamiLiner = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, index);

						LinearLayout.LayoutParams ItmeHeadFamiLiner = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, index);

						LinearLayout.LayoutParams namelineFamiLiner = new LinearLayout.LayoutParams(index,
								LinearLayout.LayoutParams.WRAP_CONTENT);

						LinearLayout.LayoutParams nameItmelineFamiLiner = new LinearLayout.LayoutParams(index,
								LinearLayout.LayoutParams.WRAP_CONTENT);

						// These params only take effect if the type labels sit directly inside
						// RelativeLayouts. ALIGN_PARENT_BOTTOM pins each label to the bottom of
						// its tile.
						RelativeLayout.LayoutParams rlFamiLiner = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

						RelativeLayout.LayoutParams rlItmelineFamiLiner = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

						headFamiLiner.setMargins(0, 0, headImageBtMagin, 0);
						ItmeHeadFamiLiner.setMargins(headImageBtMagin, 0, 0, 0);

						namelineFamiLiner.setMargins(headImageW, headImageW, 0, 0);
						nameItmelineFamiLiner.setMargins(headImageW, headImageW, 0, 0);

						rlFamiLiner.setMargins(headImageW, 0, 0, headImageBtMagin);
						rlItmelineFamiLiner.setMargins(headImageW, 0, 0, headImageBtMagin);

						rlFamiLiner.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						rlItmelineFamiLiner.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

						holder.firstNameView.setLayoutParams(namelineFamiLiner);

						holder.firstTypeView.setLayoutParams(rlFamiLiner);

						holder.secondNameView.setLayoutParams(nameItmelineFamiLiner);

						holder.secondTypeView.setLayoutParams(rlItmelineFamiLiner);

						holder.firstHeadImage.setLayoutParams(headFamiLiner);
						holder.headFirstLayout.setGravity(Gravity.CENTER_HORIZONTAL);
						holder.headFirstLayout.setLayoutParams(famiLiner);

						holder.secondHeadImage.setLayoutParams(ItmeHeadFamiLiner);
						holder.headSecondLayout.setLayoutParams(ItmeFamiLiner);
						holder.headSecondLayout.setGravity(Gravity.CENTER_HORIZONTAL);
					}
				}
				//普通图片加载
				imageLoader.displayImage(this.data.getDraft().getShareGroup().getGroupPicUrl(),
						holder.firstHeadImage, imageOptions, chatHelper);
				
				// The first tile shows the share group's name and title, and the second shows the
				// reply group's.
				holder.firstNameView.setText(this.data.getDraft().getShareGroup().getGroupName());
				holder.firstTypeView.setText(this.data.getDraft().getShareGroup().getGroupTitle());
				
				//普通图片加载
				imageLoader.displayImage(this.data.getDraft().getReplyGroup().getGroupPicUrl(),
						holder.secondHeadImage, imageOptions, chatHelper);
				
				holder.secondNameView.setText(this.data.getDraft().getReplyGroup().getGroupName());
				holder.secondTypeView.setText(this.data.getDraft().getReplyGroup().getGroupTitle());

				// 设置两个广告的监听事件
				holder.firstLayout.setOnClickListener(new ChatAdClickListener(this, 0, sort, data));
				holder.secondLayout.setOnClickListener(new ChatAdClickListener(this, 1, sort, data));
			}
		}
	}
}
