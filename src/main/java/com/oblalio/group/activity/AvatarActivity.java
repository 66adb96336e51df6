/*
 * Lets the user pick one avatar from a grid and returns the choice to the activity that started
 * it. onCreate sets up the title bar, builds an AvatarAdapter over the initially empty avatars
 * list and starts LoadAvatarsTask. onItemClick records the tapped cell as the adapter's selected
 * position. A tap on a confirm control reads that position back and finishes with RESULT_OK. The
 * adapter's selected position is the only selection state, and a negative value means nothing is
 * chosen yet.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblalio.group.adapter.AvatarAdapter;
import com.oblalio.group.bean.AvatarEntity;
import com.oblalio.group.view.CustomGridView;
import com.oblalio.im.R;

import java.util.ArrayList;
import java.util.List;

public class AvatarActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private CustomGridView gridView;
	AvatarAdapter adapter;
	/**
	 * Indexed by the adapter's selected position when the result is built, so its order must match
	 * the grid's positions.
	 */
	List avatars;
	private View confirmButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_avatar);
		ImageView backView = (ImageView) findViewById(R.id.comm_img_change_view);
		backView.setImageResource(R.drawable.comm_back);
		backView.setOnClickListener(this);

		TextView title = (TextView) findViewById(R.id.comm_tops_text);
		// String.valueOf turns a missing activityName extra into the text "null" instead of
		// throwing.
		title.setText(String.valueOf(getIntent().getExtras().getString("activityName")));
		findViewById(R.id.comm_back_relat).setOnClickListener(this);
		((ImageView) findViewById(R.id.comm_img_change_view)).setImageResource(R.drawable.comm_back);
		findViewById(R.id.comm_right_btn_sure).setVisibility(View.GONE);
		confirmButton = findViewById(R.id.comm_right_linear_ok);
		confirmButton.setVisibility(View.VISIBLE);
		confirmButton.setOnClickListener(this);
		findViewById(R.id.comm_righ_linear_sure).setOnClickListener(this);
	
		gridView = (CustomGridView) findViewById(R.id.gridview);
		// A transparent selector stops the grid from drawing its own highlight on pressed cells.
		gridView.setSelector(new ColorDrawable(0));

		avatars = new ArrayList();
		adapter = new AvatarAdapter(this, avatars);
		gridView.setAdapter(adapter);
		((ScrollView) findViewById(R.id.scrollview)).smoothScrollTo(0, 0);
		gridView.setOnItemClickListener(this);
		new LoadAvatarsTask(this).execute(new Void[0]);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Only the first pick, while the position is still negative, switches the confirm button
		// to the yellow background; later picks leave it as it is.
		if(adapter.getSelectedPosition()<0){
			confirmButton.setBackgroundResource(R.drawable.comm_right_btn_yellow_bg);
		}
		adapter.setSelectedPosition(position);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.comm_back_relat:
			onBackPressed();
			break;
		case R.id.comm_righ_linear_sure:
		case R.id.comm_right_ok_img:
		case R.id.comm_right_linear_ok:
			// With no selection, a toast asks the user to choose an avatar and the activity stays
			// open.
			if(adapter.getSelectedPosition()<0){
				Toast.makeText(this, "请选择头像",Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent();
				// The result carries the grid index plus two URLs read from the AvatarEntity at
				// that index.
				intent.putExtra("index", adapter.getSelectedPosition());
				AvatarEntity avatar = (AvatarEntity) avatars.get(adapter.getSelectedPosition());
				intent.putExtra("url_small", avatar.getUrl());
				intent.putExtra("url_big", avatar.getThumbUrl());
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
			break;
		}
	}
}
