/*
 * Group search screen with two modes that share one result list: by name and by category, each a
 * paged POST through HttpUtils with 15 groups per page. A new search resets page to 0, and each
 * request increments it first, so the first request asks for page 1, the only page on which
 * clearGroups empties the list. The category list carries a nested ListView of recommended groups
 * as its header, filled from onCreate. isRequesting, searchKeyword and the condition fields record
 * the latest search and whether a request is in flight.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.oblalio.group.adapter.FeaturedGroupAdapter;
import com.oblalio.group.adapter.SubGroupSearchAdapter;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.model.UserInfo;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.HttpUtils;
import com.oblalio.library.util.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 群组搜索: 按群名称(524)或按分类(526)搜索公开群, 列表头显示推荐的公开群(557)。
 */
public class c_group_search extends c_comm_activity_base implements View.OnClickListener {
    Activity activity;
    Activity context;
    TextView titleView;
    EditText searchEdit;
    View loadingView;
    View loadMoreView;
    View headerView;
    TextView emptyHint;
    ListView listView;
    ListView groupListView;
    /**
     * groupList is the same list object as groups, and groupAdapter the same adapter as adapter,
     * so clearing either name clears what the list shows.
     */
    List groups = new ArrayList();
    List groupList = groups;
    List<UserInfo> categoryList = new ArrayList<UserInfo>();
    SubGroupSearchAdapter adapter;
    SubGroupSearchAdapter groupAdapter;
    FeaturedGroupAdapter recommendAdapter;
    String searchText = "";
    String searchKeyword = "";
    String conditionType;
    String conditionValue;
    String currentCategoryId;
    /**
     * True after searchByCondition and false after searchByName, telling which kind of search the
     * current results belong to.
     */
    boolean isConditionSearch;
    boolean isRequesting;
    boolean isLoadingMore;
    /**
     * The 1-based number of the last page requested; 0 means nothing has been requested since the
     * last reset.
     */
    int page;
    int pageSize = 15;

    /** 显示或隐藏输入法 */
    static void toggleInput(TextView edit, boolean show) {
        // Focus is requested first so the keyboard opens for this field.
        if (show) {
            edit.requestFocus();
            DeviceUtils.showSoftInput2(edit.getContext(), edit);
        } else {
            DeviceUtils.hideSoftInput(edit.getContext(), edit);
        }
    }

    static void clearGroups(c_group_search act) {
        // 第1页的结果替换旧的列表
        if (act.page == 1) {
            act.groups.clear();
        }
    }

    static void hideLoadingState(c_group_search act) {
        act.isRequesting = false;
        act.loadingView.setVisibility(View.GONE);
    }

    static void resetSearch(c_group_search act) {
        // Only the page counter and the empty hint are reset; old results stay on screen until
        // clearGroups runs for page 1.
        act.page = 0;
        act.emptyHint.setVisibility(View.GONE);
    }

    static void searchByName(c_group_search act, String name) {
        act.isConditionSearch = false;
        act.searchKeyword = name;
        act.isRequesting = true;
        // Incremented before the params are built, so after resetSearch the first request sends
        // page=1, the next page=2, and so on.
        act.page++;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", LoginUtil.getUserId(act));
        params.put("group_name", name);
        params.put("page", String.valueOf(act.page));
        params.put("limit", String.valueOf(act.pageSize));
        // The blocking progress dialog appears for every page, including later ones.
        ProgressHelper.getInstance().show(act, true);
        HttpUtils.postAsync(DispatchUrls.urlFor(DispatchUrls.command524), params, new GroupNameSearchCallback(act));
    }

    /** 按分类搜索: type 为分类名称, value 为分类ID */
    static void searchByCondition(c_group_search act, String type, String value) {
        act.isConditionSearch = true;
        act.conditionType = type;
        act.conditionValue = value;
        act.isRequesting = true;
        act.page++;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", LoginUtil.getUserId(act));
        // Only the category id goes to the server; the type is passed to
        // GroupCategorySearchCallback with the value.
        params.put("group_category_id", value);
        params.put("page", String.valueOf(act.page));
        params.put("limit", String.valueOf(act.pageSize));
        ProgressHelper.getInstance().show(act, true);
        HttpUtils.postAsync(DispatchUrls.urlFor(DispatchUrls.command526), params,
                new GroupCategorySearchCallback(act, type, value));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_search_page);
        activity = this;
        context = this;
        titleView = (TextView) findViewById(R.id.gsp_title);
        titleView.setText(R.string.home_search_title);
        searchEdit = (EditText) findViewById(R.id.gsp_search_edit);
        loadingView = findViewById(R.id.gsp_loading);
        emptyHint = (TextView) findViewById(R.id.gsp_empty);
        listView = (ListView) findViewById(R.id.gsp_group_list);
        // groupListView and listView name the same results ListView.
        groupListView = listView;
        findViewById(R.id.gsp_back).setOnClickListener(this);
        findViewById(R.id.gsp_refresh).setVisibility(View.GONE);
        findViewById(R.id.gsp_action).setOnClickListener(new GroupSearchActionClickListener(this));
        findViewById(R.id.gsp_search_btn).setOnClickListener(new GroupSearchSubmitClickListener(this));
        searchEdit.setOnClickListener(new GroupSearchInputToggleListener(this));
        searchEdit.setOnEditorActionListener(new GroupSearchEnterKeyListener(this));

        loadMoreView = getLayoutInflater().inflate(R.layout.more_data, null);
        // The footer is added before setAdapter so the ListView wraps the adapter with it.
        listView.addFooterView(loadMoreView);
        adapter = new SubGroupSearchAdapter(this, groups);
        groupAdapter = adapter;
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new GroupSearchScrollListener(this));
        listView.setOnItemClickListener(new GroupSearchResultItemClickListener(this));

        // 分类列表: 列表头是推荐群
        ListView categoryView = (ListView) findViewById(R.id.gsp_category_list);
        ListView recommendView = new ListView(this);
        recommendAdapter = new FeaturedGroupAdapter(this, new ArrayList());
        recommendView.setAdapter(recommendAdapter);
        headerView = recommendView;
        categoryView.addHeaderView(headerView);
        categoryView.setAdapter(new com.oblalio.group.adapter.SearchCategoryAdapter(this, categoryList));
        categoryView.setOnItemClickListener(new GroupSearchCategoryItemClickListener(this));

        String userId = LoginUtil.getUserId(this);
        GroupServices.getGroupService().fetchRecommendGroups(this, userId, new GroupSearchRecommendCallback(this));
    }

    /** 搜索按钮: 有分类条件时按分类, 否则按名称 */
    final void search() {
        searchText = searchEdit.getText().toString();
        resetSearch(this);
        // Empty text with a category id set searches that category. Non-empty text always searches
        // by name, even when a category is set. Empty text with no category only shows a toast.
        if (searchText.length() == 0 && currentCategoryId != null) {
            searchByCondition(this, conditionType, currentCategoryId);
        } else if (searchText.length() != 0) {
            searchByName(this, searchText);
        } else {
            UiHelper.showToast(this, "请输入群组名称");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is routed here; the other views have their own listeners.
        if (v.getId() == R.id.gsp_back) {
            UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
        }
    }
}
