/*
 * Opens c_user_head_dialog for the owning MySpaceFragment through startActivityForResult, passing
 * the same goto and upload extras as the camera listener but with different title, source and
 * avatar flag values.
 */
package com.oblalio.group.slidingmenu;

import android.content.Intent;
import android.view.View;

import com.oblalio.group.activity.c_user_head_dialog;

final class AvatarUploadClickListener implements View.OnClickListener {
	final MySpaceFragment owner;
	AvatarUploadClickListener(MySpaceFragment arg1) {
		super();
		owner = arg1;
	}
	public final void onClick(View arg1) {
		 Intent intent = new Intent(owner.getActivity(), c_user_head_dialog.class);
         intent.putExtra("goto_flag", "0");
         intent.putExtra("upload_type", "1");
         intent.putExtra("top_title_type", "1");
         intent.putExtra("activity_from", "1");
         intent.putExtra("activity_avatar_flag", false);
         // 3000 - 2000 evaluates to request code 1000, one less than the camera listener's 1001.
         owner.startActivityForResult(intent, 3000 - 2000);
	}
}
