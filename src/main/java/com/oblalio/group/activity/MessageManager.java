/*
 * Pages notification messages from a NotifyMessageLoader into a ListView, loading more from the
 * footer or the scroll listener and never running two loads at once. A tapped message is saved as
 * read by its database id and redrawn through a posted RefreshRunnable. A new-message broadcast
 * receiver and an EventBus subscription for LabelValue events are set up in onCreate and released
 * in onDestroy. Types 1000 and 1002 open the group through GroupServices; other types go to
 * MessageSyncHelper with this activity as its StatusCallback, whose onFailed shows a
 * deleted-message toast.
 */
package com.oblalio.group.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.oblalio.group.adapter.MessageManagerAdapter;
import com.oblalio.group.bean.LabelValue;
import com.oblalio.group.bean.NotifyBaseBean;
import com.oblalio.group.bean.NotifyGroupBean;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.group.util.NotifyMessageLoader;
import com.oblalio.group.util.MessageSyncHelper;
import com.oblalio.group.util.StatusCallback;
import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

import de.greenrobot.event.EventBus;

/**
 * 消息管理: 群邀请、赞、回复等通知的分页列表(每页24条), 新消息到达时插到最前。
 */
public class MessageManager extends c_comm_activity_base implements GroupCallback, StatusCallback {
    public static final String TAG = MessageManager.class.getSimpleName();

    ListView listView;
    View loadingView;
    View emptyView;
    View footerView;
    MessageManagerAdapter adapter;
    NotifyMessageLoader notifier;
    final Handler handler = new Handler();
    int lastVisiblePosition;
    /**
     * This flag is the only guard against overlapping page loads; it is set in loadMoreMessages
     * and cleared only by updateLoadState.
     */
    private boolean loading;
    private MessageNotifyReceiver receiver;

    /**
     * The footer is re-added only when none is attached, so repeated calls never stack footers.
     */
    static void addLoadMoreFooter(MessageManager act) {
        if (act.listView.getFooterViewsCount() == 0) {
            act.listView.addFooterView(act.footerView);
        }
    }

    static void updateLoadState(MessageManager act) {
        act.loading = false;
    }

    static void loadMoreMessages(MessageManager act) {
        if (!act.loading) {
            act.loading = true;
            // The second argument is the number of messages already in the adapter, for example 48
            // after two full pages, so each call continues from where the list ends.
            act.notifier.loadMessages(act.handler, act.adapter.getData().size());
        }
    }

    /** 打开通知所指的群或帖子 */
    static void processMessage(MessageManager act, NotifyBaseBean msg) {
        // getType must hold a decimal integer; parseInt throws NumberFormatException otherwise,
        // including for null.
        int type = Integer.parseInt(msg.getType());
        if (type == 1000 || type == 1002) {
            // These types must be NotifyGroupBean instances, which supply the group id; the
            // message itself is handed to GroupDisbandListener as well.
            GroupServices.getGroupService().requestGroupInfo(act, LoginUtil.getUserId(act),
                    ((NotifyGroupBean) msg).getGroupId(), true, new GroupDisbandListener(act, act, msg));
        } else {
            MessageSyncHelper.sendMessage(act, false, msg.getMessageSn(), msg.getMessageReplySn(), act);
        }
    }

    /**
     * Deletes the message from the loader's store by database id as well as from the adapter, so
     * the stored data and the list stay in step.
     */
    static void showGroupDisbanded(MessageManager act, String text, NotifyBaseBean msg) {
        UiHelper.showToast(act, text);
        act.notifier.removeMessage(msg.getDbId());
        act.adapter.remove(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_manager_page);
        findViewById(R.id.mmp_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.finishWithAnimation(MessageManager.this, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
            }
        });
        loadingView = findViewById(R.id.mmp_loading);
        emptyView = findViewById(R.id.mmp_empty);
        listView = (ListView) findViewById(R.id.mmp_list);
        // The footer is inflated with no parent and added before setAdapter, which older ListView
        // versions require for footers.
        footerView = getLayoutInflater().inflate(R.layout.more_data, null);
        footerView.setOnClickListener(new MessageLoadMoreClickListener(this));
        listView.addFooterView(footerView);
        adapter = new MessageManagerAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new MessageScrollListener(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header, so positions match data indexes, and a position equal to
                // the data size is the footer and is ignored.
                if (position < adapter.getData().size()) {
                    NotifyBaseBean msg = (NotifyBaseBean) adapter.getData().get(position);
                    // The read flag is saved and set on the bean before the redraw is posted, so
                    // the row shows as read at once.
                    notifier.saveMessage(msg.getDbId());
                    msg.setIsRead("1");
                    handler.post(new RefreshRunnable(MessageManager.this, msg));
                }
            }
        });

        // The loader and its listener must exist before the loadMoreMessages call at the end of
        // onCreate, which requests the first page.
        notifier = new NotifyMessageLoader(getApplicationContext());
        notifier.setListener(new MessageLoadCallback(this));
        receiver = new MessageNotifyReceiver(this);
        registerReceiver(receiver, new IntentFilter("com.oblalio.groupdefine_app_broadcast_recive_new_message_for_manager"));
        EventBus.getDefault().register(this);
        loadMoreMessages(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        unregisterReceiver(receiver);
        // Clearing the listener detaches this activity from loads that are still in progress.
        notifier.setListener(null);
        super.onDestroy();
    }

    final void refreshList() {
        adapter.notifyDataSetChanged();
    }

    /** NotifyMessageLoader.updateMessageStatus 换了邀请通知的头像 */
    public void onEvent(LabelValue event) {
        // Every message whose database id equals the event label takes the event value as its
        // image URL; the loop does not stop at the first match.
        for (Object o : adapter.getData()) {
            NotifyBaseBean msg = (NotifyBaseBean) o;
            if (msg.getDbId().equals(event.label)) {
                msg.setImgUrl(event.value);
            }
        }
        // With EventBus, onEvent runs on the posting thread, so the adapter refresh is moved to
        // the UI thread.
        runOnUiThread(new NotifyDataRunnable(this));
    }

    @Override
    public void onGroupChosen(GroupDetail group) {
        // The chosen group's chat opens by its id and name.
        IntentLauncher.openGroupChat(this, group.getId(), false, group.getGroupName());
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onFailed(int code) {
        UiHelper.showToast(this, "该消息已被删除");
    }
}
