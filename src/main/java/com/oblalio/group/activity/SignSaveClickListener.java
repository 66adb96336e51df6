/*
 * Save button handler for the signature editor. It copies the untrimmed edit text into signText,
 * then shows the progress dialog and calls submitSign, so signText is set before the save starts.
 */
package com.oblalio.group.activity;

import android.view.View;

// 单击事件监听器，保存编辑的签名内容
    final class SignSaveClickListener implements View.OnClickListener {
        final c_user_info_setting_update_sign signActivity;

        SignSaveClickListener(final c_user_info_setting_update_sign singe) {
            super();
            signActivity = singe;
        }

        @Override
        public void onClick(View v) {
            signActivity.signText = signActivity.signEdit.getText().toString();
            signActivity.showProgressDialog();
            //执行签名保存
            signActivity.submitSign();
        }
    }
