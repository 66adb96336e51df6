/*
 * Screen where the user types an ID and sends it to the server along with the stored user id.
 * submitWemeId shows a single shared progress dialog and posts the request. onCommitSuccess,
 * onCommitFail and onCommitExist each dismiss that dialog and show a toast; only success closes
 * the screen. Back presses finish with the shared animation, and onDestroy dismisses any dialog
 * still open. syncThirdPartyBindings reloads images for linked accounts whose stored flag is "1"
 * and whose session or token is still valid.
 */
package com.oblalio.group.activity;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.kaixin.connect.Kaixin;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.share.ImageUploadHelper;
import com.oblalio.group.share.RenrenShareManager;
import com.oblalio.group.share.WeiboShareManager;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.group.util.ImageLoader;
import com.oblalio.group.util.ImageTasks;
import com.oblalio.group.util.RequestHelper;
import com.oblalio.im.R;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import java.util.HashMap;

public class c_user_weme_id extends c_comm_activity_base{

	private TextView titleText;
	private ImageView backImage;
	ImageView clearImage;
	
	Button finishButton;
	EditText wemeIdEdit;
	
	public ProgressDialog progressDialog;
	
	Resources resources;
    /**
     * Handler built from this activity; syncThirdPartyBindings passes it to the avatar task.
     */
    private Handler handler = new WemeIdHandler(this);   
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.c_user_weme_id);
		
		resources = getResources();
		// Adjust-resize shrinks the window when the keyboard appears, so the text box and buttons
		// stay above it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		titleText = (TextView)findViewById(R.id.comm_tops_text);
		backImage = (ImageView)findViewById(R.id.comm_img_change_view);
		backImage.setImageResource(R.drawable.comm_back);
		finishButton = (Button)findViewById(R.id.comm_right_btn_sure);
		finishButton.setVisibility(View.VISIBLE);
		
		wemeIdEdit = (EditText)findViewById(R.id.edit_weme_id);
		
		clearImage = (ImageView)findViewById(R.id.wemeid_img_clear);
		
		wemeIdEdit.addTextChangedListener(new WemeIdTextWatcher(this));
		
		titleText.setText(resources.getString(R.string.user_weme_id_top));
		finishButton.setText(resources.getString(R.string.text_finish));
		// Styles the finish button once for the starting text, before any edit calls the text
		// watcher.
		refreshFinishButton();
		
		findViewById(R.id.comm_back_relat).setOnClickListener(new WemeIdActionClickListener(this));
		findViewById(R.id.comm_righ_linear_sure).setOnClickListener(new WemeIdSubmitClickListener(this));
		
		clearImage.setOnClickListener(new WemeIdClearClickListener(this));
		
	}
	
	/**
	 * 刷新完成按钮是否可用
	 */
	public final void refreshFinishButton(){
		if (wemeIdEdit.getText().toString() != null && !"".equals(wemeIdEdit.getText().toString())){
			GroupHelper.applyButtonStyle(finishButton, resources, true);  
		}else{
			GroupHelper.applyButtonStyle(finishButton, resources, true);   
		}
	}
	
	/**
	 * 提交weme id到服务端
	 */
	public final void submitWemeId(String wemeId){
		// A dialog is built only when none exists, so repeated submits reuse it;
		// dismissProgressDialog sets it back to null, so the next submit builds a new one.
		if (progressDialog == null){
			progressDialog = ProgressDialog.show(this, "", "", false, true); 
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			// Setting the content view after show replaces the default dialog body with the custom
			// progress layout.
			progressDialog.setContentView(R.layout.comm_progress_dialog);  
		}
		
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", PreferenceUtils.getString2(this.getApplicationContext(), "user_id"));
		map.put("weme_id", wemeId);
		// The callback receives this activity and the submitted ID.
		RequestHelper.postWithParams(DispatchUrls.command75.intValue(), map,new WemeIdBindCallback(this,wemeId));
	}
	
	public final void onCommitSuccess(){
		// The dialog is dismissed before the toast and the finish, so it does not outlive the
		// screen.
		dismissProgressDialog();

		UiHelper.showToast(getApplicationContext(),resources.getString(R.string.comm_commit_success));
		finishWithAnimation();
	}
	
	/**
	 * Failure and already-exists both leave the screen open for another try.
	 */
	public final void onCommitFail(){
		dismissProgressDialog();
        UiHelper.showToast(getApplicationContext(),resources.getString(R.string.comm_commit_fail));
	}
	
	public final void onCommitExist(){
		dismissProgressDialog();
		UiHelper.showToast(getApplicationContext(),resources.getString(R.string.comm_commit_exist));
	}
	
    @Override
	public void onBackPressed() {
    	// Back always leaves through the finish animation instead of the default back behaviour.
    	finishWithAnimation();
	}
    
    @Override
    protected void onDestroy() {
    	// Closes any dialog still showing as the activity is destroyed, and clears the reference.
    	dismissProgressDialog();
    	super.onDestroy();
    }
    
	public final void finishWithAnimation(){
		UiHelper.finishWithAnimation(this,R.anim.activity_finish_enter,R.anim.activity_finish_exit);
	}
	
	
	/**
	 * 同步第三方账号的绑定信息
	 */
	public final void syncThirdPartyBindings(){

		// Each account is handled only when its stored value equals "1"; a null value simply fails
		// the "1".equals test.
		String sina_type = PreferenceUtils.getString2(this.getApplicationContext(), "bind_sina_type");
		String ten_type = PreferenceUtils.getString2(this.getApplicationContext(), "bind_qq_type");
		String k_type = PreferenceUtils.getString2(this.getApplicationContext(), "bind_kaixin_type");
    	String re_type = PreferenceUtils.getString2(this.getApplicationContext(), "bind_renren_type");

		if ("1".equals(sina_type)){
			if (WeiboShareManager.getInstance().loadToken(this).isSessionValid()) {
				ImageLoader.loadCover(this,1,1);
			}
		}
		if ("1".equals(ten_type)){
			String mAccess_Token = com.tencent.weibo.sdk.android.a.b.j.a(this,"ACCESS_TOKEN");
			// The stored token counts only when it is neither null nor empty.
			if(mAccess_Token != null && !"".equals(mAccess_Token)){
				ImageLoader.loadCover(this,1,2);
			}
		}
		if ("1".equals(k_type)){
			ImageUploadHelper.getInstance();
			Kaixin kaixin = Kaixin.getInstance();
			kaixin.loadStorage(this);
			boolean isLoggedIn = kaixin.isSessionValid();
			if (isLoggedIn) {
				// Only this branch loads through ImageTasks with the handler; the other three call
				// ImageLoader.loadCover with 1 and a per-account second value of 1, 2 or 4.
				ImageTasks.loadUserAvatar(this, 1,handler);
			}        			
		}
		if ("1".equals(re_type)){
			RenrenShareManager.getInstance();
			boolean isLoggedin = RenrenShareManager.getRenren(this).isSessionValid();
			if (isLoggedin) {
				ImageLoader.loadCover(this,1,4);
			}
		}
	}

	
	public final void dismissProgressDialog(){
		// Calling this again finds null and does nothing, so onDestroy can call it after a commit
		// method already has.
		if (progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

}
