/*
 * Switches the group-creation screen from flag "0" to flag "1". The first image gets the normal
 * drawable, the second the down one, and the panel gets the up-white background; the type section
 * is shown and the hint is changed.
 */
package com.oblalio.group.activity;

import android.view.View;
import android.widget.ImageView;

import com.oblalio.im.R;

final class GroupCreatePublicClickListener implements View.OnClickListener
{
  GroupCreatePublicClickListener(c_group_create paramc_group_create, ImageView paramImageView1, ImageView paramImageView2, View paramView)
  {
    this.create = paramc_group_create;
    this.avatarView = paramImageView1;
    this.iconView = paramImageView2;
    this.panel = paramView;
  }

  public final void onClick(View paramView)
  {
    // Acts only when the flag is "0", so tapping an option that is already selected changes
    // nothing; after the switch, the next button is checked again.
    if (this.create.groupFlag.equals("0"))
    {
      this.create.groupFlag = "1";
      this.avatarView.setImageResource(R.drawable.setting_userfrieng_img_big);
      this.iconView.setImageResource(R.drawable.setting_userfrieng_img_down_big);
      this.panel.setBackgroundResource(R.drawable.view_bg_up_white);
      this.create.typeLayout.setVisibility(0);
      this.create.hintText.setText(this.create.getString(R.string.group_create_public_hint));
      this.create.updateNextButtonState();
    }
  }

  final ImageView avatarView;
  final c_group_create create;
  final ImageView iconView;
  final View panel;
}
