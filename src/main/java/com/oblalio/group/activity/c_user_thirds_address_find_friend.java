/*
 * Shows the phone contact list for finding and inviting friends, or a bind-phone prompt when the
 * stored bind_mobile_type is not "1". onCreate registers phoneReceiver for an update broadcast,
 * reads frome_type and share_content from the intent, and builds the list with a search header and
 * a CharIndexBar whose letter callbacks scroll the list and drive a floating letter view added to
 * the WindowManager. refreshContacts runs on each resume and, only while contacts is empty, either
 * signals uiHandler, starts a contact sync, or loads saved contacts and posts adapter setup to the
 * UI thread. onDestroy unregisters the receiver, dismisses the popup and removes the letter view.
 */
package com.oblalio.group.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblalio.group.adapter.PhoneContactAdapter;
import com.oblalio.group.layout.LoadingPopup;
import com.oblalio.group.util.PhoneContacts;
import com.oblalio.group.view.CharIndexBar;
import com.oblalio.group.view.ContactActionListener;
import com.oblalio.group.view.StickyHeaderListPhone;
import com.oblalio.im.R;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import java.util.ArrayList;

public class c_user_thirds_address_find_friend extends c_comm_activity_base implements ContactActionListener {
    String bindType;
    public Resources resources;
    
    LinearLayout chooseLayout;
    LinearLayout searchLayout;
    StickyHeaderListPhone contactList;
    ImageView chooseImage;
    TextView chooseText;
    Button chooseButton;
    private EditText searchEdit;
    LoadingPopup loadingPopup;
    /**
     * Re-read from preferences on every refreshContacts call.
     */
    String bindMobileType = "";
    String unusedTextD = "";
    String unusedTextE = "";
    String unusedTextF = "";
    String unusedTextJ = "";
    Bitmap avatar = null;
    /**
     * Starts as "0" but onCreate overwrites it with the intent extra, which is null when the extra
     * is absent.
     */
    public String fromType = "0";
    //邀请内容
    private String shareContent = "";
    Dialog dialog;
    private TextView titleText;
    private CharIndexBar charIndexBar;
    private ImageView backImage;
    private TextView toastText;
    private WindowManager windowManager;

    PhoneContactAdapter sectionIndexer;
    /**
     * Null until saved contacts are loaded; while null or empty, refreshContacts tries to fill it
     * on each resume.
     */
    ArrayList contacts;
    int selectedPosition = 0;
    boolean needsLoad = true;

    private BroadcastReceiver phoneReceiver = new FindFriendReceiver(this);
    private Handler uiHandler = new FindFriendHandler(this);

    // Prepares the loading popup and loads the contacts on a background thread
    static void startContactLoad(c_user_thirds_address_find_friend activity) {
        // Only the popup is prepared here; each call starts a new thread running
        // FindFriendUiRunnable.
        if (activity.loadingPopup == null) {
            activity.loadingPopup = new LoadingPopup(activity);
        }
        new Thread(new FindFriendUiRunnable(activity)).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiHelper.setFullScreen(this);
        setContentView(R.layout.c_phone_contact);
        resources = getResources();
        initializeViews();

        // Registered here and unregistered in onDestroy, so the receiver stays active for the life
        // of the activity.
        IntentFilter filter = new IntentFilter("com.oblalio.groupdefine_activity_broadcast_action_update_phone_address_list_data");
        registerReceiver(phoneReceiver, filter);
        Intent i = getIntent();
        if (i != null) {
            fromType = i.getStringExtra("frome_type");
            shareContent = i.getStringExtra("share_content");
        }

        bindType = PreferenceUtils.getString2(getApplicationContext(), "bind_mobile_type");
        titleText.setText((new StringBuilder()).append(resources.getString(R.string.friend_choose_phone_pass))
                .append(resources.getString(R.string.friend_choose_f)).toString());
        // Any value other than "1", empty included, switches the prompt to the phone-binding text,
        // image and button.
        if (!"1".equals(bindType)) {
            chooseText.setText(resources.getString(R.string.choose_phone_pass_text));
            chooseImage.setImageResource(R.drawable.choose_phone_img);
            chooseButton.setText(resources.getString(R.string.choose_btn_pass));
        }

        findViewById(R.id.comm_back_relat).setOnClickListener(
        		new FindFriendBackListener(this));
        chooseButton.setOnClickListener(new FindFriendInviteListener(this));
    }

    private void initializeViews() {
        titleText = (TextView)findViewById(R.id.comm_tops_text);
        backImage = (ImageView)findViewById(R.id.comm_img_change_view);
        backImage.setImageResource(R.drawable.comm_back);
        findViewById(R.id.comm_top_right_relat).setVisibility(View.GONE);
        chooseLayout = (LinearLayout)findViewById(R.id.choose_kaixin_linear_01);
        contactList = (StickyHeaderListPhone)findViewById(R.id.phone_contact_listview);
        chooseImage = (ImageView)findViewById(R.id.choose_img_type);
        chooseText = (TextView)findViewById(R.id.choose_text_type);
        chooseButton = (Button)findViewById(R.id.choose_btn_open);
        charIndexBar = (CharIndexBar)findViewById(R.id.phone_contact_index_bar);
        charIndexBar.setOnLetterChangeListener(this);
        charIndexBar.setVisibility(View.VISIBLE);
        // The letter view goes into the window rather than the layout, so it has to be removed
        // explicitly; the check below removes a view left by an earlier call.
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        
        if (toastText != null) {
            windowManager.removeView(toastText);
            toastText = null;
        }

        toastText = (TextView)LayoutInflater.from(this).inflate(R.layout.char_index_bar_toast, null);
        
        // -2 is WRAP_CONTENT for both sizes and -3 is PixelFormat.TRANSLUCENT; the not-touchable
        // and not-focusable flags let touches and keys pass through to the list beneath.
        android.view.WindowManager.LayoutParams layoutparams = new android.view.WindowManager.LayoutParams(-2, -2,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                -3);
        windowManager.addView(toastText, layoutparams);
        // The sticky header is inflated with the list as parent but not attached, so it gets the
        // list's layout params.
        contactList.setHeaderView(LayoutInflater.from(this).inflate(R.layout.c_friend_list_item_header, contactList, false));

        View headSearchLayout = LayoutInflater.from(this).inflate(R.layout.address_find_friend_head_search, null);
        searchEdit = (EditText) headSearchLayout.findViewById(R.id.phone_search_layout_edit);
        searchLayout = (LinearLayout) headSearchLayout.findViewById(R.id.find_head_search_linear);
        searchEdit.setOnKeyListener(new FindFriendKeyListener(this));
        
        searchEdit.setOnFocusChangeListener(new FindFriendFocusListener(this));
        searchEdit.addTextChangedListener(new FindFriendWatcher(this));

        // As a list header the search field scrolls together with the contacts.
        contactList.addHeaderView(headSearchLayout);
    }

