package com.oblalio.group.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.b.a.b.f_2;
import com.oblalio.group.group.model.BlacklistInfo;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;

import java.util.List;

/**
 * Adapter for a group's blacklist. userId is the logged-in user, as needed by the remove request.
 */
public final class GroupMemberAdapter3 extends BaseAdapter {
    Context context;
    String userId, groupId;
    List members;

    protected f_2 imageLoader;
    protected d_2 displayOptions;
    /**
     * GroupAvatarFadeListener is set here as the image display listener.
     */
    protected com.b.a.b.f.a_2 displayListener = new GroupAvatarFadeListener();

    @Override
    public final Object getItem(int i) {
        return getMember(i);
    }

    public GroupMemberAdapter3(Context context, String groupId, List members) {
        this.context = context;
        this.groupId = groupId;
        this.userId = LoginUtil.getUserId(context);
        this.members = members;
        this.imageLoader = f_2.a();
        this.displayOptions = new e_2().a(R.drawable.comm_default_head).b(R.drawable.comm_default_head).c(R.drawable.comm_default_head).
                a(new com.b.a.b.c.c(0)).
                a(true).b(true).a(Bitmap.Config.RGB_565).a(com.b.a.b.a.e.EXACTLY_STRETCHED).h();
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
        return (long) i;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GroupMemberHolder holder;
        BlacklistInfo member = getMember(position);

        if (convertView == null) {
            // Inflated without a parent, so the item root's layout params are not applied.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_group_member, null);
            holder = new GroupMemberHolder(this, (byte) 0);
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
        this.imageLoader.a(member.avatar, holder.avatarView, this.displayOptions, this.displayListener);
        holder.nicknameText.setText(member.nickname);
        holder.signatureText.setText(member.signature);
        // The listeners capture the member object rather than the position, so a later removal
        // still targets the right user.
        holder.itemView.setOnClickListener(new MemberClickListener2(this, member));
        holder.itemView.setOnLongClickListener(new BlacklistLongClickListener(this, member));
        return convertView;
    }
}
