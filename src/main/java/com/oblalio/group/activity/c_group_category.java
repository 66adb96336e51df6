/*
 * Lists group categories for picking, marking the one whose id arrives as the category_id extra,
 * with an empty id treated as "0". The list starts from the cached categories passed through the
 * group query's filter and is shown through GroupSearchAdapter. The group service is then asked
 * for categories with a CategoryLoadCallback. updateCategories refills the list the adapter was
 * built with and notifies it.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.oblalio.group.adapter.GroupSearchAdapter;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class c_group_category extends c_comm_activity_base{

    Activity activity;
    private String userId;
    private List categories;
    private ListView listView;
    private GroupSearchAdapter  adapter;
    private String categoryId;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        userId = LoginUtil.getUserId(activity);
        setContentView(R.layout.c_group_category);
        Intent intent = getIntent();
        // Despite its name, pageType holds the caller's current category id.
        String pageType = intent.getStringExtra("category_id");
        if (TextUtils.isEmpty(pageType))
        {
            categoryId = "0";
        } else {
            categoryId = pageType;
        }
        ImageView imageView = (ImageView) findViewById(R.id.comm_img_change_view);
        imageView.setImageResource(R.drawable.comm_back);
        TextView textView = (TextView)findViewById(R.id.comm_tops_text);
        String string = getString(R.string.group_type_title);
        textView.setText(string);
        View view = findViewById(R.id.comm_top_right_relat);
        view.setVisibility(View.GONE);
        view = findViewById(R.id.comm_back_relat);
        view.setOnClickListener(new CategoryBackClickListener(this));
        listView = (ListView)findViewById(R.id.group_type_list);

        // The arguments "1", "530" and false are the same ones passed to requestCategories below,
        // so the cached and requested lists use the same settings.
        this.categories = GroupServices.getGroupQuery().filterCategories(
                GroupServices.getGroupDao().getCategoryCache(this.activity, this.userId, "1"), "530", false);
        GroupSearchAdapter groupSearchAdapterObject = new GroupSearchAdapter(this.activity, this.categories, this.categoryId);
        adapter = (groupSearchAdapterObject);
        this.listView.setAdapter(this.adapter);
        // an empty local list makes the service load the categories
        boolean flag1;
        if (categories.size() == 0) {
            flag1 = true;
        }
        else {
            flag1 = false;
        }
        // The callback is given this activity.
        GroupServices.getGroupService().requestCategories(this.activity, this.userId, flag1, "1", "530", false,
                new CategoryLoadCallback(this));
    }


    /**
     * Null or empty input is ignored, so a failed load keeps the cached categories on screen. A
     * null list is replaced by a new empty one before it is refilled.
     */
    public final synchronized void updateCategories(List list) {
        if (list != null && list.size() != 0) {
            if (this.categories == null) {
                this.categories = new ArrayList();
            }
            this.categories.clear();
            this.categories.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes with the shared animation without calling super.
        UiHelper.finishWithAnimation(activity,R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }
}
