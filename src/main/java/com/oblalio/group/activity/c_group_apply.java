/*
 * Collects the four fields a group application needs (icon, category, name and description) and
 * posts them as one request. onCreate binds the views and sends every click to onClick. The
 * category and head-image pickers return through onActivityResult, which stores the picked value
 * and reruns checkInput so okLayout's background follows whether the form is complete. On confirm,
 * checkInput must run before the request map is built, because it is what copies the edit-text
 * contents into groupName and groupDescription.
 */
package com.oblalio.group.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.dialog.PopupDialog;
import com.oblalio.group.log.ImageDisplayUtils;
import com.oblalio.group.layout.InputMethodRelativeLayout;
import com.oblalio.group.layout.KeyboardStateListener;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.group.util.RequestHelper;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.UiHelper;

import java.util.HashMap;

public class c_group_apply extends c_comm_activity_base implements
        View.OnClickListener, KeyboardStateListener {


    /**
     * Each field starts as an empty string, so checkInput treats it as missing until a picker or
     * edit text fills it; getStringExtra returns null for an absent extra, and checkInput rejects
     * null as well.
     */
    private String iconUrl = "";
    /**
     * groupName and groupDescription only mirror the edit texts, and are refreshed each time
     * checkInput runs.
     */
    private String groupName = "";
    private String groupDescription = "";
    private String categoryId = "";
    private String categoryName = "";
    Resources resources;
    private RelativeLayout backLayout;
    private TextView titleText;
    private ImageView backImage;
    private LinearLayout okLayout;
    private ImageView headImage;
    private LinearLayout sureLayout;
    private LinearLayout nameLayout;
    private EditText nameEdit;
    private RelativeLayout introLayout;
    TextView numberText;
    private EditText introEdit;
    private RelativeLayout typeLayout;
    TextView typeNameText;
    private InputMethodRelativeLayout rootLayout;


    /**
     * The generic confirm button is hidden and okLayout is shown instead, because checkInput
     * recolours okLayout's background; the actual submit tap is received by sureLayout.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c_group_apply);
        resources = getResources();
        titleText = (TextView) findViewById(R.id.comm_tops_text);
        backImage = (ImageView) findViewById(R.id.comm_img_change_view);
        okLayout = (LinearLayout) findViewById(R.id.comm_right_linear_ok);
        findViewById(R.id.comm_right_btn_sure).setVisibility(View.GONE);
        okLayout.setVisibility(View.VISIBLE);
        headImage = (ImageView) findViewById(R.id.group_head_img);
        sureLayout = (LinearLayout) findViewById(R.id.comm_righ_linear_sure);
        nameLayout = (LinearLayout) findViewById(R.id.group_apply_name_linear);
        nameEdit = (EditText) findViewById(R.id.group_apply_name_edt);
        introLayout = (RelativeLayout) findViewById(R.id.group_apply_intrd_linear);
        numberText = (TextView) findViewById(R.id.group_apply_number_tx);
        introEdit = (EditText) findViewById(R.id.group_apply_intrd_edt);
        typeLayout = (RelativeLayout) findViewById(R.id.group_apply_type_relat);
        typeNameText = (TextView) findViewById(R.id.group_type_name_tx);
        rootLayout = (InputMethodRelativeLayout) findViewById(R.id.group_apply_layout);
        
        titleText.setText(resources.getString(R.string.group_create_public_dialog_tx));
        backImage.setImageResource(R.drawable.comm_back);
        
        backLayout = (RelativeLayout) findViewById(R.id.comm_back_relat);
        backLayout.setOnClickListener(this);
        headImage.setOnClickListener(this);
        sureLayout.setOnClickListener(this);
        // Both the edit texts and the layouts around them are click targets, so tapping either
        // part of a row highlights the same section.
        nameEdit.setOnClickListener(this);
        introEdit.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        introLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        rootLayout.setKeyboardStateListener(this);
        
        nameEdit.addTextChangedListener(new GroupApplyNameTextWatcher(this));
        introEdit.addTextChangedListener(new GroupApplyCountTextWatcher(this));
    }





    @Override
    public void onClick(View view) {
        // The name row and name field both lead to section 0, and the description row and field
        // both lead to section 1; the head image leads to section 2, clearing both highlights
        // before its picker opens.
        switch (view.getId()) {
        case R.id.group_apply_name_linear:
            highlightSection(0);
            break;
        case R.id.group_apply_name_edt:
            highlightSection(0);
            break;
        case R.id.group_apply_intrd_linear:
            highlightSection(1);
            break;
        case R.id.group_apply_intrd_edt:
            highlightSection(1);
            break;
        case R.id.group_apply_type_relat:
            // request code 1000: category picker, handled in onActivityResult
            Intent intent = new Intent(c_group_apply.this,
                    c_group_category.class);
            // The current id is passed so the picker can mark it; c_group_category turns an empty
            // id into "0".
            String categoryId = this.categoryId;
            intent.putExtra("category_id", categoryId);
            UiHelper.startActivityForResult(c_group_apply.this, false, intent,
                    1000);
            break;
        case R.id.comm_back_relat:
            closePage();
            break;
        case R.id.group_head_img:
            highlightSection(2);
            // request code 1001: head image picker, handled in onActivityResult
            IntentLauncher.openHeadDialog(c_group_apply.this, "0", "1", "0", "0",
                    1001,false);
            break;
        case R.id.comm_righ_linear_sure:
            // checkInput is called again here rather than trusting an earlier result, because it
            // writes the latest text of both edit texts into the fields read below.
            if (checkInput()) {
                // The user id comes from the login state, and the other four values come from
                // fields that checkInput has just found non-empty.
                HashMap params = new HashMap();
                String userId = LoginUtil.getUserId(c_group_apply.this);
                params.put("userid", userId);

                String nameKey = "group_name";
                String name = this.groupName;
                params.put(nameKey, name);

                String descriptionKey = "group_description";
                String description = this.groupDescription;
                params.put(descriptionKey, description);

                String categoryKey = "group_category_id";
                String category = this.categoryId;
                params.put(categoryKey, category);

                String iconKey = "group_url_for_icon";
                String icon = this.iconUrl;
                params.put(iconKey, icon);

                int command = DispatchUrls.command567;

                // The reply is handled by GroupApplyCallback, which is given this activity.
                RequestHelper.postWithParams(command, params,
                        new GroupApplyCallback(this));
            } else {
                // Every kind of missing input shows the same toast, which does not say which field
                // is empty.
                Context context = this;
                String message = this.resources.getString(
                        R.string.group_apply_need_show);
                UiHelper.showToast(context, message);
            }
                break;
        default:
            break;
        }
    }
    
    
    @Override
    public void onBackPressed() {
        closePage();
        super.onBackPressed();
    }

    /**
     * Returns true only when the icon URL, category id, name and description are all non-empty.
     * For example, with name "Chess" and a description typed but no category picked yet, it
     * returns false and sets okLayout transparent. Because it also writes both edit texts into
     * fields and recolours okLayout, calling it changes state.
     */
    public final boolean checkInput() {
        String nameStr = this.nameEdit.getText().toString();
        this.groupName = nameStr;
        String descStr = this.introEdit.getText().toString();
        this.groupDescription = descStr;
        boolean state = false;

        if (this.iconUrl != null && !TextUtils.isEmpty(this.iconUrl)
                && this.categoryId != null && !TextUtils.isEmpty(this.categoryId)
                && nameStr != null && !TextUtils.isEmpty(nameStr)
                && this.groupDescription != null && !TextUtils.isEmpty(this.groupDescription)) {

            state = true;
            okLayout.setBackgroundResource(R.drawable.comm_right_btn_yellow_bg);
        } else {
            state = false;
            okLayout.setBackgroundResource(R.color.transparent);
        }
        return state;
    }
    

    // 0: name field focused, 1: description field focused, 2: none focused
    private void highlightSection(int section) {
        switch (section) {
            case 0:
                nameLayout.setBackgroundResource(R.drawable.c_group_menber_search_edit_bg_focus);
                introLayout.setBackgroundResource(R.drawable.c_group_menber_search_edit_bg);
                break;

            case 1:
                nameLayout.setBackgroundResource(R.drawable.c_group_menber_search_edit_bg);
                introLayout.setBackgroundResource(R.drawable.c_group_menber_search_edit_bg_focus);
                introEdit.requestFocus();
                break;

            case 2:
                nameLayout.setBackgroundResource(R.drawable.c_group_menber_search_edit_bg);
                introLayout.setBackgroundResource(R.drawable.c_group_menber_search_edit_bg);
                break;
        }
    }

    /**
     * Neither branch checks resultCode, so any returned Intent updates the state, while a picker
     * that returns no data leaves the fields as they were.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001 && data != null) {
            // Only the small head URL extra is kept; it is sent as group_url_for_icon on submit.
            String url = data.getStringExtra("head_url_small");
            this.iconUrl = url;
            ImageDisplayUtils.displayHead(this.headImage, this.iconUrl, true);
            checkInput();
        }
        if (requestCode == 1000 && data != null) {
            String categoryId = data.getStringExtra("category_id");
            this.categoryId = categoryId;
            String categoryName = data.getStringExtra("category_name");
            this.categoryName = categoryName;
            // categoryName is only shown here; it is not sent with the request.
            typeNameText.setText(this.categoryName);
            checkInput();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Hides the soft keyboard and then finishes with the shared finish animation; both the back
     * row and the back key use it.
     */
    private void closePage() {
        DeviceUtils.hideSoftInput(this);
        UiHelper.finishWithAnimation(c_group_apply.this, R.anim.activity_finish_enter,
                R.anim.activity_finish_exit);
    }

	@Override
	public final void onKeyboardStateChanged(boolean visible) {
		
	}
	
     /**
      * Reuses the message popup layout, hiding its two other sections and showing only the single
      * text row with the given text; a touch outside the popup dismisses it.
      */
     public final void showTipPopup(String text) {
        
        PopupDialog popupDialog = new PopupDialog(this ,
        		R.layout.c_send_message_show_pop);
        popupDialog.centerInScreen();
        
        popupDialog.getContentView().findViewById(R.id.message_pop_show_relat).setVisibility(View.GONE);
        popupDialog.getContentView().findViewById(R.id.message_pop_show_linear).setVisibility(View.GONE);
        popupDialog.getContentView().findViewById(R.id.message_pop_show_item_linear).setVisibility(View.VISIBLE);
        ((TextView)popupDialog.getContentView().findViewById(R.id.messae_pop_item_tv)).setText(text);
        
        popupDialog.setCanceledOnTouchOutside(true);
       
		if(!popupDialog.isShowing()){
			popupDialog.show();
        }
	}

}
