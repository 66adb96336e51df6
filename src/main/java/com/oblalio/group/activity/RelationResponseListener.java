/*
 * Handles the user-space reply that tells how the logged-in user relates to the shown user. It
 * sets the activity's relation, redraws the relation view and hands the whole reply to
 * applyUserSpaceResult. For any relation other than 0, it parses the group list on the executor.
 */
package com.oblalio.group.activity;

import com.oblalio.group.bean.TitleContent;
import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.UiHelper;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/*关系信息响应监听器
 * */
final class RelationResponseListener implements FeaturedPostCallback {
    final c_user_info_space spaceActivity;
    final boolean showProgress;

    /**
     * Always true here; only RelationLoadRunnable reads it, passing it on to parseGroupList.
     */
    final boolean refreshRequired;

    RelationResponseListener(final c_user_info_space space, final boolean show) {
        super();
        spaceActivity = space;
        showProgress = show;
        refreshRequired = true;
    }

    @Override
    public void onSuccess(String json) {
        try {
            // 只有当flag为TRUE时才关闭弹框
            if (showProgress) {
                // Message 4 makes the handler dismiss the popup. It is sent before parsing, so the
                // popup closes even when the reply is malformed.
                spaceActivity.handler.sendEmptyMessage(4);
            }
            JSONObject jObject;
            if ((jObject = JsonUtils.parse(json)) != null) {
                String status = jObject.getString("status");
                // 根据Relation字段判断登陆用户与当前用户与是什么关系
                if ("0".equals(status)) {
                    // 获取用户关系信息
                    String strpos = jObject.getJSONObject("content").getJSONObject("args_info")
                            .getString("relation_flag");
                    // Viewing one's own space overrides relation_flag: relation becomes 0 and no
                    // event is posted.
                    if (spaceActivity.userId.equals(LoginUtil
                            .getUserId(spaceActivity.getApplicationContext()))) {
                        spaceActivity.relation = 0;
                    } else if ("1".equals(strpos)) {
                        spaceActivity.relation = 1;

                    } else if ("2".equals(strpos)) {
                        // 2:已关注
                        EventBus.getDefault().post(new TitleContent(spaceActivity.userId, "2"));
                        spaceActivity.relation = 2;

                    } else if ("3".equals(strpos)) {
                        // Example: flag "3" sets relation 3 and posts TitleContent(userId, "3"). A
                        // flag outside 1 to 3 keeps whatever relation the activity already had.
                        spaceActivity.relation = 3;
                        // 3:互相关注
                        EventBus.getDefault().post(new TitleContent(spaceActivity.userId, "3"));

                    }
                    spaceActivity.applyRelationView();
                    // 取出群组信息
                    String groupInfo = jObject.getJSONObject("content").getString("group_info");
                    // group_info is read before this call, so a reply without it throws and skips
                    // applyUserSpaceResult as well.
                    c_user_info_space.applyUserSpaceResult(spaceActivity, json);
                    // Relation 0 means the user's own space, so no group parsing is scheduled.
                    if (spaceActivity.relation != 0) {
                        spaceActivity.executor.execute(new RelationLoadRunnable(this, groupInfo));
                    }
                } else {
                    // A non-"0" status shows the init-data error, while an unparseable reply shows
                    // the network message.
                    UiHelper.showToast(spaceActivity.getApplicationContext(),
                            spaceActivity.resources.getString(R.string.setting_init_date_error));
                }
            } else {
                UiHelper.showToast(spaceActivity.getApplicationContext(),
                        spaceActivity.resources.getString(R.string.kaixin_network_show));
            }
        } catch (Exception e) {
            // Exceptions are only logged, so a malformed reply shows no message.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure() {
        // 当获取数据失败时，即关闭弹出框
        if (showProgress) {
            spaceActivity.handler.sendEmptyMessage(4);
        }
    }
}
