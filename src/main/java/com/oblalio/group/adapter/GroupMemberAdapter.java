/*
 * List adapter for a group's muted members: each row shows a BlockerInfo's avatar, nickname and
 * signature, and only the first row carries a section header. Rows reuse inflated views through a
 * GroupMemberHolderB kept in the view tag. A tap opens the member's user space; a long press
 * offers lifting the ban, and a successful unban removes the member from the list held here.
 */
package com.oblalio.group.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.oblalio.group.group.model.BlockerInfo;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;

import java.util.List;

/**
 * 禁言列表适配器
 */
public final class GroupMemberAdapter extends BaseAdapter {
	
	Context context;
	
	/**
	 * keyword holds the group id passed as mid; currentUid is the signed-in user's id, read once
	 * here; both go with the unban request.
	 */
	String keyword, currentUid;
	
	/**
	 * List of BlockerInfo shared with the caller; a successful unban removes entries from it
	 * directly.
	 */
	List members;
	
	protected ImageLoader imageLoader;
	
	protected DisplayImageOptions displayOptions;
	
	/**
	 * One listener per adapter, but its record of faded URIs is static, so an avatar fades only
	 * once across all of them.
	 */
	protected ImageLoadingListener displayListener = new BlockerAvatarFadeListener();

	/**
	 * 構造函數
	 * */
	public GroupMemberAdapter(final Context context, final String mid, final List members) {
		this.context = context;
		this.keyword = mid;
		this.currentUid = LoginUtil.getUserId(context);
		this.members = members;

		/*圖片加載功能*/
		imageLoader = ImageLoader.getInstance();
		// The default head drawable covers loading, empty URI and failure; radius 0 gives square
		// corners; images are cached in memory and on disk and decoded as RGB_565.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(
				R.drawable.comm_default_head).showImageForEmptyUri(
				R.drawable.comm_default_head).showImageOnFail(
				R.drawable.comm_default_head).displayer(
				new RoundedBitmapDisplayer(0)).cacheOnDisk(
				true).cacheInMemory(
				true).bitmapConfig(
				Bitmap.Config.RGB_565).imageScaleType(
				ImageScaleType.EXACTLY_STRETCHED).build();
	}
	
	@Override
	public final int getCount() {
		return this.members.size();
	}
	
	/**
	 * 获取事项数据
	 * @param position 指定下標
	 * @return BlockerInfo 指定对象
	 * */
	private BlockerInfo getMember(final int position) {
		// Unchecked cast: an element that is not a BlockerInfo throws ClassCastException here.
		return (BlockerInfo) this.members.get(position);
	}
	
	@Override
	public final Object getItem(final int position) {
		return this.getMember(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View parentView, final ViewGroup parent) {
		final BlockerInfo member = this.getMember(position);

		GroupMemberHolderB holder = null;
		// No recycled row, so inflate one and cache its child views in a holder; later binds of
		// this view skip findViewById.
		if (parentView == null) {
			parentView = LayoutInflater.from(this.context).inflate(
					R.layout.item_group_member, null);
			
			holder = new GroupMemberHolderB(this, (byte) 0);
			holder.categoryLayout = parentView.findViewById(R.id.item_gm_ll_category);
			holder.categoryText = (TextView) parentView.findViewById(R.id.item_gm_tv_category);
			holder.avatarImage = (ImageView) parentView.findViewById(R.id.item_gm_iv_avatar);
			holder.nicknameText = (TextView) parentView.findViewById(R.id.item_gm_tv_nickname);
			holder.signatureText = (TextView) parentView.findViewById(R.id.item_gm_tv_signature);
			holder.itemView = parentView.findViewById(R.id.item_gm_rl_item);

			parentView.setTag(holder);
		} else {
			holder = (GroupMemberHolderB) parentView.getTag();
		}
		// Only position 0 shows the header; every other row hides it, which also clears it from a
		// recycled former first row.
		if (position == 0) {
			holder.categoryLayout.setVisibility(View.VISIBLE);
			holder.categoryText.setText(this.context.getString(R.string.group_blockerlist_title_hint));
		} else {
			holder.categoryLayout.setVisibility(View.GONE);
		}
		
		imageLoader.displayImage(member.avatar, holder.avatarImage, displayOptions, displayListener);
		holder.nicknameText.setText(member.nickname);
		holder.signatureText.setText(member.signature);
		
		// Listeners are rebuilt on each bind so a recycled row acts on the member it now shows,
		// not the one it was built for.
		holder.itemView.setOnClickListener(new GroupMemberClickListener(this, member));
		holder.itemView.setOnLongClickListener(new GroupMemberLongClickListener(this, member));

		return parentView;
	}
}
