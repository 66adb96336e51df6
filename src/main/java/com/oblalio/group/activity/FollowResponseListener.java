/*
 * Handles the reply to a follow or unfollow request from the personal space screen. The branch
 * depends on the activity's relation before the reply: 1 means the request was a follow, and any
 * other value means an unfollow. On status "0" it updates relation, the fans count and the
 * relation view. It then writes the relation and the logged-in user's follow count to the
 * database, posts an EventBus event and broadcasts a follow update.
 */
package com.oblalio.group.activity;

import com.oblalio.group.bean.FollowCancelEvent;
import com.oblalio.group.bean.LabelSize;
import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.group.dao.FriendDao;
import com.oblalio.group.dao.UserInfoDao;
import com.oblalio.group.util.BroadcastSender;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.UiHelper;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/*关注用户和取消关注用户 监听器
 * */
final class FollowResponseListener implements FeaturedPostCallback {
    final c_user_info_space spaceActivity;

    FollowResponseListener(final c_user_info_space space) {
        super();
        spaceActivity = space;
    }

    @Override
    public void onSuccess(String json) {
        try {
            // Closed before parsing, so the progress disappears on every delivered reply,
            // including malformed ones.
            spaceActivity.dismissProgress();
            JSONObject jObject;
            if ((jObject = JsonUtils.parse(json)) != null) {
                String status = jObject.getString("status");
                if ("0".equals(status)) {
                    // 根据返回结果设置相应的图片
                    if (spaceActivity.relation == 1) {
                        String attenFlag = jObject.getJSONObject("content").getString(
                                "attention_flag");
                        // 0：已关注
                        if ("0".equals(attenFlag)) {
                            spaceActivity.relation = 2;
                        }
                        // 1：互相关注
                        else if ("1".equals(attenFlag)) {
                            spaceActivity.relation = 3;
                        }
                        // Raises the shown fans count by one before the relation view is redrawn
                        // with the new value.
                        spaceActivity.changeOtherFansCount(1);
                        spaceActivity.applyRelationView();
                        c_user_info_space.showAddDialog(spaceActivity, "0");
                        // 修改数据库人际关系表中的关系字段
                        FriendDao.setRelation(spaceActivity, spaceActivity.userInfo.getUserId(),
                                spaceActivity.relation);
                        // 修改数据库中当前登录用户，"关注数"字段
                        UserInfoDao.updateFollowNumber(spaceActivity, LoginUtil.getUserId(spaceActivity),
                                1);
                        // 通知关注状态变化
                        LabelSize addtext = new LabelSize(spaceActivity.userId, spaceActivity.relation);
                        // Subscribers receive the target userId with the new relation, normally 2
                        // or 3.
                        EventBus.getDefault().post(addtext);
                    } else {
                        // 取消成功则将关系置为1
                        spaceActivity.relation = 1;
                        // 关注UI更新
                        spaceActivity.applyRelationView();
                        // Lowers the fans count by one, mirroring the +1 of the follow branch. The
                        // database follow count below drops by one too.
                        spaceActivity.changeOtherFansCount(-1);
                        // 修改数据库人际关系表中的关系字段
                        FriendDao.setRelation(spaceActivity, spaceActivity.userInfo.getUserId(),
                                spaceActivity.relation);
                        // 修改数据库中当前登录用户，"关注数"字段
                        UserInfoDao.updateFollowNumber(spaceActivity, LoginUtil.getUserId(spaceActivity),
                                -1);
                        UiHelper.showToast(spaceActivity,
                                spaceActivity.resources.getString(R.string.follow_delelte_user_other_success));
                        // 通知取消关注
                        FollowCancelEvent deltext = new FollowCancelEvent(spaceActivity.userId, spaceActivity.relation);
                        EventBus.getDefault().post(deltext);
                    }
                    // 发送关注流通知，刷新登陆用户关注流界面
                    BroadcastSender.sendFollowUpdate(spaceActivity.getApplicationContext());
                } else {
                    // A reply that fails to parse reaches neither branch and shows no message.
                    spaceActivity.showFollowError();
                }
            }

        } catch (Exception e) {
            // Missing content or attention_flag keys land here, after the progress was already
            // dismissed.
            spaceActivity.showFollowError();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure() {
        // 取消显示dilog
        spaceActivity.dismissProgress();
        // A transport failure closes the progress and shows the same error as a rejected status.
        spaceActivity.showFollowError();
    }
}
