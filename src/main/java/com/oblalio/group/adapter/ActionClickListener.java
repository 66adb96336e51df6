/*
 * Handles taps on a chat message's like and dislike controls. A tap first checks the mute state
 * from the adapter's callback. It then changes the message in the adapter's list, rewrites the
 * row's icon and count views, broadcasts the count change and posts the new status to the server.
 * A like toggles on each tap. A dislike that is already set is cancelled the same way, while a new
 * dislike only opens the adapter's action menu.
 */
package com.oblalio.group.adapter;

import android.view.View;

import com.oblalio.group.bean.MessageSet;
import com.oblalio.group.util.BroadcastSender;
import com.oblalio.group.util.ServerRequests;
import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

/**
 * @ClassName: ActionClickListener
 * @Description: 自定义的赞踩点击事件
 */
final class ActionClickListener implements View.OnClickListener {

    /**
     * 0表示赞 1表示差
     */
    public int actionType = 0;
    /**
     * 存放数据的元素的位置
     */
    public int position = 0;
    /**
     * Row views whose like or dislike icon and count text are rewritten in place on each tap.
     */
    public ChatItemViewHolder holder;
	final ChatMessageAdapter owner;

    /**
     * position indexes owner.messages and is read again on every click, so it must still refer to
     * the same message when the tap happens.
     */
    public ActionClickListener(ChatMessageAdapter chatmessageadapter, int position, int type,
        ChatItemViewHolder chatitemviewholder)
    {
        super();
        owner = chatmessageadapter;
        this.position = position;
        this.actionType = type;
        this.holder = chatitemviewholder;
    }

    @Override
    public final void onClick(View v)
    {

        // A mute state of "1" stops the tap with a toast and leaves the message untouched; a null
        // callback or a null state lets the tap through.
        if (owner.callback != null && owner.callback.getMuteState() != null
            && (owner.callback.getMuteState().equals("1")))
        {
            UiHelper.showToast(owner.context, "您已被禁言");
            return;
        }
        MessageSet messageSet = new MessageSet();
        // The message is handed to the MessageSet before its flags and counts change below.
        messageSet.setDraft(owner.messages.get(position));
        // 赞
        if (actionType == 0)
        {
            owner.messages.get(position).setHadGood(
                !owner.messages.get(position).isHadGood());
            // 赞之后的样色改变
            if (owner.messages.get(position).isHadGood())
            {
                holder.zanImage.setBackgroundResource(R.drawable.lobi_zan_img_focus);
                owner.messages.get(position).setGoodCount(
                    owner.messages.get(position).getGoodCount() + 1);
                // Broadcast kind "0" marks a like change, with +1 here and -1 when the like is
                // removed.
                BroadcastSender.sendPraiseUpdate(owner.context, owner.messages.get(position).getServerSn(), "0", 1);
            }
            else
            {// 取消赞之后的样色改变
                holder.zanImage.setBackgroundResource(R.drawable.lobi_zan_img);
                // The decrement is clamped at zero: a count of 3 becomes 2, and a count of 0 stays
                // 0.
                owner.messages
                    .get(position)
                    .setGoodCount(
                        owner.messages.get(position).getGoodCount() - 1 < 0 ? 0
                            : owner.messages.get(position).getGoodCount() - 1);
                BroadcastSender.sendPraiseUpdate(owner.context, owner.messages.get(position).getServerSn(), "0", -1);
            }
            // 赞的数目文字改变
            holder.zanText.setText(String.valueOf(owner.messages.get(position).getGoodCount()));
            // 将赞请求发送给服务器
            ServerRequests.postMessageStatus(owner.context,owner.messages.get(position).getServerSn(),1,new LikeRequestCallback(this),messageSet);
        }

        // 踩
        if (actionType == 1)
        {

            // 取消踩之后的样色改变
            if (owner.messages.get(position).isHadBad())
            {
                // Cancelling clears the flag and lowers the dislike count with the same zero
                // floor. It then broadcasts kind "1" with -1 and posts status 0.
                owner.messages.get(position).setHadBad(false);
                owner.messages
                    .get(position)
                    .setBadCount(
                        owner.messages.get(position).getBadCount() - 1 < 0 ? 0
                            : owner.messages.get(position).getBadCount() - 1);
                holder.caiImage.setBackgroundResource(R.drawable.lobi_cha_img);

                BroadcastSender.sendPraiseUpdate(owner.context, owner.messages.get(position).getServerSn(), "1", -1);
                holder.caiText.setText(String.valueOf(owner.messages.get(position).getBadCount()));
                // 将取消踩请求发送给服务器
                ServerRequests.postMessageStatus(owner.context,owner.messages.get(position).getServerSn(),0,new DislikeRequestCallback(this),messageSet);
            }
            else
            {// 踩之后的样色改变 就显示选择菜单

                // No local state changes here; setting a dislike is left to the action menu.
                owner.showActionMenu(holder, position);
            }
        }
    }
}
