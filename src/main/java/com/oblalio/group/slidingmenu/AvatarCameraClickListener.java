/*
 * Opens c_user_head_dialog for the owning MySpaceFragment through startActivityForResult, passing
 * fixed string extras and activity_avatar_flag set to true.
 */
package com.oblalio.group.slidingmenu;

import android.content.Intent;
import android.view.View;

import com.oblalio.group.activity.c_user_head_dialog;

final class AvatarCameraClickListener implements View.OnClickListener {
	final MySpaceFragment owner;
	AvatarCameraClickListener(MySpaceFragment arg1) {
		super();
		owner = arg1;
	}
	public final void onClick(View arg1) {
		Intent intent = new Intent(owner.getActivity(), c_user_head_dialog.class);
        intent.putExtra("goto_flag", "0");
        intent.putExtra("upload_type", "1");
        intent.putExtra("top_title_type", "0");
        intent.putExtra("activity_from", "0");
        intent.putExtra("activity_avatar_flag", true);
        // 3000 - 1999 evaluates to request code 1001, so the owner can tell this result apart from
        // the upload listener's 1000.
        owner.startActivityForResult(intent, 3000 - 1999);
	}
}
