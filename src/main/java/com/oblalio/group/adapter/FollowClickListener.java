/*
 * Posts a follow request for the row at a fixed position, sending the logged-in user's id and that
 * row user's id.
 */
package com.oblalio.group.adapter;

import android.view.View;

import com.oblalio.group.bean.UserProfile;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.group.util.RequestHelper;

import java.util.HashMap;

// 点击关注按钮，提交关注请求
public final class FollowClickListener implements View.OnClickListener {
    final FansFollowAdapter adapter;

    /**
     * This is the list index captured at bind time. The click reads the list at this index, so the
     * list must still hold the same user when the click happens.
     */
    public int position = 0;

    public FollowClickListener(FansFollowAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        HashMap hashMap = new HashMap();
        hashMap.put("userid_myself", LoginUtil.getUserId(adapter.activity));
        hashMap.put("userid_other", ((UserProfile) this.adapter.list.get(this.position)).getUserId());
        // The request goes to the command numbered by DispatchUrls.command101. The callback keeps
        // this listener to reach the same adapter and position.
        RequestHelper.postWithParams(DispatchUrls.command101.intValue(), hashMap, new FollowResultCallback(this));
    }
}
