/*
 * Handles taps on rows of the fans list. While fewer than five users are selected, a tap toggles
 * the tapped friend through toggleSelect. At five, a tap can only remove a friend who is already
 * selected, and a limit toast is shown. The row is read from filteredFriends when both lists hold
 * rows, otherwise from friends. The adapter is refreshed after every tap.
 */
package com.oblalio.group.at;

import android.view.View;
import android.widget.AdapterView;

import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.bean.UserProfile;
import com.oblalio.library.util.UiHelper;

final class AtFansItemClickListener implements AdapterView.OnItemClickListener {
    final c_at_fans_list fansList;

    AtFansItemClickListener(c_at_fans_list fans) {
        fansList = fans;
    }

    public final void onItemClick(AdapterView adapterview, View view, int position, long l) {
        if(fansList.selectedUsers != null && fansList.selectedUsers.size() < 5) {
            // While a filter result exists, position indexes filteredFriends. The unfiltered
            // branch checks position against the size of friends, so a position past the end of
            // that list is ignored.
            if(fansList.filteredFriends.size() > 0 && fansList.friends.size() > 0){
                // -1 is passed as the slot index, whereas the head-slot listener passes the real
                // slot.
                fansList.toggleSelect(((UserProfile)fansList.filteredFriends.get(position)).getUserId(), -1, false);
            }else if(position <= fansList.friends.size() -1 && fansList.friends.size() > 0){
                fansList.toggleSelect(((UserProfile)fansList.friends.get(position)).getUserId(), -1, false);
            }
        }else{
            if(fansList.filteredFriends.size() > 0 && fansList.friends.size() > 0) {
                // At the limit, toggleSelect is called only for an id already in selectedUsers,
                // with true as its last argument, so a sixth user can never be added this way.
                for(int i = 0; i < fansList.selectedUsers.size(); i++){
                    if(((UserInfo)fansList.selectedUsers.get(i)).getUserId().equals(((UserProfile)fansList.filteredFriends.get(position)).getUserId())){
                        fansList.toggleSelect(((UserProfile)fansList.filteredFriends.get(position)).getUserId(), -1, true);
                        break;
                    }
                }
            }else {
                for(int i = 0; i < fansList.selectedUsers.size(); i++){
                    if(((UserInfo)fansList.selectedUsers.get(i)).getUserId().equals(((UserProfile)fansList.friends.get(position)).getUserId())){
                        fansList.toggleSelect(((UserProfile)fansList.friends.get(position)).getUserId(), -1, true);
                        break;
                    }
                }
            }

            // The toast is shown at the limit even when the tap just removed a selection.
            UiHelper.showToast(fansList, "\u6bcf\u6b21\u6700\u591a@\u4e94\u4f4d\u53fd\u53cb");
        }
        fansList.adapter.notifyDataSetChanged();
    }
}
