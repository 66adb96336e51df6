/*
 * Result callback for a report request that shows a success or failure toast, using the context
 * held by the report row's factory; the result arguments are ignored.
 */
package com.oblalio.group.group;

import com.oblalio.library.util.UiHelper;

final class ReportCallback implements ResultCallback {

	final ReportItemClickListener parent;

	ReportCallback(ReportItemClickListener listener) {
		this.parent = listener;
	}

	@Override
	public final void onSuccess(Object... args) {
		UiHelper.showToast(this.parent.factory.context, "举报成功");
	}

	@Override
	public final void onFailure(Object... args) {
		UiHelper.showToast(this.parent.factory.context, "举报失败");
	}

}
