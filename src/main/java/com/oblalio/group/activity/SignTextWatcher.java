/*
 * After each edit of the signature, shows how many characters remain under maxLength and asks the
 * activity to recheck the input.
 */
package com.oblalio.group.activity;

import android.text.Editable;
import android.text.TextWatcher;

//签名内容监听器
final class SignTextWatcher implements TextWatcher {
    final c_user_info_setting_update_sign signActivity;

    SignTextWatcher(final c_user_info_setting_update_sign sign) {
        super();
        signActivity = sign;
    }

    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }
 
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
    }
 
    public void afterTextChanged(Editable s) {
        if(s.toString().length()<=0){
            signActivity.remainCountView.setText(signActivity.maxLength+"");
        }else{
            // The trimmed length is counted, so leading and trailing spaces are free. For example,
            // maxLength 30 with " hi " shows 28. Trimmed text longer than maxLength shows a
            // negative number.
            signActivity.remainCountView.setText((signActivity.maxLength-(s.toString().trim()).length())+"");
        }
        signActivity.checkSignInput();
    }
}
