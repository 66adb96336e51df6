/*
 * Scroll listener for the contact list. It asks for the next page when scrolling stops on the last
 * row, and it hides the soft keyboard once the user starts scrolling.
 */
package com.oblalio.group.activity;

import android.widget.AbsListView;

import com.oblalio.group.util.AppUtils;
import com.oblalio.library.util.DeviceUtils;

final class ContactListScrollListener implements AbsListView.OnScrollListener{
	ContactListScrollListener(ContactListActivity contactlistActivity){
	  activity = contactlistActivity;
  }

	public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3){
	  
  }
	
  public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt){
	  switch (paramInt)
	  {
	  // State 0 is idle. If the adapter has rows, no load is running, and the last visible
	  // position equals count minus one (for example 19 of 20 rows), load the next page.
	  case 0:
		  if ((activity != null) && (activity.adapter.getCount() > 0) && (!activity.loadingMore)){
			  int k = activity.listView.getLastVisiblePosition();
			  int m = activity.listView.getCount();
			  if (k == m - 1)
				  ContactListActivity.loadNextPage(activity);        	   
		  }
		  break;
	  case 1:
	  // States 1 (touch scroll) and 2 (fling) both close the keyboard over the search box, if it
	  // is showing.
	  case 2:
		  if (AppUtils.isInputMethodActive(activity.getApplicationContext()))
			  DeviceUtils.hideSoftInput(activity.getApplicationContext(), activity.searchEdit);
		  break;
	  default:
		  break;
	  }
  }

	final ContactListActivity activity;
}
