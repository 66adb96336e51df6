/*
 * Left drawer menu for DrawerHomeActivity. onActivityCreated finds the views, wires the clicks,
 * fills the user header from PreferenceUtils and registers two receivers: one for user-info change
 * broadcasts and one for red-point notifications. Clicking a menu row sets selectedIndex, asks the
 * activity to show the matching fragment and broadcasts a red-point action naming the row.
 * DrawerStateListener later calls updateSelection to press the matching row. onDestroy unregisters
 * both receivers, so it relies on onActivityCreated having run.
 */
package com.oblalio.group.slidingmenu;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblalio.group.group.c_group_broadcast;
import com.oblalio.group.log.ImageDisplayUtils;
import com.oblalio.im.R;
import com.oblalio.library.util.PreferenceUtils;

public final class LeftMenuFragment extends HomeBaseFragment implements View.OnClickListener {
    private ImageView avatarView;
    private TextView nicknameView;
    private TextView userIdView;
    private ImageView userBgView;
    private View homeItem;
    private View contactsItem;
    private View settingItem;
    private View feedbackItem;
    private View infoItem;
    private DrawerHomeActivity drawerActivity;
    /**
     * Index of the highlighted row, read by updateSelection: 0 home, 1 contacts, 2 setting, 3
     * feedback, and -1 after opening my space.
     */
    private int selectedIndex;
    private ImageView settingRedPoint;
    private ImageView contactsRedPoint;
    /**
     * Handle returned by c_group_broadcast.register, passed back to unregister in onDestroy.
     */
    private c_group_broadcast redPointBroadcast;
    /**
     * Receiver for user-info change broadcasts; it is created and registered in onActivityCreated
     * and unregistered in onDestroy.
     */
    private LeftMenuUserInfoReceiver userInfoReceiver;

    public LeftMenuFragment() {
    }


    /**
     * Moves the selection back to home; the rows change only at the next updateSelection call.
     */
    public final void resetSelection() {
        selectedIndex = 0;
    }

    /**
     * For an index of 0 to 3, presses the matching row and releases the other three, so the
     * highlight follows the last menu choice each time the drawer opens or closes. It needs the
     * row views found in onActivityCreated, which is why DrawerStateListener null-checks the
     * fragment before calling.
     */
    public final void updateSelection() {
        switch (selectedIndex) {
            case 0:
                homeItem.setPressed(true);
                contactsItem.setPressed(false);
                settingItem.setPressed(false);
                feedbackItem.setPressed(false);
                break;
            case 1:
                homeItem.setPressed(false);
                contactsItem.setPressed(true);
                settingItem.setPressed(false);
                feedbackItem.setPressed(false);
                break;
            case 2:
                homeItem.setPressed(false);
                contactsItem.setPressed(false);
                settingItem.setPressed(true);
                feedbackItem.setPressed(false);
                break;
            case 3:
                homeItem.setPressed(false);
                contactsItem.setPressed(false);
                settingItem.setPressed(false);
                feedbackItem.setPressed(true);
                break;
            default:
                homeItem.setPressed(false);
                contactsItem.setPressed(false);
                settingItem.setPressed(false);
                break;
        }
    }
    /**
     * Fills the header from stored preferences: small avatar, nickname, account id and large space
     * image. The id line is the account hint string, then ": ", then weme_id, e.g. hint plus ":
     * 12345".
     */
    final void refreshUserInfo() {
        ImageDisplayUtils.displayHead(avatarView, PreferenceUtils.getString2(getActivity(), "pic_for_user_avatar"), true);
        nicknameView.setText(PreferenceUtils.getString2(getActivity(), "nickname"));
        userIdView.setText(getString(R.string.loging_account_hint) + ": " + PreferenceUtils.getString2(getActivity(), "weme_id"));
        String spaceUrl = PreferenceUtils.getString2(getActivity(), "pic_for_user_avatar_big");
        ImageDisplayUtils.displaySpaceHead(userBgView, spaceUrl);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // Views are looked up here rather than in onCreateView, so getView() already returns the
        // inflated layout.
        super.onActivityCreated(savedInstanceState);
        avatarView = (ImageView) getView().findViewById(R.id.left_menu_img_avatar);
        nicknameView = (TextView) getView().findViewById(R.id.left_menu_tv_username);
        userIdView = (TextView) getView().findViewById(R.id.left_menu_tv_userid);
        userBgView = (ImageView) getView().findViewById(R.id.left_menu_img_user_bg);
        homeItem = getView().findViewById(R.id.left_menu_layout_home);
        contactsItem = getView().findViewById(R.id.left_menu_layout_contacts);
        settingItem = getView().findViewById(R.id.left_menu_layout_setting);
        feedbackItem = getView().findViewById(R.id.left_menu_layout_feedback);
        settingRedPoint = (ImageView) getView().findViewById(R.id.left_menu_layout_setting_img_red_point);
        contactsRedPoint = (ImageView) getView().findViewById(R.id.left_menu_layout_contacts_img_red_point);
        infoItem = getView().findViewById(R.id.left_menu_info_layout);
        infoItem.setOnClickListener(this);
        homeItem.setOnClickListener(this);
        contactsItem.setOnClickListener(this);
        settingItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        // Setting a listener makes the surplus view clickable, so it takes taps, while its onClick
        // does nothing.
        View surplusView = getView().findViewById(R.id.left_menu_layout_surplus_view);
        surplusView.setOnClickListener(new SurplusViewClickListener(this));
        // The cast requires the host to be a DrawerHomeActivity; any other host throws
        // ClassCastException here.
        drawerActivity = (DrawerHomeActivity) getActivity();
        refreshUserInfo();
        userInfoReceiver = new LeftMenuUserInfoReceiver(this, (byte) 0);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.oblalio.groupdefine_broadcast_user_info_change");
        getActivity().registerReceiver(userInfoReceiver, intentFilter);
        // Maps the activity's current tag to a row index; an unknown tag leaves the index
        // unchanged.
        if (drawerActivity != null) {
            if ("home".equals(drawerActivity.currentFragmentTag)) {
                selectedIndex = 0;
            }
            if ("contact".equals(drawerActivity.currentFragmentTag)) {
                selectedIndex = 1;
            }
            if ("setting".equals(drawerActivity.currentFragmentTag)) {
                selectedIndex = 2;
            }
            if ("feedback".equals(drawerActivity.currentFragmentTag)) {
                selectedIndex = 3;
            }
        }
        updateSelection();
        homeItem.setPressed(true);
        selectedIndex = 0;
        // Registers this fragment for the red-point action; the returned handle is kept for
        // onDestroy.
        redPointBroadcast = c_group_broadcast.register(getActivity(), new String[]{"com.oblalio.group.weme_receiver_action_notify_red_point"}, this);
    }

