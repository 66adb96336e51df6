/*
 * Dispatches a tap in the share list by the type entry of the map at that position. The type is
 * compared as a string against "0" to "7", and a type outside that range does nothing.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.oblalio.im.R;

import java.util.Map;

@SuppressWarnings("rawtypes")
final class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final c_user_group_share shareActivity;

    ShareItemClickListener(c_user_group_share activity) {
        this.shareActivity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        String type = ((Map<?, ?>) this.shareActivity.shareItems.get(position)).get("type").toString();

        // Types 0 and 1 both use groupId: type 0 goes through the static inviteFriends, and type 1
        // goes through inviteToGroup.
        if ("0".equals(type)) {
            c_user_group_share.inviteFriends(this.shareActivity, this.shareActivity.groupId);
        }
        if ("1".equals(type)) {
            this.shareActivity.inviteToGroup(this.shareActivity.groupId);
        }
        // Types 2 and 3 both call shareToWeixin and differ only in withTitle: false for 2, true
        // for 3. The field is set before the call so that shareToWeixin reads the new value.
        if ("2".equals(type)) {
            this.shareActivity.withTitle = false;
            this.shareActivity.shareToWeixin();
        }
        if ("3".equals(type)) {
            this.shareActivity.withTitle = true;
            this.shareActivity.shareToWeixin();
        }
        // 通过通信录找朋友
        if ("4".equals(type)) {
            Activity activity = this.shareActivity;
			// The friend-finding screen receives frome_type "1" and the share content, and opens
			// with the activity_open_enter and activity_close_exit transition.
			Intent intent = new Intent(activity, c_user_thirds_address_find_friend.class);
	        intent.putExtra("frome_type", "1");
	        intent.putExtra("share_content", this.shareActivity.shareContent);
	        activity.startActivity(intent);
	        activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
        }
        // Types 5, 6 and 7 go to shareToSina, shareToQq and copyShareUrl.
        if ("5".equals(type)) {
            this.shareActivity.shareToSina();
        }
        if ("6".equals(type)) {
            this.shareActivity.shareToQq();
        }
        if ("7".equals(type)) {
            this.shareActivity.copyShareUrl();
        }
    }
}
