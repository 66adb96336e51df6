/*
 * Binds a list of UserProfile entries to fans/follow rows and reuses inflated rows through a
 * FansFollowViewHolder kept in each view's tag. Each bind sets the name, signature and avatar.
 * Depending on the screen type and the user's attention flag, it also sets the follow button, the
 * relationship icon and the row background. Every bind attaches a new FollowClickListener for that
 * position. Its callback updates this same list and calls notifyDataSetChanged to redraw.
 */
package com.oblalio.group.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblalio.group.bean.UserProfile;
import com.oblalio.group.log.ImageDisplayUtils;
import com.oblalio.im.R;

import java.util.List;

public final class FansFollowAdapter extends BaseAdapter {

    /**
     * FollowClickListener also reads the logged-in user from this activity, and
     * FollowResultCallback casts it to c_user_fans_or_follow.
     */
    Activity activity;
    private LayoutInflater inflater;
    /**
     * Raw list whose elements are cast to UserProfile on every access; its size is the row count.
     */
    List list;
    /**
     * Screen mode: "4" switches rows to the add-friend status display, and any other value shows
     * follow state by attention flag. The constructor always replaces this default.
     */
    private String type = "1";
    /**
     * When true, the signature line is hidden whatever its content.
     */
    private boolean hideExtra = false;

    public FansFollowAdapter(Activity activity, List list, String type, boolean hideExtra) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.list = list;
        this.type = type;
        this.hideExtra = hideExtra;
    }

    @Override
    public final int getCount() {
        return list.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        FansFollowViewHolder holder = null;

        // A null convertView means no row is available for reuse, so the layout is inflated and
        // its child views are looked up once and cached in the tag. Otherwise the cached holder is
        // reused.
        if (convertView == null) {
            holder = new FansFollowViewHolder(this);

            // Inflated with no parent, so the layout's root is not measured against the list when
            // it is created.
            convertView = this.inflater.inflate(R.layout.fans_or_follow_adapter, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.fans_follow_head_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.fans_follow_tv_username);
            holder.extraText = (TextView) convertView.findViewById(R.id.fans_follow_tv_extra);
            holder.addButton = (Button) convertView.findViewById(R.id.fans_follow_btn_add);
            holder.addImage = (ImageView) convertView.findViewById(R.id.fans_follow_img_add);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.contact_list_item_layout);

            convertView.setTag(holder);
        } else {
            holder = (FansFollowViewHolder) convertView.getTag();
        }

        if (((UserProfile) list.get(position)).getNickname() != null) {
            holder.nameText.setText(((UserProfile) list.get(position)).getNickname());
        }

        // Outside hideExtra, TextUtils.isEmpty treats both null and "" as empty, so either hides
        // the signature line.
        if (hideExtra) {
            holder.extraText.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(((UserProfile) list.get(position)).getSignature())) {
            holder.extraText.setVisibility(View.GONE);
        } else {
            holder.extraText.setVisibility(View.VISIBLE);
            holder.extraText.setText(((UserProfile) list.get(position)).getSignature());
        }

        ImageDisplayUtils.displayHead(holder.avatar, ((UserProfile) list.get(position)).getAvatarUrl(), true);
        // Every mode except "4" chooses the button, icon and background from the attention flag. A
        // flag outside "1", "2" and "3" changes none of them.
        if (!"4".equals(type)) {
            if ("1".equals(((UserProfile) list.get(position)).getAttentionFlag())) { // 加关注
                holder.addButton.setVisibility(View.VISIBLE);
                holder.addImage.setImageResource(R.drawable.add_follow_other_img);
                // A balance of exactly "1" selects the highlighted system background. A null
                // balance or any other value gets the white/green selector.
                if (((UserProfile) list.get(position)).getBalance() != null && "1".equals(((UserProfile) list.get(position)).getBalance())) {
                    holder.layout.setBackgroundResource(R.drawable.group_notify_center_system_bg);

                } else {
                    holder.layout.setBackgroundResource(R.drawable.list_view_white_green_selector);
                }
            }

            // Flag "2" only hides the button and sets the icon; the background is left as it is.
            if ("2".equals(((UserProfile) list.get(position)).getAttentionFlag())) { // 已关注
                holder.addButton.setVisibility(View.GONE);
                holder.addImage.setImageResource(R.drawable.already_follow_other_img);
            }

            // Flag "3" uses the same balance rule as flag "1" for the background.
            if ("3".equals(((UserProfile) list.get(position)).getAttentionFlag())) { // 互相关注
                holder.addButton.setVisibility(View.GONE);
                holder.addImage.setImageResource(R.drawable.friend_other_img);
                if (((UserProfile) list.get(position)).getBalance() != null && "1".equals(((UserProfile) list.get(position)).getBalance())) {
                    holder.layout.setBackgroundResource(R.drawable.group_notify_center_system_bg);

                } else {
                    holder.layout.setBackgroundResource(R.drawable.list_view_white_green_selector);
                }
            }
        }
        // In mode "4" the follow button is always hidden. A status of 1 shows the success icon,
        // and any other status hides the icon too.
        if ("4".equals(type)) {
            if (((UserProfile) list.get(position)).getStatus() == 1) {
                holder.addImage.setImageResource(R.drawable.add_friend_success);
                holder.addButton.setVisibility(View.GONE);
                holder.addImage.setVisibility(View.VISIBLE);
            } else {
                holder.addButton.setVisibility(View.GONE);
                holder.addImage.setVisibility(View.GONE);
            }
        }

        // 关注按钮
        holder.addButton.setOnClickListener(new FollowClickListener(this, position));

        return convertView;
    }
}
