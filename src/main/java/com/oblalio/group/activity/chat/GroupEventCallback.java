/*
 * Receives a fetched PostDetail, saves it through the group DAO, rebuilds the host activity's
 * fragments and resets the chat adapter so the list redraws from the saved state.
 */
package com.oblalio.group.activity.chat;

import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.ResultCallback;
import com.oblalio.group.group.model.PostDetail;

final class GroupEventCallback
    implements ResultCallback
{
    final GroupChatFragment owner;

    GroupEventCallback(GroupChatFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public final void onFailure(Object args[])
    {
    }

    @Override
    public final void onSuccess(Object args[])
    {
        // Exactly one result is expected; any other shape, or a detached or finishing activity,
        // drops the result without saving it.
        if(args == null || args.length != 1)
        {
            return;
        }
        PostDetail postdetail = (PostDetail)args[0];
        if(owner.getActivity() == null || owner.getActivity().isFinishing())
        {
            return;
        } else
        {
            GroupServices.getGroupDao().saveDetail(owner.getActivity(), null, postdetail);
            ((c_fragment_activity_chat_window_group)owner.getActivity()).initFragments();
            owner.adapter.reset();
            owner.adapter.notifyDataSetChanged();
            return;
        }
    }
}
