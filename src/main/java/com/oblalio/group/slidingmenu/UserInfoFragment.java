/*
 * Shows the user's own profile card and menu. onActivityCreated finds the views and attaches one
 * click listener per menu row. onResume reads the nickname, id, binding state, update marker and
 * avatar from preferences each time the fragment comes back. Those values are re-read on every
 * resume, so edits made in screens opened from this menu appear on return.
 */
package com.oblalio.group.slidingmenu;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblalio.group.log.ImageDisplayUtils;
import com.oblalio.im.R;
import com.oblalio.library.util.PreferenceUtils;

public final class UserInfoFragment extends HomeBaseFragment {
    private RelativeLayout pointUpdateLayout;
    private RelativeLayout pointLayout;
    private RelativeLayout pointBangLayout;
    TextView nicknameText;
    TextView wemeIdText;
    ImageView headImage;
    View rootView;
    Resources resources;

    public UserInfoFragment() {
        super();
    }

    /**
     * Runs after onCreateView has inflated c_user_myself, because getView() must already return
     * that layout for the lookups to work.
     */
    public final void onActivityCreated(Bundle arg1) {
        super.onActivityCreated(arg1);
        this.resources = this.getResources();
        this.rootView = this.getView();
        this.headImage = (ImageView)this.rootView.findViewById(R.id.user_info_head);
        this.nicknameText = (TextView)this.rootView.findViewById(R.id.user_info_nickname);
        this.wemeIdText = (TextView)this.rootView.findViewById(R.id.user_info_weme_id);
        this.pointLayout = (RelativeLayout)this.rootView.findViewById(R.id.user_info_point_layout);
        this.pointBangLayout = (RelativeLayout)this.rootView.findViewById(R.id.user_info_point_bang_layout);
        this.pointUpdateLayout = (RelativeLayout)this.rootView.findViewById(R.id.user_info_point_update_layout);
        this.rootView.findViewById(R.id.myself_linear_info).setOnClickListener(new UserInfoEditClickListener(this));
        this.rootView.findViewById(R.id.myself_setting_relat).setOnClickListener(new SettingsClickListener(this));
        this.rootView.findViewById(R.id.setting_account_bang_relative).setOnClickListener(new ThirdPartyBindClickListener(this));
        this.rootView.findViewById(R.id.myself_debug_relat).setOnClickListener(new FeedbackClickListener(this));
        this.rootView.findViewById(R.id.setting_invite_friend_relative).setOnClickListener(new InviteFriendClickListener(this));
        this.rootView.findViewById(R.id.myself_hitroy_notify_relat).setOnClickListener(new NotifyHistoryClickListener(this));
    }

    public final View onCreateView(LayoutInflater arg2, ViewGroup arg3, Bundle arg4) {
        return arg2.inflate(R.layout.c_user_myself, null);
    }

    public final void onResume() {
        int v0 = 0;
        super.onResume();
        // The values come from preferences, so an unset key shows whatever getString2 returns for
        // it.
        this.nicknameText.setText(PreferenceUtils.getString2(this.getActivity(), "nickname"));
        String v1 = PreferenceUtils.getString2(this.getActivity(), "weme_id");
        // A non-empty id shows the label and the id (0 is View.VISIBLE) and hides pointLayout (8
        // is View.GONE). An empty id does the reverse, so exactly one of the two is shown.
        if(!"".equals(v1)) {
            this.wemeIdText.setText(this.resources.getString(R.string.myself_wemem_id) + " " + v1);
            this.wemeIdText.setVisibility(0);
            this.pointLayout.setVisibility(8);
        } else {
            this.wemeIdText.setVisibility(8);
            this.pointLayout.setVisibility(0);
        }

        // The binding marker is hidden when bind_mobile_type is "1" and shown for any other value.
        this.pointBangLayout.setVisibility(("1".equals(PreferenceUtils.getString2(this.getActivity(), "bind_mobile_type")) ? 8 : 0));
        // v0 is still 0 (VISIBLE), so the update marker shows only when notify_redpoint_version is
        // "0". Any other value gives 8 (GONE).
        int v1_1 = !PreferenceUtils.getString2(this.getActivity(), "notify_redpoint_version").equals("0") ? 8 
                : v0;
        this.pointUpdateLayout.setVisibility(v1_1);
        String v0_1 = PreferenceUtils.getString2(this.getActivity(), "pic_for_user_avatar");
        // The avatar URL is reloaded on each resume, so a changed picture appears after returning
        // from the edit screen.
        ImageDisplayUtils.displayHead(this.headImage, v0_1, true);
    }

    public final void onHiddenChanged(boolean arg1) {
        super.onHiddenChanged(arg1);
    }
}
