/*
 * Runs on the confirm button of the dislike input dialog and hands the row's ChatMessageItem the
 * typed text; a missing EditText sends null rather than empty text.
 */
package com.oblalio.group.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 踩的输入框里点确定：收起键盘，关闭对话框，踩并把输入的文字作为回复发出
 */
final class CaiConfirmClickListener implements View.OnClickListener {

	final ChatMessageItem item;
	final EditText editText;

	CaiConfirmClickListener(ChatMessageItem item, EditText editText) {
		this.item = item;
		this.editText = editText;
	}

	@Override
	public final void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) item.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden with the clicked view's token before the dialog that holds that
		// view is dismissed.
		imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		item.dismissInputDialog();
		item.markCai(editText != null ? editText.getText().toString() : null);
	}
}
