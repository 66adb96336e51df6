/*
 * Callback for group changes; params vary with the update type.
 */
package com.oblalio.group.slidingmenu;

import com.oblalio.group.group.GroupUpdateType;

/**
 * 群组信息变化时由 c_group_broadcast 回调
 */
public interface GroupUpdateListener {
	void onGroupUpdate(GroupUpdateType type, Object... params);
}
