/*
 * Home-screen group search. It first shows the group categories, then switches to a paged list of
 * groups matching a name, 15 per page. searchGroups increments pageIndex before each POST, so a
 * fresh search after resetSearch asks for page 1, and showSearchResult hides the categories in
 * favour of the results. refresh undoes this: it clears the text and results, shows the categories
 * again and fetches them anew.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.oblalio.group.adapter.SearchCategoryAdapter;
import com.oblalio.group.adapter.SubGroupSearchAdapter;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.model.UserInfo;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.util.HttpUtils;
import com.oblalio.library.util.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页的群搜索: 群分类列表(530), 按名称分页搜索(524)。
 */
public class c_group_search_all extends c_comm_activity_base implements View.OnClickListener {
    Activity context;
    TextView titleView;
    EditText searchEdit;
    View categoryView;
    TextView emptyTextView;
    View loadMoreView;
    ListView groupListView;
    List<UserInfo> categoryList = new ArrayList<UserInfo>();
    List groupList = new ArrayList();
    SubGroupSearchAdapter groupAdapter;
    private SearchCategoryAdapter categoryAdapter;
    String searchText = "";
    /**
     * True while a name search is in flight; finishLoading clears it.
     */
    boolean isRequesting;
    /**
     * The 1-based number of the last page requested; 0 after resetSearch.
     */
    int pageIndex;
    int pageSize = 15;

    static void finishLoading(c_group_search_all act) {
        act.isRequesting = false;
    }

    static void resetSearch(c_group_search_all act) {
        act.pageIndex = 0;
        act.emptyTextView.setVisibility(View.GONE);
    }

    static void showSearchResult(c_group_search_all act) {
        act.emptyTextView.setVisibility(View.GONE);
        act.categoryView.setVisibility(View.GONE);
        act.groupListView.setVisibility(View.VISIBLE);
    }

    /**
     * name is sent as given and not stored here, so the caller supplies the text again for each
     * later page.
     */
    static void searchGroups(c_group_search_all act, String name, boolean showProgress) {
        act.isRequesting = true;
        act.pageIndex++;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", LoginUtil.getUserId(act));
        params.put("group_name", name);
        params.put("page", String.valueOf(act.pageIndex));
        params.put("limit", String.valueOf(act.pageSize));
        if (showProgress) {
            ProgressHelper.getInstance().show(act, true);
        }
        HttpUtils.postAsync(DispatchUrls.urlFor(DispatchUrls.command524), params, new GroupSearchAllSearchCallback(act));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_search_page);
        context = this;
        titleView = (TextView) findViewById(R.id.gsp_title);
        titleView.setText(R.string.home_search_title);
        searchEdit = (EditText) findViewById(R.id.gsp_search_edit);
        emptyTextView = (TextView) findViewById(R.id.gsp_empty);
        findViewById(R.id.gsp_back).setOnClickListener(this);
        findViewById(R.id.gsp_refresh).setOnClickListener(new GroupSearchAllRefreshClickListener(this));
        findViewById(R.id.gsp_action).setOnClickListener(new GroupSearchAllActionClickListener(this));
        findViewById(R.id.gsp_search_btn).setOnClickListener(new GroupSearchAllSubmitClickListener(this));
        searchEdit.setOnClickListener(new GroupSearchAllInputToggleListener(this));

        ListView categories = (ListView) findViewById(R.id.gsp_category_list);
        // The category list is also kept as a plain View so the visibility switches can show and
        // hide it.
        categoryView = categories;
        categoryAdapter = new SearchCategoryAdapter(this, categoryList);
        categories.setAdapter(categoryAdapter);
        categories.setOnItemClickListener(new GroupSearchAllCategoryItemClickListener(this));

        groupListView = (ListView) findViewById(R.id.gsp_group_list);
        loadMoreView = getLayoutInflater().inflate(R.layout.more_data, null);
        // As with any ListView footer, it goes on before setAdapter.
        groupListView.addFooterView(loadMoreView);
        groupAdapter = new SubGroupSearchAdapter(this, groupList);
        groupListView.setAdapter(groupAdapter);
        groupListView.setOnScrollListener(new GroupSearchAllScrollListener(this));
        groupListView.setOnItemClickListener(new GroupSearchAllResultItemClickListener(this));
        loadCategories(true);
    }

    private void loadCategories(boolean loading) {
        // The fixed "1", "530" and false arguments go to submitGroupFormAll as they stand; the
        // categories come back through GroupSearchAllCategoryCallback.
        GroupServices.getGroupService().submitGroupFormAll(this, LoginUtil.getUserId(this), loading, "1", "530", false,
                new GroupSearchAllCategoryCallback(this));
    }

    final void setCategories(List<UserInfo> categories) {
        // clear and addAll keep the same list object the adapter was built with, so
        // notifyDataSetChanged is enough; assigning a new list to the field would leave the
        // adapter showing the old one.
        categoryList.clear();
        categoryList.addAll(categories);
        categoryAdapter.notifyDataSetChanged();
    }

    /** 刷新: 回到分类列表并重新获取分类 */
    final void refresh() {
        // Both the field and the EditText are emptied so the next search starts from blank input.
        searchText = "";
        searchEdit.setText("");
        // The results list is cleared in place for the same reason as in setCategories.
        groupList.clear();
        groupAdapter.notifyDataSetChanged();
        // Zeroing pageIndex makes the next searchGroups send page=1 again.
        resetSearch(this);
        titleView.setText(R.string.home_search_title);
        groupListView.setVisibility(View.GONE);
        categoryView.setVisibility(View.VISIBLE);
        // Categories are fetched again rather than reused from categoryList.
        loadCategories(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gsp_back) {
            UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
        }
    }
}
