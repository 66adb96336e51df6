/*
 * Shows suggested people in pages of PAGE_SIZE, fetched by PeopleLoader with results delivered
 * through MayKnowPeopleHandler. Add-friend actions go from the adapter to FriendManager. The page
 * counter and loading flag are private, and helper classes in the package change them through the
 * static reload, finishLoading and nextPage methods. The same ACTION_FRIEND broadcast is sent by
 * updateFriendState and received by the receiver registered here.
 */
package com.oblalio.group.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.oblalio.group.adapter.MayKnowPeopleAdapter;
import com.oblalio.group.bean.UserProfile;
import com.oblalio.group.util.FriendManager;
import com.oblalio.group.util.PeopleLoader;
import com.oblalio.im.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 可能认识的人(714), 每页24人, 可加为好友(705)。
 */
public class MayKnowPeople extends c_comm_activity_base {
    public static final String TAG = MayKnowPeople.class.getSimpleName();
    /**
     * Used both as the filter of the registered receiver and as the action of the broadcast sent
     * in updateFriendState.
     */
    static final String ACTION_FRIEND = "com.oblalio.groupdefine_broadcast_user_delete_friend";
    /**
     * Example: with page at 2, loadMore asks for page 3 with 24 people.
     */
    static final int PAGE_SIZE = 24;

    ListView listView;
    View progressView;
    View headerView; // 无表头
    View footerView;
    MayKnowPeopleAdapter adapter;
    /** 已加载的人; 加为好友后移出 */
    List people = new ArrayList();
    int lastVisibleItem;
    /**
     * 1-based, and reset to 1 by reload; loadMore requests page + 1 without changing it, so the
     * counter only advances through nextPage.
     */
    private int page = 1;
    /**
     * Set by loadMore and cleared by reload or finishLoading; while it is true, further loadMore
     * calls are ignored.
     */
    private boolean loading;
    private PeopleLoader loader;
    private FriendManager friendManager;
    private MayKnowPeopleHandler handler;
    private MayKnowDeleteFriendReceiver receiver;

    /**
     * Static bridges that let helper classes in this package reach the private reload method and
     * fields.
     */
    static void reload(MayKnowPeople act) {
        act.reload();
    }

    static void finishLoading(MayKnowPeople act) {
        act.loading = false;
    }

    static void nextPage(MayKnowPeople act) {
        act.page++;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.may_know_people_page);
        findViewById(R.id.mkp_back).setOnClickListener(new MayKnowPeopleCloseListener(this));
        findViewById(R.id.mkp_refresh).setOnClickListener(new RefreshMayKnowClickListener(this));
        progressView = findViewById(R.id.mkp_loading);
        listView = (ListView) findViewById(R.id.mkp_list);
        // Inflated once with no parent so it can be attached later as the list footer.
        footerView = getLayoutInflater().inflate(R.layout.more_data, null);
        footerView.setOnClickListener(new LoadMoreFooterClickListener());
        listView.setOnScrollListener(new MayKnowPeopleScrollListener(this));
        listView.setOnItemClickListener(new MayKnowPeopleItemClickListener(this));

        handler = new MayKnowPeopleHandler(this);
        friendManager = new FriendManager(this);
        friendManager.setListener(new FriendAddListener(this));
        loader = new PeopleLoader(getApplicationContext());
        loader.setListener(new MayKnowPeopleCallback(this));
        // Registered here and unregistered in onDestroy; the two calls must stay paired, because
        // unregisterReceiver throws for a receiver that is not registered.
        receiver = new MayKnowDeleteFriendReceiver(this, (byte) 0);
        registerReceiver(receiver, new IntentFilter(ACTION_FRIEND));
        reload();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        // Drops the loader's reference to the callback created in onCreate.
        loader.setListener(null);
        super.onDestroy();
    }

    /** 从第一页重新加载 */
    private void reload() {
        people.clear();
        page = 1;
        loading = false;
        lastVisibleItem = 0;
        // The footer is reused across reloads and is added only when the list has none, so
        // repeated reloads do not stack footers.
        if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footerView);
        }
        // A fresh adapter drops the rows of the previous load; it is given friendManager so add
        // actions from rows reach it.
        adapter = new MayKnowPeopleAdapter(this);
        adapter.setListener(friendManager);
        listView.setAdapter(adapter);
        // The list is hidden and the progress view shown while the first page loads.
        listView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        loader.loadPeople(page, PAGE_SIZE, handler);
    }

    final void loadMore() {
        // Ignored during a request, and also before any person is loaded, so the first page always
        // comes from reload.
        if (!loading && people.size() > 0) {
            loading = true;
            loader.loadPeople(page + 1, PAGE_SIZE, handler);
        }
    }

    final boolean containsUser(String userId) {
        // Linear scan comparing user ids that returns on the first match; an empty list gives
        // false.
        for (Object o : people) {
            if (((UserProfile) o).getUserId().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** 加好友成功: 通知好友列表, 本页的接收器随后把此人标为已添加 */
    final void updateFriendState(String userId) {
        Intent intent = new Intent(ACTION_FRIEND);
        intent.putExtra("add_user_id", userId);
        sendBroadcast(intent);
    }

    final void onFriendAdded(UserProfile user, String genderCode) {
        // Marks the row with state 1 and the given gender code; onFriendDeleted undoes this with
        // state 0 and code "0".
        adapter.updateContact(user.getUserId(), genderCode, 1);
    }

    /** 好友被删除: 恢复"添加"按钮 */
    final void onFriendDeleted(String userId) {
        adapter.updateContact(userId, "0", 0);
    }

    /**
     * A footer tap goes through loadMore, so taps during a load or before the first page do
     * nothing.
     */
    private final class LoadMoreFooterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            loadMore();
        }
    }
}
