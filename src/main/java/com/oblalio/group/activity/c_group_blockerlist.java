/*
 * Shows a group's blocker list in the blacklist screen's layout, with its own title, heading text
 * and empty hint; without a group_id extra it shows an error toast and finishes before setting a
 * layout. The stored list from getBlockerlist is shown at once through GroupMemberAdapter, then
 * the group service is asked for the list with a BlockerlistLoadCallback. items is the list object
 * handed to the adapter. updateList refills it in place and refreshEmptyState toggles the list
 * against the heading and hint, both synchronized on the activity.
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

import com.oblalio.group.adapter.GroupMemberAdapter;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.util.LogUtil;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

import java.util.List;

public class c_group_blockerlist extends c_comm_activity_base {

    Activity activity;
    private String groupId;
    private String userId;
    private List items;
    private GroupMemberAdapter adapter;
    ListView listView;
    View titleLayout;
    private TextView titleText;
    TextView hintText;



    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        Intent intent = getIntent();
        groupId = intent.getStringExtra("group_id");
        // In this branch no layout is set and the view fields stay unset.
        if (TextUtils.isEmpty(groupId)) {
            UiHelper.showToast(activity,"初始化禁言列表界面失败：参数错误");
        UiHelper.finishWithAnimation(activity,R.anim.activity_finish_enter,R.anim.activity_finish_exit);
        }
        else {
            userId = LoginUtil.getUserId(activity);
            // The blacklist layout is reused, so the view ids below are the blacklist screen's
            // ids.
            setContentView(R.layout.c_group_blacklist);
            ImageView imageView = (ImageView) findViewById(R.id.comm_img_change_view);
            imageView.setImageResource(R.drawable.comm_back);
            TextView textView = (TextView) findViewById(R.id.comm_tops_text);
            textView.setText("禁言列表");
            View topRightView = findViewById(R.id.comm_top_right_relat);
            topRightView.setVisibility(View.GONE);

            View backView = findViewById(R.id.comm_back_relat);
            backView.setOnClickListener(new BlockerlistBackClickListener(this));
            listView = (ListView)findViewById(R.id.group_blacklist);
            items = GroupServices.getGroupDao().getBlockerlist(this.activity,groupId);
            GroupMemberAdapter blockerlistAdapter = new GroupMemberAdapter(activity, groupId, this.items);
            adapter = (blockerlistAdapter);
            listView.setAdapter(this.adapter);
            View titleView = findViewById(R.id.group_blacklist_ll_title);
            titleLayout = (titleView);
            // The heading is replaced here, unlike on the blacklist screen, which keeps the
            // layout's own heading.
            titleText = (TextView)findViewById(R.id.group_blacklist_tv_title);
            titleText.setText(getString(R.string.group_blockerlist_title_hint));
            hintText = (TextView)findViewById(R.id.group_blacklist_hint);

            // The empty hint is set in code because the shared layout carries the blacklist's
            // hint.
            hintText.setText("没有禁言用户");
            // an empty local list makes the service load the blocked users
            boolean flag;
            if (this.items.size() == 0) {
                flag = true;
            }
            else {
                flag = false;
            }
            // The callback is given this activity.
            GroupServices.getGroupService().requestBlockerlist(this.activity, this.userId, this.groupId, flag,
                    new BlockerlistLoadCallback(this));
        }
    }

    /**
     * A null or empty result is ignored, so a failed load keeps the stored entries; for example, a
     * reply with 0 entries leaves 2 stored members listed. The list is refilled in place so the
     * adapter's reference stays valid.
     */
    public final synchronized void updateList(List list) {

            if (list == null || list.size() == 0 || items == null) {
                LogUtil.logPrintln("Update blockerlist error", "Method paramaters error");
            } else {
                items.clear();
                items.addAll(list);
                adapter.notifyDataSetChanged();
            }
    }


    /**
     * Uses the current size of items: with 0 entries the list is hidden and the heading and hint
     * are shown, and with any entries the reverse; it does not fetch data itself.
     */
    public final synchronized void refreshEmptyState() {
        if (items == null) {
            LogUtil.logPrintln("Update blockerlist error", "Method paramaters error");
        } else {

            boolean ifEmpty;
            if (items.size() == 0) {
                ifEmpty = true;
            } else {
                ifEmpty = false;
            }


            listView.setVisibility(ifEmpty ? View.GONE : View.VISIBLE);
            titleLayout.setVisibility(ifEmpty ? View.VISIBLE : View.GONE);
            hintText.setVisibility(ifEmpty ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes with the shared animation without calling super.
        UiHelper.finishWithAnimation(activity, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }
}
