/*
 * On success, stores the string form of the first result object under "report_items_json" in
 * preferences. A failure leaves any earlier stored value in place.
 */
package com.oblalio.group.slidingmenu;

import com.oblalio.group.group.ResultCallback;
import com.oblalio.library.util.PreferenceUtils;

/**
 * 
 * 类描述：保存举报项配置
 * 
 * 
 */
final class HostReportCallback implements ResultCallback {
    final GroupListFragment host;

    HostReportCallback(GroupListFragment host) {
        this.host = host;
    }

    @Override
    public final void onSuccess(Object... objects) {
        // Assumes at least one result object; an empty array would throw here.
        PreferenceUtils.putString(host.hostActivity,
                "report_items_json",
                objects[0].toString());
    }

    @Override
    public final void onFailure(Object... objects) {

    }
}
