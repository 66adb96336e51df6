/*
 * Handles the result of loading group chat messages for the fragment. A null list calls
 * resetLoading and refresh(true), adding a timeout toast for codes -1 and -2. A non-null list with
 * code 0 only refreshes; any other code reloads local messages, works out the next message index
 * and appends pending items, and every non-null list schedules a merge of pending items 500 ms
 * later. onEmpty chooses refresh(false) or refresh(true) from network availability and schedules
 * the same delayed merge.
 */
package com.oblalio.group.activity.chat;

import android.os.Handler;

import com.oblalio.group.callback.MemberListCallback;
import com.oblalio.group.util.LogUtil;
import com.oblalio.group.util.MessageStore;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.UiHelper;

import java.util.List;

final class GroupListCallback
    implements MemberListCallback
{
    final GroupChatFragment owner;

    GroupListCallback(GroupChatFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public final void onItemsLoaded(List list, int i)
    {
        // flag stays false and is passed to both timeout toasts.
        boolean flag = false;
        // Codes -1 and -2 are handled alike; any other code with a null list refreshes without a
        // toast.
        if(list == null && i == -1)
        {
            GroupChatFragment.resetLoading(owner);
            owner.refresh(true);
            UiHelper.showToast(owner.context, owner.getResources().getString(R.string.connect_time_out), Boolean.valueOf(flag));
        } else
        if(list == null && i == -2)
        {
            GroupChatFragment.resetLoading(owner);
            owner.refresh(true);
            UiHelper.showToast(owner.context, owner.getResources().getString(R.string.connect_time_out), Boolean.valueOf(flag));
        } else
        if(list == null)
        {
            GroupChatFragment.resetLoading(owner);
            owner.refresh(true);
        } else
        {
            LogUtil.logWithTag("get_svr_off_message", (new StringBuilder("success--------get_svr_group_chat_list_info datas  size: ")).append(list.size()).toString());
            GroupChatFragment.resetLoading(owner);
            owner.showContent();
            // Data changes are skipped for a detached or finishing activity, but the delayed merge
            // below is still posted.
            if(owner != null && owner.getActivity() != null && !owner.getActivity().isFinishing())
            {
                if(i == 0)
                {
                    owner.refresh(true);
                } else
                {
                    // A lastMessageId of 0 or 1 means no index yet; it becomes the stored max
                    // index plus one, and if that is 1 it is set back to 0. Example: a stored max
                    // of 41 gives 42; a max of 0 gives 1, then 0.
                    if(1 == owner.lastMessageId || owner.lastMessageId == 0)
                    {
                        owner.lastMessageId = MessageStore.getMaxIdx(owner.getActivity(), String.valueOf(owner.groupId)) + 1;
                        if(1 == owner.lastMessageId)
                        {
                            owner.lastMessageId = 0;
                        }
                    }
                    // While refreshing, the page index and current items are cleared and
                    // lastMessageId is recomputed from storage even if it was already set.
                    if(owner.refreshing)
                    {
                        GroupChatFragment.resetPageIndex(owner);
                        owner.items.clear();
                    }
                    if(owner.refreshing)
                    {
                        owner.lastMessageId = MessageStore.getMaxIdx(owner.getActivity(), String.valueOf(owner.groupId)) + 1;
                    }
                    GroupChatFragment.reloadLocalMessages(owner);
                    owner.adapter.notifyDataSetChanged();
                    // j is the count returned by appendPendingItems: any positive count resets
                    // requesting and hides the more view, and fewer than 10 also triggers
                    // refresh(true).
                    int j = GroupChatFragment.appendPendingItems(owner);
                    if(j > 0)
                    {
                        GroupChatFragment.resetRequesting(owner);
                        GroupChatFragment.hideMoreView(owner);
                        owner.adapter.notifyDataSetChanged();
                    }
                    if(j < 10)
                    {
                        owner.refresh(true);
                    }
                    GroupChatFragment.clearLocalDone(owner);
                }
            }
            (new Handler()).postDelayed(new GroupListReloadRunnable(this), 500L);
        }
    }

    @Override
    public final void onEmpty()
    {
        // This runs only while the activity exists and is not finishing.
        if(owner.getActivity() != null && !owner.getActivity().isFinishing())
        {
            if(DeviceUtils.isNetworkAvailable(owner.getActivity()))
            {
                owner.refresh(false);
            } else
            {
                owner.refresh(true);
            }
            GroupChatFragment.resetLoading(owner);
            owner.showContent();
            (new Handler()).postDelayed(new GroupListRefreshRunnable(this), 500L);
        }
    }
}
