/*
 * First step of creating a group: the group_flag extra selects the private ("0") or public ("1")
 * form, and a missing flag shows a toast and finishes. The Next button starts disabled;
 * updateNextButtonState enables it once a name is typed and, on the public form, a category other
 * than "0" has been chosen. The category arrives through onActivityResult under request code 1. A
 * broadcast receiver for the group-create action is registered at the end of onCreate and
 * unregistered in onDestroy.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblalio.group.group.c_group_broadcast;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.UiHelper;

public class c_group_create extends c_comm_activity_base{
   
    Activity activity;
    String groupFlag;
    EditText nameEdit;
    Button nextButton;
    private EditText descEdit;
    View typeLayout;
    TextView hintText;
    private TextView typeText;
    private TextView tempHintText;
    private c_group_broadcast broadcastReceiver;
    /**
     * "0" means no category has been chosen yet, which updateNextButtonState treats as missing on
     * the public form.
     */
    String categoryId = "0";
    private final int pageMode = 1;


    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.activity =this;
        Intent intent = getIntent();
        groupFlag = intent.getStringExtra("group_flag");
        if (TextUtils.isEmpty(groupFlag)) {
        	UiHelper.showToast(this.activity,"初始化界面失败：参数错误");
        UiHelper.finishWithAnimation(activity, R.anim.activity_finish_enter,
                R.anim.activity_finish_exit);
        }
        else {
            setContentView(R.layout.c_group_create);
            ((ImageView)findViewById(R.id.comm_img_change_view)).setImageResource(R.drawable.comm_back);
            ((TextView)findViewById(R.id.comm_tops_text)).setText(getString(R.string.group_create_title));
            findViewById(R.id.comm_back_relat).setOnClickListener(new GroupCreateBackClickListener(this));
            nextButton = (Button)findViewById(R.id.comm_right_btn_sure);
            // Next stays disabled until updateNextButtonState finds the required input.
            nextButton.setEnabled(false);
            nextButton.setText("下一步");
            nextButton.setOnClickListener(new GroupCreateContactClickListener(this));
            findViewById(R.id.comm_right_linear_ok).setVisibility(View.GONE);
            nameEdit = (EditText)findViewById(R.id.group_create_name);
            nameEdit.setOnClickListener(new GroupCreateAvatarClickListener(this));
            nameEdit.addTextChangedListener(new GroupCreateNameTextWatcher(this));
            descEdit = (EditText)findViewById(R.id.group_create_description);
            descEdit.setText("");
            descEdit.addTextChangedListener(new GroupCreateDescTextWatcher(this));
            View bgView = findViewById(R.id.create_group_ll_bg);
            
            ImageView iveng =(ImageView) findViewById(R.id.create_group_iv_public);
            ImageView ivenf = (ImageView)findViewById(R.id.create_group_iv_private);
            findViewById(R.id.create_group_ll_public).setOnClickListener(new GroupCreatePublicClickListener(this,iveng,ivenf,bgView));
            findViewById(R.id.create_group_ll_private).setOnClickListener(new GroupCreatePrivateClickListener(this,iveng,ivenf,bgView));
            typeLayout = findViewById(R.id.group_create_rl_type);
            typeLayout.setOnClickListener(new GroupCreateCategoryClickListener(this));
            typeText = (TextView)findViewById(R.id.group_create_tv_type3);
            hintText = (TextView)findViewById(R.id.group_create_tv_hint);
            // "0": private group, "1": public group
            if (this.groupFlag.equals("0")) {
                // The private form hides the category row, so only the name decides whether Next
                // is enabled.
                typeLayout.setVisibility(View.GONE);
                hintText.setText(getString(R.string.group_create_private_hint));
                tempHintText = (TextView)findViewById(R.id.group_create_tv_hint_temp);
                String html = "<img src='2130837804'/> 目前仅开放创建私密群<br><img src='2130837805'/> 暂时不开放创建公开群";
                // Html.fromHtml passes each img source to CreateGroupImageGetter to get the
                // drawable shown inline.
                tempHintText.setText(Html.fromHtml(html, new CreateGroupImageGetter(this), null));
            }

            else if (this.groupFlag.equals("1")) {
                iveng.setImageResource(R.drawable.setting_userfrieng_img);
                ivenf.setImageResource(R.drawable.setting_userfrieng_img_down);
                bgView.setBackgroundResource(R.drawable.view_bg_up_white);
                typeLayout.setVisibility(View.VISIBLE);
                hintText.setText(getString(R.string.group_create_public_hint));
            }
            String[] actions = new String[1];
            actions[0] = "com.oblalio.group.weme_receiver_action_group_create";
            // The receiver is kept so onDestroy can unregister it.
            broadcastReceiver = c_group_broadcast.register(this.activity, actions,
                    this);
        }
    }


    /**
     * Switches the field between its focused and plain background. Padding is set again afterwards
     * because setBackgroundResource can replace it with the drawable's own padding: dp_15 on the
     * left and dp_5 on the other three sides.
     */
    final void applyEditStyle(EditText editText, boolean flag) {
            if (editText != null) {
                int i;
                if (flag) {
                    i = R.drawable.c_group_menber_search_edit_bg_focus;
                } else {
                    i = R.drawable.c_group_menber_search_edit_bg;
                }
                editText.setBackgroundResource(i);
                i = (int) getResources().getDimension(R.dimen.dp_5);
                int j = (int) getResources().getDimension(R.dimen.dp_15);
                editText.setPadding(j, i, i, i);
            }
    }


    /**
     * Changes the button only on a transition: it enables when the requirements hold and the
     * button is off, and disables when one is missing and the button is on, so calls with no
     * change do nothing. For example, on the public form with name "Chess" and categoryId "0" the
     * first test fails and an enabled button is turned off; choosing category "12" later turns it
     * back on.
     */
    final void updateNextButtonState() {
        if ((groupFlag.equals("0") && nameEdit.getText().toString().length() != 0 && !nextButton.isEnabled())
                || (groupFlag.equals("1") && nameEdit.getText().toString().length() != 0 && !categoryId.equals("0") && !nextButton.isEnabled())) {
            nextButton.setBackgroundResource(R.drawable.comm_right_btn_yellow_bg);
            nextButton.setEnabled(true);
        } else if ((nameEdit.getText().toString().length() == 0 || (groupFlag.equals("1") && categoryId.equals("0"))) && nextButton.isEnabled()) {
            // Resource 0 removes the yellow background.
            nextButton.setBackgroundResource(0);
            nextButton.setEnabled(false);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled; when category_name is missing the default
        // label is shown instead.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            categoryId = data.getStringExtra("category_id");
            String categoryName = data.getStringExtra("category_name");

            TextView targetText;
            if (categoryName == null) {
                targetText = typeText;
                categoryName = getString(R.string.group_create_category_default);
            } else {
                targetText = typeText;
            }
            targetText.setText(categoryName);
            typeText.setTextColor(getResources().getColor(R.color.loging_edt_hit));
            // Rechecked because a chosen category can complete the public form's requirements.
            updateNextButtonState();
        }
    }


    protected void onRestart() {
        super.onRestart();
        // Restores the focused look of the name field when it holds text on return from another
        // screen.
        applyEditStyle(nameEdit, nameEdit.getText().length() != 0);
    }

    protected void onDestroy() {
        // Balances the registration made in onCreate.
        c_group_broadcast.unregister(activity, broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        boolean flag = DeviceUtils.isInputMethodActive(this.activity);
        if (flag) {
            // The keyboard is hidden before finishing so it does not stay open over the previous
            // screen.
            DeviceUtils.hideSoftInput(activity, nextButton);
        }
    UiHelper.finishWithAnimation(activity,R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }
}
