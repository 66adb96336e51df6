/*
 * Drives a screen where the user types a phone number and sends a password lookup request, then
 * sees a result dialog. onCreate binds the views and hands the text field, back row, submit row
 * and clear icon to listener objects constructed with this activity; the static helpers take the
 * activity as an argument and reach its fields. handleResponse parses the server reply: status "0"
 * opens a non-cancelable dialog and posts dismissRunnable on handler one second later, while the
 * failure paths show a toast and refocus the phone field. loadingPopup is created lazily and
 * nulled on dismiss, so show and dismiss can be repeated.
 */
package com.oblalio.group.activity;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblalio.group.layout.LoadingPopup;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.im.R;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.UiHelper;

import org.json.JSONObject;

/**
 * 用户搜索密码页面
 */
public class c_user_search_password extends c_comm_activity_base {

    private TextView titleText;
    private ImageView backImage;
    private Button sendButton;
    EditText phoneEdit;
    ImageView clearImage;
    
    Resources resources;
    String placeholder = " ";
    LoadingPopup loadingPopup;	
    Dialog dialog;
    /**
     * handler and dismissRunnable are built together with the instance, so the one-second post in
     * handleResponse always schedules this activity's own runnable.
     */
    Handler handler = new SearchPasswordHandler(this);
    Runnable dismissRunnable = new SearchPasswordDelayRunnable(this);

    // Shows the centered popup with the "searching" text
    static void showLoadingPopup(c_user_search_password activity) {
        // An existing popup is reused; only the first call, or the first after
        // dismissLoadingPopup, builds a new one.
        if (activity.loadingPopup == null) {
            activity.loadingPopup = new LoadingPopup(activity);
        }
        activity.loadingPopup.setMessage(activity.resources.getString(R.string.search_password_popwindow_text));
        // Anchored to the root layout with Gravity.CENTER and zero offsets, so the popup sits in
        // the middle of the window.
        activity.loadingPopup.showAtLocation((View) activity.findViewById(R.id.search_password_layout), Gravity.CENTER,
                0, 0);
    }

    /**
     * Does nothing when no popup exists; the null reset makes the next showLoadingPopup build a
     * fresh instance.
     */
    static void dismissLoadingPopup(c_user_search_password activity) {
        if (activity.loadingPopup != null) {
            activity.loadingPopup.dismiss();
            activity.loadingPopup = null;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiHelper.setFullScreen(this);
        setContentView(R.layout.c_user_search_password);
        // Resize mode lets the layout shrink when the keyboard opens, keeping the phone field on
        // screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        resources = getResources();
        
        titleText = (TextView)findViewById(R.id.comm_tops_text);
        backImage = (ImageView)findViewById(R.id.comm_img_change_view);
        backImage.setImageResource(R.drawable.comm_back);
        phoneEdit = (EditText)findViewById(R.id.searchp_edt_phone);
        clearImage = (ImageView)findViewById(R.id.search_password_img_clear);
        sendButton = (Button)findViewById(R.id.comm_right_btn_sure);
        
        titleText.setText(resources.getString(R.string.search_password_top_title));
        sendButton.setText(resources.getString(R.string.send_btn));
        
        phoneEdit.addTextChangedListener(new PhoneFormatWatcher(this));
        findViewById(R.id.comm_back_relat).setOnClickListener(
        		new SearchPasswordBackListener(this));
        findViewById(R.id.comm_righ_linear_sure).setOnClickListener(
        		new SearchPasswordSubmitListener(this));
        clearImage.setOnClickListener(new SearchPasswordClearListener(this));
        // Sets the send button's starting style before any text change has reached the watcher.
        updateSendButton();
    }

    @Override
    protected void onResume() {
        // Recomputed on every resume: the clear icon is visible only while the phone field holds
        // text, e.g. after returning to the screen with a number already typed.
        if (!(phoneEdit.getText().toString() == null || "".equals(phoneEdit.getText()
                .toString()))) {
            clearImage.setVisibility(View.VISIBLE);
        } else {
            clearImage.setVisibility(View.GONE);
        }
        super.onResume();
    }

    /**
     * Any non-empty text gives GroupHelper true and an empty field gives false, so the button
     * style follows whether there is something to send.
     */
    public final void updateSendButton() {
        if (!(phoneEdit.getText().toString() == null || "".equals(phoneEdit.getText()
                .toString()))) {
            GroupHelper.applyButtonStyle(sendButton, resources, true);
        } else {
            GroupHelper.applyButtonStyle(sendButton, resources, false);
        }
    }
	
    /**
     * A null from JsonUtils.parse is treated as failure. A reply without a "status" key makes
     * getString throw JSONException, which the catch only logs, so no toast or dialog appears.
     */
    public final void handleResponse(String result){
    	try{
            JSONObject data = JsonUtils.parse(result);
            if (data != null) {
                String status = data.getString("status");
                // Status "0" is the success path; any other status is only acted on when the
                // reply's "id" equals "23.2", and all other replies end with no visible response.
                if (status != null && status.equals("0")) {
                    dialog = new Dialog(this,R.style.MyDialogStyle_alpha);
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.gravity = Gravity.CENTER;
                    window.setAttributes(lp);
                    View locationV = LayoutInflater.from(this).inflate(R.layout.search_password_show_dialog, null);
                    // Neither the back key nor an outside touch can close this dialog.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    // Content width is the display width and height fills the parent, so the
                    // dialog layout spans the screen.
                    dialog.setContentView(locationV, new ViewGroup.LayoutParams(getWindowManager().getDefaultDisplay().getWidth(), ViewGroup.LayoutParams.FILL_PARENT));
                    dialog.show();
                    handler.postDelayed(dismissRunnable, 1000L);
                } else if("23.2".equals(new JSONObject(result).getString("id"))){
                	UiHelper.showToast(getApplicationContext(), resources.getString(R.string.searchp_show_fail));
                	// Returning focus to the phone field lets the user correct the number right
                	// away.
                	phoneEdit.requestFocus();
                	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            } else {
            	UiHelper.showToast(getApplicationContext(), resources.getString(R.string.searchp_show_fail));
            	phoneEdit.requestFocus();
            	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The exit animation is requested before the default back handling finishes the activity.
        UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter,
                R.anim.activity_finish_exit);
        super.onBackPressed();
    }
}
