/*
 * Closes the province selection screen when its close view is clicked. It uses the app's finish
 * enter and exit animations instead of the default activity transition.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

// 单击事件监听器，关闭地域设置
final class ProvinceCloseClickListener implements View.OnClickListener {
    final c_user_info_setting_update_province provinceActivity;

    ProvinceCloseClickListener(final c_user_info_setting_update_province province) {
        super();
        provinceActivity = province;
    }

    @Override
    public void onClick(View v) {
        UiHelper.finishWithAnimation(provinceActivity, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }
}
