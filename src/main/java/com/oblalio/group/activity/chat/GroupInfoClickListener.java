/*
 * Handles clicks on the group-info header of the chat fragment. Three of the views toggle the
 * intro section between shown and hidden, while the large group image opens the c_group_info
 * screen for the current group id. The toggle state lives in owner.introState.sortOrder as "1"
 * (shown) or "0" (hidden); each toggle updates the arrow icon and the layout's visibility, stores
 * the new flag per group through saveInfoOnOff, then reads sortOrder back from storage with
 * getInfoOnOff.
 */
package com.oblalio.group.activity.chat;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.oblalio.group.activity.c_group_info;
import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

final class GroupInfoClickListener
    implements android.view.View.OnClickListener
{
    final GroupChatFragment owner;

    GroupInfoClickListener(GroupChatFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        // Nothing is handled until the fragment has group info, since each handled view uses its
        // id.
        if(owner.groupInfo == null)
        {
            return;
        }
        switch(view.getId())
        {
        case R.id.rl_chat_window_group_info_title:
            // The "1" branch breaks out before the "0" check, so one click flips the state only
            // once; any value other than "0" or "1" leaves everything unchanged.
            if(owner.introState.sortOrder.equals("1"))
            {
                owner.packUpImageView.setImageResource(R.drawable.group_info_introduce_down);
                // 8 is View.GONE, paired with the down-arrow drawable.
                owner.introLayout.setVisibility(8);
                GroupChatFragment.saveInfoOnOff(owner, owner.groupInfo.getId(), "0");
                // Reading the value back rather than assigning "0" keeps sortOrder equal to what
                // was stored.
                owner.introState.sortOrder = GroupChatFragment.getInfoOnOff(owner, owner.groupInfo.getId());
                break;
            }
            if(owner.introState.sortOrder.equals("0"))
            {
                owner.packUpImageView.setImageResource(R.drawable.group_info_introduce_up);
                // 0 is View.VISIBLE.
                owner.introLayout.setVisibility(0);
                GroupChatFragment.saveInfoOnOff(owner, owner.groupInfo.getId(), "1");
                owner.introState.sortOrder = GroupChatFragment.getInfoOnOff(owner, owner.groupInfo.getId());
            }
            break;

        case R.id.img_chat_window_group_info_big:
        {
            FragmentActivity activity = owner.getActivity();
            String groupId = owner.groupInfo.getId();
            Intent intent = new Intent(activity, c_group_info.class);
            intent.putExtra("group_id", groupId);
            UiHelper.startActivity(activity, Boolean.valueOf(false), intent);
            break;
        }

        case R.id.lin_group_info_launch_packup:
            // Same toggle as the title row; both read and write the shared sortOrder, so taps on
            // either stay in step.
            if(owner.introState.sortOrder.equals("1"))
            {
                owner.packUpImageView.setImageResource(R.drawable.group_info_introduce_down);
                owner.introLayout.setVisibility(8);
                GroupChatFragment.saveInfoOnOff(owner, owner.groupInfo.getId(), "0");
                owner.introState.sortOrder = GroupChatFragment.getInfoOnOff(owner, owner.groupInfo.getId());
                break;
            }
            if(owner.introState.sortOrder.equals("0"))
            {
                owner.packUpImageView.setImageResource(R.drawable.group_info_introduce_up);
                owner.introLayout.setVisibility(0);
                GroupChatFragment.saveInfoOnOff(owner, owner.groupInfo.getId(), "1");
                owner.introState.sortOrder = GroupChatFragment.getInfoOnOff(owner, owner.groupInfo.getId());
            }
            break;

        case R.id.lin_chat_window_group_info_intrduce:
            // Third view wired to the same toggle.
            if(owner.introState.sortOrder.equals("1"))
            {
                owner.packUpImageView.setImageResource(R.drawable.group_info_introduce_down);
                owner.introLayout.setVisibility(8);
                GroupChatFragment.saveInfoOnOff(owner, owner.groupInfo.getId(), "0");
                owner.introState.sortOrder = GroupChatFragment.getInfoOnOff(owner, owner.groupInfo.getId());
                break;
            }
            if(owner.introState.sortOrder.equals("0"))
            {
                owner.packUpImageView.setImageResource(R.drawable.group_info_introduce_up);
                owner.introLayout.setVisibility(0);
                GroupChatFragment.saveInfoOnOff(owner, owner.groupInfo.getId(), "1");
                owner.introState.sortOrder = GroupChatFragment.getInfoOnOff(owner, owner.groupInfo.getId());
            }
            break;

        default:
            break;
        }
    }
}
