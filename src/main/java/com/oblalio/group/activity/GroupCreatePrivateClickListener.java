/*
 * Switches the group-creation screen from flag "1" to flag "0". The first image gets the down
 * drawable, the second the normal one, and the panel gets a rounded white background; the type
 * section is hidden and the hint is changed.
 */
package com.oblalio.group.activity;

import android.view.View;
import android.widget.ImageView;

import com.oblalio.im.R;

final class GroupCreatePrivateClickListener implements View.OnClickListener
{
  GroupCreatePrivateClickListener(c_group_create paramc_group_create, ImageView paramImageView1, ImageView paramImageView2, View paramView)
  {
    this.create = paramc_group_create;
    this.avatarView = paramImageView1;
    this.iconView = paramImageView2;
    this.panel = paramView;
  }

  public final void onClick(View paramView)
  {
    // Acts only when the flag is "1", so tapping an option that is already selected changes
    // nothing; after the switch, the next button is checked again.
    if (this.create.groupFlag.equals("1"))
    {
      this.create.groupFlag = "0";
      this.avatarView.setImageResource(R.drawable.setting_userfrieng_img_down_big);
      this.iconView.setImageResource(R.drawable.setting_userfrieng_img_big);
      this.panel.setBackgroundResource(R.drawable.view_round_white);
      this.create.typeLayout.setVisibility(8);
      this.create.hintText.setText(this.create.getString(R.string.group_create_private_hint));
      this.create.updateNextButtonState();
    }
  }

  final ImageView avatarView;
  final c_group_create create;
  final ImageView iconView;
  final View panel;
}
