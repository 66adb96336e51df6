/*
 * Opens the contact picker from the group-creation screen, passing the choose-contacts title, an
 * empty string, the name currently typed, and false.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.group.util.IntentLauncher;
import com.oblalio.im.R;

final class GroupCreateContactClickListener implements View.OnClickListener
{
  GroupCreateContactClickListener(c_group_create paramc_group_create)
  {
    this.create = paramc_group_create;
  }

  public final void onClick(View paramView)
  {
    IntentLauncher.openContactList(this.create.activity, this.create.activity.getString(R.string.contactlistchoose_title), "", this.create.nameEdit.getText().toString(), Boolean.valueOf(false));
  }

  final c_group_create create;
}
