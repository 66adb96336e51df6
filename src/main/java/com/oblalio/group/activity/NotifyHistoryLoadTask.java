/*
 * Loads the history screen's notifications off the UI thread and builds its list. doInBackground
 * queries the stored notifications into unusedList. onPostExecute shows the first 10 and adds a
 * footer that is visible only when 10 are shown. It then attaches the adapter and a scroll
 * listener that pages in up to 10 more at a time. A progress dialog covers the load, and an empty
 * result disables the clear button and shows the empty hint.
 */
package com.oblalio.group.activity;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.oblalio.group.adapter.NotifyCenterAdapter;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.model.GroupProfile;
import com.oblalio.im.R;
import com.oblalio.library.dialog.ProgressHelper;

import java.util.ArrayList;

/**
 * 加载本地的历史消息的后台任务
 */
final class NotifyHistoryLoadTask extends AsyncTask<Object, Object, Object> {
	final c_group_notify_center_history notifyHistory;
	
	NotifyHistoryLoadTask(c_group_notify_center_history c_group_notify_center_history){
		this.notifyHistory = c_group_notify_center_history;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// unusedList holds the full query result; notifications is the displayed prefix of it.
		this.notifyHistory.unusedList = GroupServices.getGroupDao().queryNotifies(this.notifyHistory.activity, 
				this.notifyHistory.userId, null, null, "1", "0", null, null);
		return null;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		ProgressHelper.getInstance().dismiss();
		this.notifyHistory.notifications = new ArrayList<GroupProfile>();
		// For example, 23 stored shows 10 now, while 7 or 10 stored are shown in full.
		if (this.notifyHistory.unusedList.size() <= 10)
			this.notifyHistory.notifications.addAll(this.notifyHistory.unusedList);
		else for (int i = 0; i < 10; ++i)
			this.notifyHistory.notifications.add(this.notifyHistory.unusedList.get(i));
		
		this.notifyHistory.listView = (ListView)this.notifyHistory.findViewById(R.id.nc_lv_list);
		this.notifyHistory.notifyAdapter = new NotifyCenterAdapter(this.notifyHistory.activity, this.notifyHistory.notifications);
		View child = LayoutInflater.from(
				this.notifyHistory.activity).inflate(
				R.layout.home_listview_footer, null);
		this.notifyHistory.footerView = child
				.findViewById(R.id.home_listview_footer);
		
		this.notifyHistory.listView.addFooterView(child);
		// Exactly 10 shown also shows the footer even if nothing more is stored; the scroll
		// listener then finds 0 remaining and hides it.
		this.notifyHistory.footerView.setVisibility(this.notifyHistory.notifications
				.size() >= 10 ? View.VISIBLE : View.GONE);
		this.notifyHistory.listView.setAdapter(notifyHistory.notifyAdapter);
		this.notifyHistory.listView.setOnScrollListener(new NotifyHistoryScrollListener(this));
		
		// With nothing to show, clearing is disabled and the empty hint replaces the list.
		if (this.notifyHistory.notifications.size() == 0){
			this.notifyHistory.clearButton.setEnabled(false);
			this.notifyHistory.emptyHint.setVisibility(View.VISIBLE);
			this.notifyHistory.listView.setVisibility(View.GONE);
		} else {
			this.notifyHistory.clearButton.setEnabled(true);
			this.notifyHistory.emptyHint.setVisibility(View.GONE);
			this.notifyHistory.listView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected final void onPreExecute() {
		ProgressHelper.getInstance().show(this.notifyHistory.activity, true);
	}
}
