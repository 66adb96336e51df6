/*
 * Shows a group's elite posts as a paged list of chat messages, filled first from one cached
 * server response kept in preferences and then from the server. onCreate reads the group id and
 * loads the group record and the stored elite ties. It deletes those ties from storage while
 * keeping them in eliteTies, binds the list with its header and footer, replays the cache if it
 * belongs to the same group, then builds the adapter and requests page 1. parseMessages turns each
 * response entry into a MessageBean, marks it read when it matches an elite tie, and sets the
 * footer and the noMoreData flag that gates loadMoreMessages. The three broadcast receivers are
 * registered in onCreate and unregistered in onDestroy.
 */
package com.oblalio.group.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.oblalio.group.adapter.ChatMessageAdapter;
import com.oblalio.group.activity.chat.cache.ChatMessageHelper;
import com.oblalio.group.bean.MemberInfo;
import com.oblalio.group.bean.MessageBean;
import com.oblalio.group.bean.SelectableMessage;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.dao.EliteTiesDao;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.group.util.MessageStore;
import com.oblalio.group.util.RequestHelper;
import com.oblalio.im.R;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class c_group_elite_ties extends c_comm_activity_base implements View.OnClickListener{
	
	/**
     * 精华贴
     */
	List      	        messages;
	ListView      		listView;
	ChatMessageAdapter	adapter;
	private ImageView 	backImage;
	private TextView 	titleText;
	private RelativeLayout backLayout,topRightLayout,noDataLayout;
	private GroupDetail   group;
	private View footerView;// 底部显示更多数据布局
	/**
	 * Page number sent with each request; starts at 1 and is raised by loadMoreMessages before the
	 * next request, and parseMessages only clears the list and rewrites the cache while it is 1 on
	 * the server path.
	 */
	int page=1;
	/**
	 * Page size sent to the server; a response with fewer entries than this, e.g. 10 of 24, is
	 * read as the last page.
	 */
	private int limit=24;
	String groupId = "";
	View loadingView;
	List eliteTies;
	/**
	 * Preference key for the cached response and also the separator inside the stored value, which
	 * is groupId + this key + raw JSON, so only one group's response is cached at a time.
	 */
	private String eliteKey="group_elite_key";
	/**
	 * Guard for loading more: set before a next-page request so repeated triggers do not start
	 * another, and cleared by parseMessages only when a full page arrives.
	 */
	boolean noMoreData;
	
	/**
	 * Each receiver is built with this activity; all three are registered in onCreate and must be
	 * unregistered in onDestroy, or the registration keeps the finished activity reachable.
	 */
	private BroadcastReceiver newEliteReceiver = new GroupUpdateReceiver(this);
	private BroadcastReceiver typeUpdateReceiver = new MessageDeleteReceiver(this);
    
    private BroadcastReceiver replyUpdateReceiver = new MessageReplyReceiver(this);
    
    private AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);
    
    @Override
 	protected void onCreate(Bundle savedInstanceState) {

    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.c_group_elite_ties);
    	Intent intent = getIntent();
    	groupId = intent.getStringExtra("group_id");
    	group = GroupServices.getGroupDao().getGroup(this, LoginUtil.getUserId(this), groupId, "0");
    	
    	//绑定界面控制
 		titleText 			 = (TextView) findViewById(R.id.comm_tops_text);
 		backImage 			 = (ImageView) findViewById(R.id.comm_img_change_view);
 		backImage.setImageResource(R.drawable.comm_back);
 		topRightLayout		 = (RelativeLayout) findViewById(R.id.comm_top_right_relat);
 		backLayout 			 = (RelativeLayout) findViewById(R.id.comm_back_relat);
 		loadingView			 = findViewById(R.id.loading_view);
 		listView			 = (ListView) findViewById(R.id.group_elite_ties_listview);
 		// The scroll listener is not set directly: PauseOnScrollListener pauses image loading
 		// while the list scrolls or flings and forwards the scroll events to scrollListener.
 		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, scrollListener));
 		LayoutInflater inflater = getLayoutInflater();
 		footerView = inflater.inflate(R.layout.more_data, null);
 		View headerView = inflater.inflate(R.layout.c_weme_sdk_chatting_list_header, null);
 		// Header and footer are added before setAdapter, which ListView requires on older platform
 		// versions.
 		listView.addHeaderView(headerView);
 		listView.setHeaderDividersEnabled(false);
 		listView.addFooterView(footerView);
 		noDataLayout		 = (RelativeLayout) findViewById(R.id.group_elite_no_relat);
 		
 		// Ties are read into memory first and then deleted from storage, so isEliteMessage matches
 		// against this in-memory copy until loadEliteTies runs again.
 		loadEliteTies();
 		if(eliteTies != null && eliteTies.size() > 0){
 			EliteTiesDao.removeTiesList(c_group_elite_ties.this, eliteTies);
 		}
 		titleText.setText(R.string.group_elite_ties_top);
 		// Created before the cache is replayed because parseMessages appends to it.
 		messages = new ArrayList();
 		registerReceiver(typeUpdateReceiver, new IntentFilter("com.oblalio.groupdefine_activity_broadcast_action_update_group_ties_type"));
 		topRightLayout.setVisibility(View.GONE);
 		backLayout.setOnClickListener(this);	
 		// Example: groupId "42" stores "42group_elite_key{...}"; indexOf finds the key at 2, the
 		// prefix "42" is compared with groupId, and the JSON starts at 2 + 15 = 17.
 		String cache = PreferenceUtils.getString2(c_group_elite_ties.this, eliteKey);
 		if(!TextUtils.isEmpty(cache)){
 			int index = cache.indexOf(eliteKey);
 			if(index != -1){
 				String gid = cache.substring(0, index);
 				if(groupId.equals(gid)){
 					String json = cache.substring(index + eliteKey.length(), cache.length());
 					// Passed with isDb false, so parseMessages neither clears the list nor touches
 					// the adapter, which does not exist yet at this point; the adapter is then
 					// built over the filled list.
 					parseMessages(json, false);
 				}
 			}
 		}
 		adapter = new ChatMessageAdapter(this,messages,group);
 		listView.setAdapter(adapter);
 		requestMessages();
 		registerReceiver(replyUpdateReceiver, new IntentFilter("com.oblalio.groupdefine_activity_broadcast_action_update_reply_number"));
        registerReceiver(newEliteReceiver, new IntentFilter("com.oblalio.groupdefine_acitivty_broadcast_action_elite_ties_new"));
    }
    public final void loadEliteTies(){
    	eliteTies = EliteTiesDao.getTiesList(this, groupId);
    }

    // 滚动到底部时加载下一页
    void loadMoreMessages(){
    	// The flag is set and page raised before the request, so after the first page page 2 is
    	// asked for once, with the footer in its loading state meanwhile.
    	if(!noMoreData){
    		noMoreData = true;
    		updateFooter(1);
    		page++;
    		requestMessages();
    	}
    }

    @Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.comm_back_relat:{
 				finishWithAnimation();}
			break;
		}
	}
    
    /**
     * Only the server path with an empty list swaps in the no-data layout; an empty cached replay
     * leaves the loading view in place.
     */
    public final void showEmptyState(boolean isDb){
    	if(messages.size() <= 0 && isDb){
    		loadingView.setVisibility(View.GONE);
    		listView.setVisibility(View.GONE);
    		noDataLayout.setVisibility(View.VISIBLE);
    	}
    }
    /**
     * State 1 shows the loading text and spinner, 2 shows the end-of-list row and hides text and
     * spinner, and any other value hides the whole footer; only 1 and 2 are used here.
     */
    private void updateFooter(int state) {
    	if (state == 1) {
			((TextView) footerView.findViewById(R.id.more_data_tv)).setText(R.string.more_loading);
			footerView.findViewById(R.id.more_data_progress).setVisibility(View.VISIBLE);
		} else if (state == 2) {
			footerView.findViewById(R.id.more_top_relat).setBackgroundColor(getResources().getColor(R.color.transparent));
			footerView.findViewById(R.id.iggl_vi_bottom_linear).setVisibility(View.VISIBLE);
			footerView.findViewById(R.id.more_data_progress).setVisibility(View.GONE);
			footerView.findViewById(R.id.more_data_tv).setVisibility(View.GONE);
	    } else {
			footerView.setVisibility(View.GONE);
		}
    }
    /**
     * Sends group_id, userid, page and limit; SearchResultCallback receives the reply along with
     * this activity.
     */
    final void requestMessages(){
    	 HashMap<String, Object> params = new HashMap<String, Object>();
         params.put("group_id", groupId);
         params.put("userid", LoginUtil.getUserId(c_group_elite_ties.this));
         params.put("page", page);
         params.put("limit", limit);
         Log.e("name_url", DispatchUrls.urlFor(DispatchUrls.ELITE_TIES_LIST));
         RequestHelper.postWithParams(DispatchUrls.ELITE_TIES_LIST,params,new SearchResultCallback(c_group_elite_ties.this));
    }
    
    private void finishWithAnimation() {
		UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
	}
    
    @Override
  	public void onBackPressed() {
    	finishWithAnimation();
    	super.onBackPressed();
  	}

	@Override
	protected void onDestroy() {

		if (typeUpdateReceiver != null) {
            unregisterReceiver(typeUpdateReceiver);
            typeUpdateReceiver = null;
        }

        if (replyUpdateReceiver != null) {
            unregisterReceiver(replyUpdateReceiver);
            replyUpdateReceiver = null;
        }
        if(newEliteReceiver != null){
        	unregisterReceiver(newEliteReceiver);
        }
		super.onDestroy();
    }
	
	
    public final void parseMessages(String json,boolean isDb){
    	try {
    		JSONObject root = JsonUtils.parse(json);
    		// A missing status reads as -1, so only an explicit status 0 is processed; anything
    		// else leaves the list and footer untouched.
    		if(root.optInt("status",-1) == 0){
    			// On the first server page the list is reset and the raw JSON becomes the new
    			// cache; later pages are appended without touching the cache.
    			if(isDb && page == 1){
    				messages.clear();
    				PreferenceUtils.putString(this, eliteKey, groupId + eliteKey + json);
    			}
    			JSONObject  contents = root.optJSONObject("content");
    			if(contents != null){
    				JSONArray messageInfo   = contents.optJSONArray("message_info");
    				if(messageInfo != null){
    					int total =  messageInfo.length();
    					for(int i = 0; i < total; i++){
    						JSONObject  infoObj         = messageInfo.optJSONObject(i);
    						// Each entry carries its message as a JSON string under one_message,
    						// decoded by MessageStore and then turned into a MessageBean for the
    						// logged-in user.
    						SelectableMessage info1   = MessageStore.parseMessage(infoObj.optString("one_message"));
    						MessageBean message = ChatMessageHelper.parseMessage(this,LoginUtil.getUserId(this), info1);
    						if(message.getLocalPictures() != null && message.getLocalPictures().length > 0){
    							// The cell size is worked out from the picture count.
    							message.setRecommendIndex(ChatMessageHelper.calcItemWidth(this,message.getLocalPictures().length));
    						}
    						// A message counts as the user's own when its sender id equals the
    						// logged-in user id.
    						if(message.getSendUserId().equals(LoginUtil.getUserId(this))){
    							message.setIsMyMessage(true);
    						}else{
    							message.setIsMyMessage(false);
    						}
    						if(isEliteMessage(info1)){
    							message.markRead();
    						}
    						messages.add(message);	
    					}
    					// Server responses refresh the adapter; a cached replay only hides the
    					// loading view, since it runs before the adapter exists.
    					if(isDb){
    						adapter.notifyDataSetChanged();
    					}else{
    						if(messages != null && messages.size() > 0){
    							loadingView.setVisibility(View.GONE);
    						}
    					}
    					showEmptyState(isDb);
    					// Example with limit 24: 24 entries keep loading enabled and the footer in
    					// its loading state; 10 entries set noMoreData and show the end row, so no
    					// further page is requested.
    					if(total < limit){
    						noMoreData = true;
    						updateFooter(2);
    						
    					}else{
    						updateFooter(1);
    						noMoreData = false;
    					}
    				}
    			}
    		}
    	} catch (Exception e) {
    		// Any failure, e.g. malformed JSON, is only printed; entries already added stay in the
    		// list, and the adapter and footer are not updated.
    		e.printStackTrace();
    	}
    }
    /**
     * Linear scan of the in-memory elite ties, each cast to MemberInfo; a message matches when its
     * sn equals a tie's summary, and with no ties loaded the result is false.
     */
    private boolean isEliteMessage(SelectableMessage smsg){
    	boolean isElite = false;
		if(eliteTies != null && eliteTies.size() > 0){
			for(int i = 0; i < eliteTies.size(); i++){
				MemberInfo ties = (MemberInfo) eliteTies.get(i);
				if(smsg.getMessageSn().equals(ties.getSummary())){
					return true;
				}
			}
		}
		return isElite;
    }
}
