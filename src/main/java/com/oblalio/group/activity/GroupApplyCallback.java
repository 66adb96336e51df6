/*
 * Handles the server reply to a group creation request. On status "0" it parses the group detail,
 * saves it for the logged-in user and shows a success tip; otherwise the reply's id picks an error
 * tip.
 */
package com.oblalio.group.activity;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;
import com.oblalio.library.util.JsonUtils;

import org.json.JSONObject;

final class GroupApplyCallback implements FeaturedPostCallback
{
  GroupApplyCallback(c_group_apply paramc_group_apply)
  {
    this.groupApply = paramc_group_apply;
  }

  @Override
  public final void onFailure()
  {
  }

  @Override
  public final void onSuccess(String paramString)
  {
  	try {
		JSONObject localJSONObject = JsonUtils.parse(paramString);
		// A null parse result skips every branch, so no tip is shown.
		if (localJSONObject != null) {
			if("0".equals(localJSONObject.getString("status"))){
				GroupDetail localGroupDetail = GroupServices.getGroupQuery().parseGroupDetail(paramString);
				GroupServices.getGroupDao().saveGroup(this.groupApply.getApplicationContext(), null, LoginUtil.getUserId(this.groupApply),
						localGroupDetail);
				c_group_apply localc_group_apply = this.groupApply;
				localc_group_apply.showTipPopup(this.groupApply.resources.getString(R.string.group_create_success_show));				
			}else{
				// Only ids "567.2" and "567.3" produce a tip, each with its own string resource;
				// any other id shows nothing.
				String statuId = localJSONObject.getString("id");
				if("567.2".equals(statuId)){
					c_group_apply localc_group_apply = this.groupApply;
					localc_group_apply.showTipPopup(this.groupApply.resources.getString(R.string.group_create_exist));
				}
				if ("567.3".equals(statuId)){
					c_group_apply localc_group_apply = this.groupApply;
					localc_group_apply.showTipPopup(this.groupApply.resources.getString(R.string.group_create_name_error));
				}
			}
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
   
  }

  final c_group_apply groupApply;
}
