/*
 * Keeps the phone field of c_user_info_setting_bang_phone in a 3-4-4 layout with spaces, such as
 * "138 1234 5678", and shows the clear icon only while there is text. beforeTextChanged saves the
 * old text in activity.spaceText so afterTextChanged can skip deletions. Each pass that does not
 * return early ends with checkRightTextStatus.
 */
package com.oblalio.group.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PhoneNumberFormatWatcher implements TextWatcher {

    final c_user_info_setting_bang_phone activity;

    PhoneNumberFormatWatcher(c_user_info_setting_bang_phone activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (s.toString().length() <= 0) {
            activity.clearImage.setVisibility(View.GONE);
        } else {
            activity.clearImage.setVisibility(View.VISIBLE);
            // Text that is no longer than before means a deletion or same-length replacement.
            // Returning here leaves the spaces as typed and skips checkRightTextStatus.
            if (s.toString().length() <= activity.spaceText.length()) {
                return;
            }

            int curLength = s.toString().length();
            String editable = activity.phoneEdit.getText()
                    .toString();
            int cursor = activity.phoneEdit.getSelectionEnd();

            // With 4 to 7 characters only the first space is needed. For example, "1381" becomes
            // "138 1", and the cursor moves one place right past the inserted space. Length 8
            // falls through both branches unchanged.
            if (curLength > 3 && curLength < 8) {
                boolean isEditable = editable
                        .substring(3, 4).equals(" ");
                if (!isEditable) {
                    StringBuffer stringBuffer =
                            new StringBuffer(editable.replace(" ", ""));
                    stringBuffer.insert(3, " ");
                    // setText runs this watcher again. The nested pass finds the spaces in place,
                    // changes nothing and calls checkRightTextStatus.
                    activity.phoneEdit.setText(stringBuffer.toString());
                    activity.phoneEdit.setSelection(cursor + 1);
                }
            } else if (curLength >= 9) {
                // From 9 characters, both spaces are rebuilt from the bare digits. For example,
                // "138 12345" has no space at index 8, so it becomes "138 1234 5".
                boolean flag1 = false;
                String str = editable.substring(8, 9);
                StringBuffer stringBufferH =
                        new StringBuffer(editable.replace(" ", ""));
                stringBufferH.insert(3, " ");
                if (!str.equals(" ")) {
                    stringBufferH.insert(8, " ");
                    flag1 = true;
                }
                if (flag1) {
                    activity.phoneEdit.setText(stringBufferH.toString());
                    activity.phoneEdit.setSelection(cursor + 1);
                }
            }
        }
        activity.checkRightTextStatus();
    }

    @Override
    public final void beforeTextChanged(CharSequence s,
                                        int start, int count, int after) {
        activity.spaceText = s.toString();
    }

    @Override
    public final void onTextChanged(CharSequence s,
                                    int start, int before, int count) {
        // no-op
    }
}
