/*
 * Lists the groups of one category in pages and lets the user search them by name within that
 * category. onCreate reads category_id and category_name, sets up the list with a footer view and
 * an adapter over groupList, and requests the first page. Later pages and name searches go through
 * the static helpers; the listener and callback classes are each given this activity. pageIndex is
 * shared by both kinds of request: each request bumps it before sending, and resetSearch sets it
 * back to 0. isRequesting is set true by each request and cleared only by finishLoading.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.oblalio.group.adapter.SubGroupSearchAdapter;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;
import com.oblalio.library.util.HttpUtils;
import com.oblalio.library.util.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 一个分类下的群(526, 每页15个), 可在其中按名称搜索(524)。extras: category_id, category_name
 */
public class c_group_search_sub extends c_comm_activity_base implements View.OnClickListener {
    Activity context;
    TextView titleView;
    EditText searchEdit;
    TextView emptyTextView;
    View loadMoreView;
    ListView groupListView;
    /**
     * Both lists are emptied on refresh; the adapter is built over groupList, so that list is what
     * the ListView shows.
     */
    List allGroupList = new ArrayList();
    List groupList = new ArrayList();
    SubGroupSearchAdapter groupAdapter;
    String categoryId;
    String categoryName;
    String searchText = "";
    /**
     * True while the category listing is shown; prepareSearch sets it false and refresh sets it
     * back to true.
     */
    boolean isCategoryMode = true;
    boolean isRequesting;
    int mutedCount;
    int pageIndex;

    /**
     * Clears the in-flight flag that loadCategoryGroups and searchByName set; like the other
     * helpers here it is static and takes the activity as its argument.
     */
    static void finishLoading(c_group_search_sub act) {
        act.isRequesting = false;
    }

    /**
     * Puts paging back to the start: each request increments pageIndex before sending, so the next
     * request after this one asks for page 1.
     */
    static void resetSearch(c_group_search_sub act) {
        act.pageIndex = 0;
        act.emptyTextView.setVisibility(View.GONE);
    }

    /** 切换到按名称搜索 */
    static void prepareSearch(c_group_search_sub act) {
        act.isCategoryMode = false;
        act.groupAdapter.notifyDataSetChanged();
        act.groupListView.setVisibility(View.VISIBLE);
    }

    static void loadCategoryGroups(c_group_search_sub act) {
        act.isRequesting = true;
        // Incremented before the call, so the first load after onCreate or resetSearch sends page
        // 1, and only that page is passed true by the pageIndex == 1 test.
        act.pageIndex++;
        GroupServices.getGroupService().removeGroupMemberAll(act, LoginUtil.getUserId(act), act.categoryId,
                act.pageIndex, act.pageIndex == 1, new GroupSearchSubResultCallback(act));
    }

    static void searchByName(c_group_search_sub act, String name) {
        act.isRequesting = true;
        // Paging works as in the category load: after one earlier request, pageIndex becomes 2 and
        // the request sends page=2 with limit=15.
        act.pageIndex++;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", LoginUtil.getUserId(act));
        params.put("group_name", name);
        params.put("group_category_id", act.categoryId);
        params.put("page", String.valueOf(act.pageIndex));
        params.put("limit", "15");
        // User id, typed name, this category and paging are posted to the URL for command 524; the
        // reply goes to GroupSearchSubSearchCallback.
        HttpUtils.postAsync(DispatchUrls.urlFor(DispatchUrls.command524), params, new GroupSearchSubSearchCallback(act));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_search_page);
        context = this;
        categoryId = getIntent().getStringExtra("category_id");
        categoryName = getIntent().getStringExtra("category_name");
        titleView = (TextView) findViewById(R.id.gsp_title);
        titleView.setText(categoryName);
        searchEdit = (EditText) findViewById(R.id.gsp_search_edit);
        emptyTextView = (TextView) findViewById(R.id.gsp_empty);
        findViewById(R.id.gsp_back).setOnClickListener(this);
        findViewById(R.id.gsp_refresh).setOnClickListener(new GroupSearchSubRefreshClickListener(this));
        findViewById(R.id.gsp_action).setOnClickListener(new GroupSearchSubActionClickListener(this));
        findViewById(R.id.gsp_search_btn).setOnClickListener(new GroupSearchSubSubmitClickListener(this));
        searchEdit.setOnClickListener(new GroupSearchSubInputToggleListener(this));
        searchEdit.setOnEditorActionListener(new GroupSearchSubEnterKeyListener(this));
        // The shared layout's category list is hidden; only the group list is used on this page.
        findViewById(R.id.gsp_category_list).setVisibility(View.GONE);

        groupListView = (ListView) findViewById(R.id.gsp_group_list);
        groupListView.setVisibility(View.VISIBLE);
        loadMoreView = getLayoutInflater().inflate(R.layout.more_data, null);
        // The footer is added before setAdapter, which older Android releases require for ListView
        // footers.
        groupListView.addFooterView(loadMoreView);
        groupAdapter = new SubGroupSearchAdapter(this, groupList);
        groupListView.setAdapter(groupAdapter);
        groupListView.setOnScrollListener(new GroupSearchSubScrollListener(this));
        groupListView.setOnItemClickListener(new GroupSearchSubResultItemClickListener(this));
        // The first page of the category is requested as soon as the views are ready.
        loadCategoryGroups(this);
    }

    /** 刷新: 重新加载本分类的群 */
    final void refresh() {
        // Clears the search text, both lists, mutedCount and the mode before reloading.
        // resetSearch runs before loadCategoryGroups, so the reload sends page 1, and
        // notifyDataSetChanged empties the visible rows while the request is out.
        searchText = "";
        searchEdit.setText("");
        groupList.clear();
        allGroupList.clear();
        mutedCount = 0;
        isCategoryMode = true;
        resetSearch(this);
        titleView.setText(categoryName);
        groupListView.setVisibility(View.VISIBLE);
        groupAdapter.notifyDataSetChanged();
        loadCategoryGroups(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gsp_back) {
            UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
        }
    }
}
