/*
 * Edits either the name or the description of one group; name mode is chosen when
 * group_settings_flag equals "group_name". The current value is prefilled from the local group
 * store. On save, the trimmed text goes to the group service with this activity as the
 * ResultCallback. onSuccess writes the same text into the cached GroupDetail, saves it locally and
 * closes the page; onFailure only shows a message.
 */
package com.oblalio.group.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.ResultCallback;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

/**
 * 修改群名称(508)或群简介(511)。extras: group_id, group_settings_flag ("group_name"/"group_description")
 */
public class c_group_settings_modify extends c_comm_activity_base implements View.OnClickListener, ResultCallback {
    private String groupId;
    private String userId;
    private boolean isName;
    private GroupDetail groupInfo;
    private EditText edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the settings layout: the three rows are hidden, and the edit box and save button
        // are shown instead.
        setContentView(R.layout.group_settings_page);
        groupId = getIntent().getStringExtra("group_id");
        // Any other flag, including a missing one, selects description mode.
        isName = "group_name".equals(getIntent().getStringExtra("group_settings_flag"));
        userId = LoginUtil.getUserId(this);
        ((TextView) findViewById(R.id.gset_title)).setText(isName ? R.string.home_group_name : R.string.home_group_desc);
        findViewById(R.id.gset_icon_row).setVisibility(View.GONE);
        findViewById(R.id.gset_name_row).setVisibility(View.GONE);
        findViewById(R.id.gset_desc_row).setVisibility(View.GONE);
        edit = (EditText) findViewById(R.id.gset_edit);
        edit.setVisibility(View.VISIBLE);
        findViewById(R.id.gset_save).setVisibility(View.VISIBLE);
        findViewById(R.id.gset_save).setOnClickListener(this);
        findViewById(R.id.gset_back).setOnClickListener(this);
        groupInfo = GroupServices.getGroupDao().getGroup(this, userId, groupId, "0");
        if (groupInfo != null) {
            edit.setText(isName ? groupInfo.getName() : groupInfo.getDescription());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gset_back) {
            UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
            return;
        }
        // Only the back and save buttons use this listener, so every click past the back check is
        // a save.
        String text = edit.getText().toString().trim();
        // An empty name is refused before any request is made; an empty description is allowed and
        // sent.
        if (isName && TextUtils.isEmpty(text)) {
            UiHelper.showToast(this, "请输入群名称");
        } else if (isName) {
            GroupServices.getGroupService().modifyGroupName(this, groupId, userId, text, this);
        } else {
            // Description mode passes the text to deleteGroupAsync, with the same arguments as the
            // name call.
            GroupServices.getGroupService().deleteGroupAsync(this, groupId, userId, text, this);
        }
    }

    @Override
    public void onSuccess(Object... params) {
        // The text is read from the box again rather than kept from onClick, so it is whatever the
        // box holds when the result arrives.
        String text = edit.getText().toString().trim();
        if (groupInfo != null) {
            if (isName) {
                groupInfo.setName(text);
            } else {
                groupInfo.setDescription(text);
            }
            GroupServices.getGroupDao().saveGroup(this, null, userId, groupInfo);
        }
        // The first callback parameter, when present, is shown as the message; with no parameters
        // a default success text is used.
        UiHelper.showToast(this, params != null && params.length > 0 ? String.valueOf(params[0]) : "修改成功");
        UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }

    @Override
    public void onFailure(Object... params) {
        UiHelper.showToast(this, params != null && params.length > 0 ? String.valueOf(params[0]) : "修改失败");
    }
}
