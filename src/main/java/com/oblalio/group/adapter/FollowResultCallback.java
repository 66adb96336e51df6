/*
 * Handles a reply to a follow request. When the reply reports status 0, it works out the new
 * relationship and stores the user and the relation locally. It then updates the row's attention
 * flag, redraws the adapter and posts a TextCount event on EventBus.
 */
package com.oblalio.group.adapter;

import com.oblalio.group.activity.c_user_fans_or_follow;
import com.oblalio.group.bean.TextCount;
import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.bean.UserProfile;
import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.group.dao.FriendDao;
import com.oblalio.group.dao.UserInfoDao;
import com.oblalio.library.util.JsonUtils;

import de.greenrobot.event.EventBus;

final class FollowResultCallback implements FeaturedPostCallback {
    final FollowClickListener clickListener;

    FollowResultCallback(FollowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onSuccess(String response2) {
        try {
            // Success is detected by the raw substring "status":0, exactly as written, before any
            // JSON is parsed. Any other reply changes nothing.
            if (response2.contains("\"status\":0")) {
                String relationFlag = JsonUtils.parse(response2).getJSONObject("content").getString("attention_flag");

                // Maps the server's attention_flag to the adapter's flags: "1" becomes 3, which
                // shows the mutual icon, while "0" or any other value becomes 2, which shows the
                // followed icon. For example, a reply with "1" sets the row's flag to "3".
                int flag;
                if ("0".equals(relationFlag)) {
                    flag = 2;
                } else if ("1".equals(relationFlag)) {
                    flag = 3;
                } else {
                    flag = 2;
                }

                UserInfo headInfo = new UserInfo();
                UserProfile.copyToUserInfo(headInfo, (UserProfile) this.clickListener.adapter.list.get(this.clickListener.position));
                UserInfoDao.saveUser(this.clickListener.adapter.activity, headInfo);

                // The relation is stored under the row user's id. The next line writes the flag as
                // a string into the activity's userList at the same position, which requires the
                // activity to be c_user_fans_or_follow.
                FriendDao.setRelation(this.clickListener.adapter.activity, ((UserProfile) this.clickListener.adapter.list.get(this.clickListener.position)).getUserId(), flag);

                ((UserProfile) ((c_user_fans_or_follow) this.clickListener.adapter.activity).userList.get(this.clickListener.position)).setAttentionFlag(flag + "");

                // Must run after the flag update so getView rebinds the row with its new icon and
                // button state.
                this.clickListener.adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new TextCount(((UserProfile) this.clickListener.adapter.list.get(this.clickListener.position)).getUserId(), flag));
            }

        } catch (Exception e) {
            // Any exception, such as a parse or cast failure, is printed and then dropped. Any
            // steps that completed before it stay applied.
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure() {
    }
}
