/*
 * Shows the blacklist of the group whose id arrives as the group_id extra; without that id it
 * shows an error toast and finishes before any layout is set. Otherwise it shows the locally
 * stored list at once through GroupBlacklistAdapter, then asks the group service for the list with
 * a BlacklistLoadCallback. items is the same list object handed to the adapter. updateList refills
 * it in place and refreshEmptyState switches between the list and the empty hint, and both are
 * synchronized on the activity.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.oblalio.group.adapter.GroupBlacklistAdapter;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.util.LogUtil;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

import java.util.List;

public class c_group_blacklist extends c_comm_activity_base  {

    Activity activity;
    private String groupId;
    private String userId;
    ListView listView;
    private List items;
    private GroupBlacklistAdapter adapter;
    View titleLayout;
    View hintView;



    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        Intent intent = getIntent();
        groupId = intent.getStringExtra("group_id");
        // In this branch setContentView is never called and the view fields stay unset.
        if (TextUtils.isEmpty(groupId)) {
            UiHelper.showToast(activity,"初始化黑名单界面失败：参数错误");
        UiHelper.finishWithAnimation(activity,R.anim.activity_finish_enter,R.anim.activity_finish_exit);
        }
        else {
            userId = LoginUtil.getUserId(activity);
            setContentView(R.layout.c_group_blacklist);
            ImageView imageView = (ImageView) findViewById(R.id.comm_img_change_view);
            imageView.setImageResource(R.drawable.comm_back);
            TextView textView = (TextView) findViewById(R.id.comm_tops_text);
            textView.setText("群黑名单");
            View topRightView = findViewById(R.id.comm_top_right_relat);
            topRightView.setVisibility(View.GONE);

            View backView = findViewById(R.id.comm_back_relat);
            backView.setOnClickListener(new BlacklistBackClickListener(this));
            listView = (ListView)findViewById(R.id.group_blacklist);
            // The stored list is shown first, so the screen has content before the service
            // answers.
            items = GroupServices.getGroupDao().getBlacklist(this.activity,groupId);
            GroupBlacklistAdapter blacklistAdapter = new GroupBlacklistAdapter(activity,
                    groupId, this.items);
            adapter = (blacklistAdapter);
            listView.setAdapter(this.adapter);
            View view = findViewById(R.id.group_blacklist_ll_title);
            titleLayout = (view);
            view = findViewById(R.id.group_blacklist_hint);
            hintView = (view);
            // an empty local list makes the service load the blacklist
            boolean flag;
            if (this.items.size() == 0) {
                flag = true;
            }
            else {
                flag = false;
            }
            // The callback is given this activity.
            GroupServices.getGroupService().requestBlacklist(this.activity, this.userId, this.groupId, flag,
                    new BlacklistLoadCallback(this));
        }
    }

    /**
     * Ignores a null or empty result, so a failed or empty load never wipes what is shown; for
     * example, a reply with 0 entries keeps 3 stored entries visible. Clearing and adding to the
     * same list, instead of replacing it, keeps the reference the adapter was built with.
     */
    public final synchronized void updateList(List list) {

            if (list == null || list.size() == 0 || items == null) {
                LogUtil.logPrintln("Update blacklist error", "Method paramaters error");
            } else {
                items.clear();
                items.addAll(list);
                adapter.notifyDataSetChanged();
            }
    }


    /**
     * Reads items as they stand and does not reload: with an empty list it hides the list and
     * shows the title bar and hint, and with one or more entries it does the reverse.
     */
    public final synchronized void refreshEmptyState() {
        if (items == null) {
            LogUtil.logPrintln("Update blacklist error", "Method paramaters error");
        } else {

            boolean ifEmpty;
            if (items.size() == 0) {
                ifEmpty = true;
            } else {
                ifEmpty = false;
            }


            listView.setVisibility(ifEmpty ? View.GONE : View.VISIBLE);
            titleLayout.setVisibility(ifEmpty ? View.VISIBLE : View.GONE);
            hintView.setVisibility(ifEmpty ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes with the shared animation without calling super.
        UiHelper.finishWithAnimation(activity, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }
}