    @Override
    protected void onResume() {
        refreshContacts();
        super.onResume();
    }

    public final void refreshContacts() {
        bindMobileType = PreferenceUtils.getString2(getApplicationContext(), "bind_mobile_type");
        // Work happens only when the phone is bound (type "1") and no contacts are loaded yet; a
        // loaded list is kept across resumes.
        if ("1".equals(bindMobileType)) {
            if (contacts == null || contacts.size() <= 0) {
                String isOpen = PreferenceUtils.getString2(getApplicationContext(), "is_open_phone_bang");
                chooseLayout.setVisibility(View.GONE);
                contactList.setVisibility(View.VISIBLE);
                // With is_open_phone_bang set to "ok" the handler gets message 12 and a contact
                // sync starts; otherwise key_is_get_phone_address_info_from_svr decides: "yes"
                // sends 12 only, "no" sends 11 and loads saved contacts, and any other value does
                // nothing.
                if ("ok".equals(isOpen)) {
                    uiHandler.sendEmptyMessage(12);
                    PhoneContacts.startContactSync(getApplicationContext());
                } else {
                    String isGotInfo = PreferenceUtils.getString2(getApplicationContext(), "key_is_get_phone_address_info_from_svr");
                    if ("yes".equals(isGotInfo)) {
                        uiHandler.sendEmptyMessage(12);
                    } else if ("no".equals(isGotInfo)) {
                        uiHandler.sendEmptyMessage(11);
                        ArrayList list2 = PhoneContacts.loadSavedContacts(getApplicationContext());
                        contacts = new ArrayList();
                        // Null entries are skipped, e.g. a saved list of 5 with one null yields 4
                        // contacts.
                        for (int k = 0; k < list2.size(); k++) {
                            if (list2.get(k) != null) {
                                contacts.add(list2.get(k));
                            }
                        }
                        
                        // The adapter is only bound when the bind type just re-read is "1".
                        if ("1".equals(bindMobileType)) {
                            runOnUiThread(new FindFriendAdapterRunnable(this));
                        }
                        // needsLoad is cleared only on this saved-contacts path.
                        needsLoad = false;
                    }
                }
            }
        } else {
            // Unbound: the bind prompt shows and the letter bar hides; the list's visibility is
            // left as it was.
            chooseLayout.setVisibility(View.VISIBLE);
            charIndexBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean bol = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A dialog still showing is closed before the activity finishes.
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
            UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter,
                    R.anim.activity_finish_exit);
            bol = true;
        } else {
        	bol = super.onKeyDown(keyCode, event);
        }
        return bol;
    }

    @Override
    protected void onDestroy() {
        if (phoneReceiver != null) {
            unregisterReceiver(phoneReceiver);
        }
        dismissLoading();
        // The letter view was added to the WindowManager in initializeViews and is removed before
        // the window goes away.
        if (toastText != null) {
            windowManager.removeView(toastText);
        }
        super.onDestroy();
    }

    final void dismissLoading() {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
            loadingPopup = null;
        }
    }

    /**
     * Opens the SMS app addressed to tel with share_content from the launching intent as body; if
     * that extra was absent the body is null.
     */
    public final void sendSms(String tel) {
        String wemeId = PreferenceUtils.getString2(getApplicationContext(), "weme_id");
        if ("".equals(wemeId)) {
        	PreferenceUtils.getString2(getApplicationContext(), "bind_mobile_phone");
        }
        // E.g. tel 123 gives the URI smsto:123.
        Uri smsToUri = Uri.parse((new StringBuilder()).append("smsto:").append(tel).toString());
        Intent sendIntent = new Intent("android.intent.action.SENDTO", smsToUri);
        sendIntent.putExtra("sms_body", shareContent);
        startActivity(sendIntent);
    }

    @Override
    public final void onItemSelected(String letter) {
        // Shows the letter view, then reuses onItemDeleted to set its text and scroll the list.
        toastText.setVisibility(View.VISIBLE);
        onItemDeleted(letter);
    }

    @Override
    public final void onItemDeleted(String letter) {
        // The position comes from the adapter; before the adapter exists, or when the letter has
        // no position, only the label text changes.
        toastText.setText(letter);
        Integer position = sectionIndexer == null ? null : sectionIndexer.getPositionForKey(letter);
        if (position != null) {
            contactList.setSelection(position);
        }
    }

    @Override
    public final void onReset() {
        // Hides the letter view that onItemSelected made visible.
        toastText.setVisibility(View.GONE);
    }
}