    @Override
    public final void onDestroy(){
        super.onDestroy();
        // Pairs with the two registrations made in onActivityCreated.
        getActivity().unregisterReceiver(userInfoReceiver);
        c_group_broadcast.unregister(getActivity(), redPointBroadcast);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resume only makes the home row focusable; the pressed state is handled through
        // updateSelection.
        homeItem.setFocusable(true);
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container.
        return inflater.inflate(R.layout.slidingmenu_left_frame_content, null);
    }

    @Override
    public final void onClick(View v) {
        // Each row sets selectedIndex, shows the fragment for its tag and broadcasts the red-point
        // action with a notify_redpoint_from extra naming the row. E.g. the contacts row sets
        // index 1 and sends notify_redpoint_from_contacts.
        switch (v.getId()) {
            case R.id.left_menu_info_layout: {
                drawerActivity.showFragment("myspace");
                // -1 matches none of the cases 0 to 3 in updateSelection.
                selectedIndex = -1;
                Intent notifyRedPoint = new Intent().putExtra("notify_redpoint_from", "notify_redpoint_from_myspace");
                c_group_broadcast.sendAction(getActivity(), notifyRedPoint, "com.oblalio.group.weme_receiver_action_notify_red_point");
                break;
            }
            case R.id.left_menu_layout_home: {
                selectedIndex = 0;
                drawerActivity.showFragment("home");
                Intent notifyRedPoint = new Intent().putExtra("notify_redpoint_from", "notify_redpoint_from_home");
                c_group_broadcast.sendAction(getActivity(), notifyRedPoint, "com.oblalio.group.weme_receiver_action_notify_red_point");
                break;
            }
            case R.id.left_menu_layout_contacts: {
                selectedIndex = 1;
                drawerActivity.showFragment("contact");
                Intent notifyRedPoint = new Intent().putExtra("notify_redpoint_from", "notify_redpoint_from_contacts");
                c_group_broadcast.sendAction(getActivity(), notifyRedPoint, "com.oblalio.group.weme_receiver_action_notify_red_point");
                break;
            }
            case R.id.left_menu_layout_setting: {
                selectedIndex = 2;
                drawerActivity.showFragment("setting");
                Intent notifyRedPoint = new Intent().putExtra("notify_redpoint_from", "notify_redpoint_from_settings");
                c_group_broadcast.sendAction(getActivity(), notifyRedPoint, "com.oblalio.group.weme_receiver_action_notify_red_point");
                break;
            }
            case R.id.left_menu_layout_feedback: {
                selectedIndex = 3;
                drawerActivity.showFragment("feedback");
                Intent notifyRedPoint = new Intent().putExtra("notify_redpoint_from", "notify_redpoint_from_feedback");
                c_group_broadcast.sendAction(getActivity(), notifyRedPoint, "com.oblalio.group.weme_receiver_action_notify_red_point");
                break;
            }
        }
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it straight
     * to the setting red-point image.
     */
    public final void setSettingRedPointVisible(int visibility) {
        settingRedPoint.setVisibility(visibility);
    }
    /**
     * Same as above, for the contacts row's red point.
     */
    public final void setContactsRedPointVisible(int visibility) {
        contactsRedPoint.setVisibility(visibility);
    }
}
