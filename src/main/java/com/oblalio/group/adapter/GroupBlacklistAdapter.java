/*
 * Lists a group's blacklisted members in the shared member row layout, with an explanatory header
 * on the first row only. Each bind attaches a fresh click listener and a fresh long-click
 * listener, each holding this adapter and that row's BlacklistInfo. A tap opens the member's user
 * space; a long press goes to BlacklistLongClickListener. The listeners use the package-private
 * fields below, so those fields form part of this adapter's contract with them.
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
import com.oblalio.group.group.model.BlacklistInfo;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;

import java.util.List;

/**
 * Adapter for a group's blacklist. userId is the logged-in user, as needed by the remove request.
 */
public final class GroupBlacklistAdapter extends BaseAdapter {
    /**
     * Package-private so the row listeners in this package can read it.
     */
    Context context;
    /**
     * userId is looked up once in the constructor; groupId is stored as given.
     */
    String userId, groupId;
    /**
     * A raw list expected to hold only BlacklistInfo; getMember casts each element.
     */
    List members;

    protected ImageLoader imageLoader;
    protected DisplayImageOptions displayOptions;
    /**
     * GroupAvatarFadeListener is set here as the image display listener.
     */
    protected ImageLoadingListener displayListener = new GroupAvatarFadeListener();

    @Override
    public final Object getItem(int i) {
        return getMember(i);
    }

    public GroupBlacklistAdapter(Context context, String groupId, List members) {
        this.context = context;
        this.groupId = groupId;
        this.userId = LoginUtil.getUserId(context);
        this.members = members;
        this.imageLoader = ImageLoader.getInstance();
        // Uses comm_default_head for loading, empty and failed avatars, and caches them both in
        // memory and on disk.
        this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.comm_default_head).showImageForEmptyUri(R.drawable.comm_default_head).showImageOnFail(R.drawable.comm_default_head).
                displayer(new RoundedBitmapDisplayer(0)).
                cacheOnDisk(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
    }

    @Override
    public final int getCount() {
        return this.members.size();
    }

    private BlacklistInfo getMember(int i) {
        return (BlacklistInfo) this.members.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GroupMemberHolder holder;
        BlacklistInfo member = getMember(position);

        if (convertView == null) {
            // Inflated without a parent, so the item root's layout params are not applied.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_group_member, null);
            holder = new GroupMemberHolder(this, (byte) 0);
            // The row layout is shared with GroupMemberListAdapter. This adapter fills only these
            // views and leaves group_member_frist_view as the layout defines it.
            holder.categoryLayout = convertView.findViewById(R.id.item_gm_ll_category);
            holder.categoryText = (TextView) convertView.findViewById(R.id.item_gm_tv_category);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.item_gm_iv_avatar);
            holder.nicknameText = (TextView) convertView.findViewById(R.id.item_gm_tv_nickname);
            holder.signatureText = (TextView) convertView.findViewById(R.id.item_gm_tv_signature);
            holder.itemView = convertView.findViewById(R.id.item_gm_rl_item);
            convertView.setTag(holder);
        } else {
            holder = (GroupMemberHolder) convertView.getTag();
        }
        // Only the first row shows the category header explaining the blacklist.
        if (position == 0) {
            holder.categoryLayout.setVisibility(View.VISIBLE);
            holder.categoryText.setText("黑名单用户被移出群并且不能加入");
        } else {
            holder.categoryLayout.setVisibility(View.GONE);
        }
        // A null or empty avatar shows the default head through showImageForEmptyUri.
        this.imageLoader.displayImage(member.avatar, holder.avatarView, this.displayOptions, this.displayListener);
        holder.nicknameText.setText(member.nickname);
        // The signature is always set and stays visible even when empty, unlike
        // GroupMemberListAdapter, which hides an empty one.
        holder.signatureText.setText(member.signature);
        // The listeners capture the member object rather than the position, so a later removal
        // still targets the right user.
        holder.itemView.setOnClickListener(new BlacklistMemberClickListener(this, member));
        holder.itemView.setOnLongClickListener(new BlacklistLongClickListener(this, member));
        return convertView;
    }
}
