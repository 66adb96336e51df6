/*
 * Binds the user's groups to list rows showing avatar, name, member text, time and an unread
 * marker. The marker depends on whether the group type is "1", on whether the count is empty or
 * "0", and, for type "1", on whether the viewer is the owner. A one-character count shows the
 * digit, and a longer one shows a "more" icon. Holders are kept in view tags, and the flag views
 * of rows 0 and 1 are remembered at inflation so getFlagView can hand them to outside code.
 */
package com.oblalio.group.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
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
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.im.R;

import java.util.List;

/**
 * Group list adapter. It keeps references to the unread-flag image views of the first two rows so
 * outside code can reach them.
 */
public final class MyGroupListAdapter extends BaseAdapter {
    private Context context;
    /**
     * A raw list expected to hold GroupDetail. getGroup casts each element, and the last-row
     * divider check reads its size.
     */
    private List groups;

    protected ImageLoader imageLoader;
    protected DisplayImageOptions displayOptions;
    /**
     * Given to every avatar load in getView.
     */
    protected ImageLoadingListener displayListener = new AnimateFirstDisplayListener();
    /**
     * Null until getView inflates a new view for position 0, and the same rule holds for
     * secondFlagView at position 1.
     */
    private View firstFlagView;
    private View secondFlagView;

    @Override
    public final Object getItem(int i) {
        return getGroup(i);
    }

    public MyGroupListAdapter(Context context, List groups) {
        this.context = context;
        this.groups = groups;
        this.imageLoader = ImageLoader.getInstance();
        // Default head image for loading, empty and failure. Images use RGB_565 and are stretched
        // exactly.
        this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.group_default_head).showImageForEmptyUri(R.drawable.group_default_head).showImageOnFail(R.drawable.group_default_head).
                displayer(new RoundedBitmapDisplayer(0)).
                cacheOnDisk(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
    }

    @Override
    public final int getCount() {
        return this.groups.size();
    }

    private GroupDetail getGroup(int i) {
        return (GroupDetail) this.groups.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    /**
     * Position 0 returns the first row's flag view, and any other position returns the second.
     * Either may be null until that row is inflated.
     */
    public final View getFlagView(int position) {
        return position == 0 ? this.firstFlagView : this.secondFlagView;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GroupDetail group = getGroup(position);

        GroupListHolder holder = null;
        if (convertView == null) {
            holder = new GroupListHolder(this, (byte) 0);
            // Inflated with the parent but attachToRoot false, so the row root's layout params
            // apply and ListView adds the view itself.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_group_group_list, parent, false);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iggl_iv_avatar);
            holder.nameText = (TextView) convertView.findViewById(R.id.iggl_tv_name);
            holder.membersText = (TextView) convertView.findViewById(R.id.iggl_tv_members);
            holder.timeText = (TextView) convertView.findViewById(R.id.iggl_tv_time);
            holder.msgFlagView = (ImageView) convertView.findViewById(R.id.iggl_iv_msg_flag);
            // Only captured when a view is first inflated. A recycled view bound to row 0 or 1
            // does not update these references.
            if (position == 0) {
                // ListView reuses views, so the remembered view can later be bound to another
                // position, and getFlagView then returns that row's flag.
                this.firstFlagView = holder.msgFlagView;
            } else if (position == 1) {
                this.secondFlagView = holder.msgFlagView;
            }
            holder.msgMoreView = (ImageView) convertView.findViewById(R.id.iggl_iv_msg_more);
            holder.msgDigitalText = (TextView) convertView.findViewById(R.id.iggl_tv_msg_digital);
            holder.bottomView = (ImageView) convertView.findViewById(R.id.iggl_iv_bottom);

            convertView.setTag(holder);
        } else {
            holder = (GroupListHolder) convertView.getTag();
        }

        this.imageLoader.displayImage(group.getAvatarUrl(), holder.avatarView, this.displayOptions, this.displayListener);
        holder.nameText.setText(group.getGroupName());
        holder.membersText.setText(group.getMembersText());
        holder.timeText.setText(group.getTimeText(true));
        // A type of "1" uses the public icon set and everything else uses the private set. getGroupType
        // and getIsGroupOwner must not be null.
        if (group.getGroupType().equals("1")) {
            // For example, "" or "0" gives the normal icon with both count views hidden, while "5"
            // gives the pressed icon.
            if (TextUtils.isEmpty(group.getNewMessageCount()) || group.getNewMessageCount().equals("0")) {
                holder.msgFlagView.setImageResource(R.drawable.iggl_iv_msg_new_normal_public);
                holder.msgMoreView.setVisibility(View.GONE);
                holder.msgDigitalText.setVisibility(View.GONE);
            } else {
                holder.msgFlagView.setImageResource(R.drawable.iggl_iv_msg_new_pressed_public);
                // Only when getIsGroupOwner is "1" is the count or the "more" marker updated for a
                // group of type "1".
                if (group.getIsGroupOwner().equals("1")) {
                    // A count of one character (1-9) shows the digit. A longer count, such as
                    // "12", hides the digit and shows the "more" marker instead.
                    holder.msgMoreView.setVisibility(group.getNewMessageCount().length() == 1 ? View.GONE : View.VISIBLE);
                    holder.msgDigitalText.setVisibility(group.getNewMessageCount().length() == 1 ? View.VISIBLE : View.GONE);
                    holder.msgDigitalText.setText(group.getNewMessageCount());
                } else {
                    // In public groups, only owners see counts. For non-owners, msgMoreView is
                    // left as it was, so a recycled row can keep its old marker.
                    holder.msgDigitalText.setVisibility(View.GONE);
                }
            }
        } else if (TextUtils.isEmpty(group.getNewMessageCount()) || group.getNewMessageCount().equals("0")) {
            // Groups of other types show counts to every viewer, with the same one-character rule
            // used for owners above.
            holder.msgFlagView.setImageResource(R.drawable.iggl_iv_msg_new_normal_private);
            holder.msgMoreView.setVisibility(View.GONE);
            holder.msgDigitalText.setVisibility(View.GONE);
        } else {
            holder.msgFlagView.setImageResource(R.drawable.iggl_iv_msg_new_pressed_private);
            // For example, "23" has length 2, so msgMoreView shows and the digit hides; the text
            // is still set but not visible.
            holder.msgMoreView.setVisibility(group.getNewMessageCount().length() == 1 ? View.GONE : View.VISIBLE);
            holder.msgDigitalText.setVisibility(group.getNewMessageCount().length() == 1 ? View.VISIBLE : View.GONE);
            holder.msgDigitalText.setText(group.getNewMessageCount());
        }

        // The bottom divider is shown only on the last row.
        holder.bottomView.setVisibility(position == groups.size() - 1 ? View.VISIBLE : View.GONE);

        return convertView;
    }
}
