/*
 * Runs a paged user search and shows the matches in a list. The search button resets paging and
 * calls loadSearchPage, which posts userid, keyword, page number and page size to the searchUser
 * endpoint with a SearchResultLoadCallback that is told whether this is a follow-on page.
 * loadNextPage guards on the loading flag, disables the search button and advances page before
 * asking for more. updateResultList then builds or refreshes the ContactAvatarAdapter over the
 * shared items list, attaches the more-data footer when a page comes back full, and re-enables the
 * search button, while setLoadMoreState switches that footer between loading, end-of-list and
 * hidden.
 */
package com.oblalio.group.activity;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblalio.group.adapter.ContactAvatarAdapter;
import com.oblalio.group.bean.UserProfile;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.group.util.RequestHelper;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class c_user_search_result extends c_comm_activity_base implements View.OnClickListener {
    private TextView titleText;
    private LinearLayout sureLayout;
    private ImageView backImage;
    private RelativeLayout backLayout;
    private ImageView okImage;
    private LinearLayout rightOkLayout;
    private LinearLayout searchBarLayout;
    private ListView resultList;
    private TextView emptyText;
    
    private Resources resources;
    TextView searchEdit;
    ImageButton searchButton;
    private String keyword = "";
    
    ContactAvatarAdapter adapter;
    public ProgressDialog progressDialog;
    
    /**
     * Page index starting at 1; each new search resets it to 1 and loadNextPage increments it
     * before each follow-on request.
     */
    int page = 1;
    /**
     * Sent as "liimit"; a first page holding exactly this many items is what makes
     * updateResultList attach the more-data footer.
     */
    private int pageLimit = 24;
    
    /**
     * Set by loadNextPage and cleared by updateResultList(true) or a new search; while true,
     * further loadNextPage calls are ignored.
     */
    boolean loading;
    /**
     * Set to true by markResultsLoaded and reset to false by each new search.
     */
    boolean resultsLoaded;
    
    int totalCount;
    
    View moreDataView;

    /**
     * The adapter is built over this same list, so changes to it appear in the list after
     * notifyDataSetChanged.
     */
    List<UserProfile> items = new ArrayList();

    // Requests the next page unless a request is already running
    static void loadNextPage(c_user_search_result activity) {
        // A call made while a request is in flight is ignored, so repeated calls before a reply
        // send only one request.
        if (!activity.loading) {
            activity.searchButton.setEnabled(false);
            activity.loading = true;
            // The footer switches to loading text and spinner, then page goes up before the
            // request, e.g. page 1 becomes 2 and loadSearchPage(true) asks for page 2.
            activity.setLoadMoreState(1);
            activity.page++;
            activity.loadSearchPage(true);
        }
    }

    static void updateLoadMoreState(c_user_search_result activity, int state) {
        activity.setLoadMoreState(state);
    }

    /**
     * Returns true unconditionally after setting the flag.
     */
    static boolean markResultsLoaded(c_user_search_result activity) {
        activity.resultsLoaded = true;
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c_user_search_result);
        resources = getResources();
        initializeViews();

        // State 1 gives the search bar its focused background when the screen opens.
        setSearchBarState(1);
        
        okImage.setImageResource(R.drawable.add_friend_request_img);
        searchEdit.addTextChangedListener(new SearchResultWatcher(this));
        rightOkLayout.setVisibility(View.VISIBLE);
        // Only the image-style right action stays; the text confirm button is hidden.
        findViewById(R.id.comm_right_btn_sure).setVisibility(View.GONE);
    }
    
    /**
     * 0 applies the normal search background and 1 the focused one; any other value leaves the
     * background unchanged.
     */
    public final void setSearchBarState(int state) {
        if (state == 0) {
            searchBarLayout.setBackgroundResource(R.drawable.c_group_menber_search_edit_bg);
        } else if (state == 1) {
            searchBarLayout.setBackgroundResource(R.drawable.c_group_menber_search_edit_bg_focus);
        }
    }

    private void initializeViews() {
        titleText = (TextView)findViewById(R.id.comm_tops_text);
        backImage = (ImageView)findViewById(R.id.comm_img_change_view);
        backImage.setImageResource(R.drawable.comm_back);
        rightOkLayout = (LinearLayout)findViewById(R.id.comm_right_linear_ok);
        sureLayout = (LinearLayout)findViewById(R.id.comm_righ_linear_sure);
        backLayout = (RelativeLayout)findViewById(R.id.comm_back_relat);
        okImage = (ImageView)findViewById(R.id.comm_right_ok_img);
        searchBarLayout = (LinearLayout)findViewById(R.id.comm_search_bar_linear);
        searchEdit = (EditText)findViewById(R.id.comm_search_edt);
        searchButton = (ImageButton)findViewById(R.id.comm_sure_search_btn);
        resultList = (ListView)findViewById(R.id.seach_result_listview);
        emptyText = (TextView)findViewById(R.id.search_result_no_tx);
        findViewById(R.id.comm_top_right_relat).setVisibility(View.GONE);
        
        resultList.setOnScrollListener(new SearchResultScrollListener(this, (byte) 0));
        // The footer is inflated once and reused; it is only attached to the list later by
        // updateResultList, when a page comes back full.
        moreDataView = getLayoutInflater().inflate(R.layout.more_data, null);
        moreDataView.setOnClickListener(new SearchResultRetryListener(this));
        
        titleText.setText(resources.getString(R.string.add_friend_top));
        
        backLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        sureLayout.setOnClickListener(this);
        resultList.setOnItemClickListener(new SearchResultItemClickListener(this));
        
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comm_back_relat:
                DeviceUtils.hideSoftInput(this, searchEdit);
                UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter,
                        R.anim.activity_finish_exit);
                break;

            case R.id.comm_sure_search_btn:
                // Whitespace-only input trims to an empty string and only shows a toast, sending
                // no request.
                String s = searchEdit.getText().toString().trim();
                if (s == null || "".equals(s) || s.length() <= 0) {
                	UiHelper.showToast(getApplicationContext(), resources.getString(R.string.search_user_no_show));
                } else {
                	// A new search restarts at page 1 with the trimmed keyword and clears both
                	// flags, so a loading flag left from an earlier search cannot block it.
                	page = 1;
                	keyword = s;
                	loading = false;
                	resultsLoaded = false;
                	loadSearchPage(false);
                }
                break;

            case R.id.comm_righ_linear_sure:
            	IntentLauncher.shareGroupInvite(this, LoginUtil.getUserId(getApplicationContext()), "0", "1");
                break;
        }
    }

    /**
     * A true flag shows the "no results" text with the quoted keyword and hides the list.
     */
    public final void showResultOrEmpty(boolean flag) {
        if (flag) {
            emptyText.setVisibility(View.VISIBLE);
            // E.g. keyword abc gives search_user_text_01 + “abc” + search_user_text_02, the
            // keyword wrapped in typographic quotes.
            emptyText.setText(resources.getString(R.string.search_user_text_01) + "“" + keyword + "”" + resources.getString(R.string.search_user_text_02));
            resultList.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The dialog is nulled after dismissal, so a second call, such as the one from onDestroy, does
     * nothing.
     */
    public final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * true means a follow-on page arrived: loading is cleared, the footer hidden and the list
     * refreshed. false means a first page: the adapter is created on first use, otherwise the
     * existing one is refreshed.
     */
    public final void updateResultList(boolean flag) {
        if (flag) {
            loading = false;
            setLoadMoreState(0);
            adapter.notifyDataSetChanged();
        } else if (adapter == null) {
            adapter = new ContactAvatarAdapter(this, items);
            // The footer is added only when the first page is exactly pageLimit long, e.g. 24 of
            // 24; 23 items means no further page and no footer.
            if (items.size() == pageLimit) {
                resultList.addFooterView(moreDataView);
            }
            resultList.setAdapter(adapter);
        } else {
            // The adapter is detached before addFooterView and set again afterwards so the list
            // wraps it with the footer; the footer count check stops a second copy being added
            // across searches.
            if (items.size() == pageLimit && resultList.getFooterViewsCount() == 0) {
                resultList.setAdapter(null);
                resultList.addFooterView(moreDataView);
                resultList.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        }
        // Re-enables the button that loadNextPage disabled, on every branch above.
        searchButton.setEnabled(true);
    }

    /**
     * 1 shows loading text and spinner, 2 shows the bottom logo strip with text and spinner
     * hidden, and any other value, such as the 0 from updateResultList, hides the whole footer.
     */
    private void setLoadMoreState(int state) {
        if (state == 1) {
            moreDataView.setVisibility(View.VISIBLE);
            moreDataView.findViewById(R.id.iggl_vi_bottom_linear).setVisibility(View.GONE);
            ((TextView)moreDataView.findViewById(R.id.more_data_tv)).setVisibility(View.VISIBLE);
            ((TextView)moreDataView.findViewById(R.id.more_data_tv)).setText(R.string.more_loading);
            moreDataView.findViewById(R.id.more_data_progress).setVisibility(View.VISIBLE);
            return;
        }
        if (state == 2) {
            moreDataView.setVisibility(View.VISIBLE);
            ((ImageView)moreDataView.findViewById(R.id.iggl_iv_bottom)).setImageResource(R.drawable.white_logo_ties_light_buottom);
            moreDataView.findViewById(R.id.iggl_vi_bottom_linear).setBackgroundColor(getResources().getColor(R.color.white));
            moreDataView.findViewById(R.id.iggl_vi_bottom_linear).setVisibility(View.VISIBLE);
            ((TextView)moreDataView.findViewById(R.id.more_data_tv)).setVisibility(View.GONE);
            moreDataView.findViewById(R.id.more_data_progress).setVisibility(View.GONE);
            return;
        } else {
            moreDataView.findViewById(R.id.iggl_vi_bottom_linear).setVisibility(View.GONE);
            moreDataView.setVisibility(View.GONE);
            return;
        }
    }

    /**
     * page and keyword are read from the fields, so callers set them first; loadMore is only
     * forwarded to the callback.
     */
    final void loadSearchPage(boolean loadMore) {
        HashMap params = new HashMap();
        
        params.put("userid", LoginUtil.getUserId(getApplicationContext()));
        params.put("condition", keyword);
        params.put("page", page);
        params.put("liimit", pageLimit);
        
        // searchUser is unboxed to the int request id that postWithParams takes.
        RequestHelper.postWithParams(DispatchUrls.searchUser.intValue(), params, new SearchResultLoadCallback(this, loadMore));
    }
    
    @Override
    public void onBackPressed() {
        UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter,
                R.anim.activity_finish_exit);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // A progress dialog still showing is dismissed so it is not left attached to a destroyed
        // window.
        dismissProgress();
        super.onDestroy();
    }
}
