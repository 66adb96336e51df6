/*
 * Shows the owner's settings page for one group: icon, name and description. The group is read
 * from the local group store on every onResume, so edits made on the name or description screens
 * appear when the user comes back. A new icon arrives in onActivityResult as a head_url_small
 * extra for request code 1001. It is written into the cached GroupDetail, saved back to the store
 * and shown through loadGroupIcon.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.ImageLoadListener;
import com.oblalio.library.util.ImageLoader;
import com.oblalio.library.util.UiHelper;

/**
 * 群主的群设置: 群头像、群名称、群简介。extra: group_id
 */
public class c_group_settings extends c_comm_activity_base {
    Activity context;
    String groupId;
    private String userId;
    private GroupDetail groupInfo;
    private ImageView iconImage;
    private ImageLoader imageLoader;

    /** 显示群头像, 失败时显示默认头像 */
    static void loadGroupIcon(Activity activity, GroupDetail group, ImageLoader loader, final ImageView view) {
        // Returns early when the group, view or loader is missing, or when the group has no icon
        // URL; the view then keeps whatever image it already has.
        if (group == null || view == null || loader == null || TextUtils.isEmpty(group.getIconUrl())) {
            return;
        }
        loader.download(activity, group.getIconUrl(), new ImageLoadListener() {
            @Override
            public void onLoadSucceeded(Drawable drawable, Object tag) {
                ((ImageView) tag).setImageDrawable(drawable);
            }

            @Override
            public void onLoadFailed() {
                view.setImageResource(R.drawable.group_default_head);
            }
        }, view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_settings_page);
        context = this;
        groupId = getIntent().getStringExtra("group_id");
        userId = LoginUtil.getUserId(this);
        imageLoader = ImageLoader.getInstance((int) DeviceUtils.getScreenWidth(this));
        ((TextView) findViewById(R.id.gset_title)).setText(R.string.home_group_settings);
        iconImage = (ImageView) findViewById(R.id.gset_icon);
        findViewById(R.id.gset_back).setOnClickListener(new GroupSettingsBackClickListener(this));
        findViewById(R.id.gset_icon_row).setOnClickListener(new GroupSettingsInviteClickListener(this));
        findViewById(R.id.gset_name_row).setOnClickListener(new GroupSettingsNameClickListener(this));
        findViewById(R.id.gset_desc_row).setOnClickListener(new GroupSettingsDescriptionClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 修改名称或简介后回到这里时重新读取
        groupInfo = GroupServices.getGroupDao().getGroup(this, userId, groupId, "0");
        // A null group leaves the name, description and icon at their layout defaults.
        if (groupInfo != null) {
            ((TextView) findViewById(R.id.gset_name)).setText(groupInfo.getName());
            ((TextView) findViewById(R.id.gset_desc)).setText(groupInfo.getDescription());
            loadGroupIcon(this, groupInfo, imageLoader, iconImage);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled only for request 1001 with result data and a group already loaded in onResume;
        // otherwise there is nothing to update.
        if (requestCode == 1001 && data != null && groupInfo != null) {
            if (!TextUtils.isEmpty(data.getStringExtra("head_url_small"))) {
                groupInfo.setIconUrl(data.getStringExtra("head_url_small"));
                // Saved to the local store before the icon is redrawn, so the next onResume, which
                // rereads the store, keeps the new URL.
                GroupServices.getGroupDao().saveGroup(this, null, userId, groupInfo);
                loadGroupIcon(this, groupInfo, imageLoader, iconImage);
            } else {
                UiHelper.showToast(this, "新群组头像地址错误");
            }
        }
    }

    @Override
    public void onBackPressed() {
        UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }
}
