/*
 * Parses the group advertisement response and, when it lists at least one entry, builds a header
 * item for the chat fragment and asks the fragment to insert it. Each entry becomes a
 * RecommendGroup; the first is stored as the share group and the second as the reply group of one
 * MessageBean, and later entries are built but not kept. Parse errors are caught and printed, and
 * the elapsed time is logged however parsing ends.
 */
package com.oblalio.group.activity.chat;

import android.util.Log;

import com.oblalio.group.activity.chat.cache.ChatMessageHelper;
import com.oblalio.group.bean.MessageSet;
import com.oblalio.group.bean.RecommendGroup;
import com.oblalio.group.bean.MessageBean;
import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.library.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

final class GroupAdvInfoCallback
    implements FeaturedPostCallback
{
    final GroupChatFragment owner;

    GroupAdvInfoCallback(GroupChatFragment fragment)
    {
        owner = fragment;
    }

    /**
     * Failure leaves the fragment unchanged and adds no header.
     */
    @Override
    public final void onFailure()
    {
    }

    @Override
    public final void onSuccess(String s)
    {
        // Start time for the duration written to the log at the end.
        long l = System.currentTimeMillis();
        try
        {
            JSONObject jsonobject = JsonUtils.parse(s);
            // Only status "0" counts as success; any other status or a null parse result skips the
            // header, and a missing key throws into the catch below.
            if(jsonobject != null && "0".equals(jsonobject.getString("status")))
            {
                JSONArray jsonarray = jsonobject.getJSONObject("content").getJSONArray("adv_info");
                if(jsonarray != null && jsonarray.length() > 0)
                {
                    MessageBean advList = new MessageBean();
                    owner.headerItem = new MessageSet();
                    int i = 0;
                    while(i < jsonarray.length()) 
                    {
                        JSONObject jsonobject1 = jsonarray.getJSONObject(i);
                        RecommendGroup c_group_adv_info = new RecommendGroup();
                        c_group_adv_info.setGroupId(jsonobject1.getString("group_id"));
                        c_group_adv_info.setGroupName(jsonobject1.getString("group_name"));
                        c_group_adv_info.setGroupPicUrl(jsonobject1.getString("group_url_for_icon"));
                        c_group_adv_info.setGroupTitle(jsonobject1.getString("group_category_name"));
                        if(i == 0)
                        {
                            advList.setShareGroup(c_group_adv_info);
                        }
                        if(i == 1)
                        {
                            advList.setReplyGroup(c_group_adv_info);
                        }
                        i++;
                    }
                    advList.setRecommendIndex(ChatMessageHelper.calcItemWidth(owner.getActivity(), 2));
                    owner.headerItem.setDraft(advList);
                    // The count is set to 2 even when only one entry arrived, in which case the
                    // reply group is never set.
                    owner.headerItem.setCount(2);
                    owner.insertHeader();
                }
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        StringBuilder stringbuilder = (new StringBuilder("get_group_adv_info = ")).append(System.currentTimeMillis() - l);
        Log.d(GroupChatFragment.TAG, stringbuilder.toString());
        return;
    }
}
