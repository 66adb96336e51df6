/*
 * Click handler that opens the photo gallery from the input activity. It passes the launching
 * screen's name and a go_type of "0", then plays the open and close animations.
 */
package com.oblalio.group.activity.chat;

import android.content.Intent;
import android.view.View;

import com.oblalio.group.activity.chat.photo_gallery.c_fragment_activity_photo_gallery;
import com.oblalio.im.R;

final class PhotoGalleryLauncher implements View.OnClickListener {

    final c_fragment_activity_input inputActivity;

    PhotoGalleryLauncher(c_fragment_activity_input inputActivity) {
        this.inputActivity = inputActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.inputActivity.getApplicationContext(), c_fragment_activity_photo_gallery.class);
        intent.putExtra("activity_name", "c_fragment_activity_input");
        intent.putExtra("go_type", "0");
        this.inputActivity.startActivity(intent);
        // The transition is overridden right after startActivity so that it applies to this
        // launch.
        this.inputActivity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
    }
}
