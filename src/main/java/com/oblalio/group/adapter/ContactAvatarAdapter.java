package com.oblalio.group.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.b.a.b.f_2;
import com.oblalio.group.bean.UserProfile;
import com.oblalio.im.R;

import java.util.List;

/**
 * 好友头像列表Adapter
 * 
 * 
 */
public final class ContactAvatarAdapter extends BaseAdapter {
	private LayoutInflater inflater;// 布局装载器对象
	Activity activity;
	List members;
	private d_2 displayOptions;
	/**
	 * One listener is shared by all rows, so fade-in state is kept per image URI rather than per
	 * view.
	 */
	private com.b.a.b.f.a_2 imageListener = new FadeInImageListener();

	private f_2 imageLoader;

	public ContactAvatarAdapter(Activity activity, List members) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		displayOptions = new e_2().a(com.oblalio.im.R.drawable.comm_default_head)
				.b(com.oblalio.im.R.drawable.comm_default_head)
				.c(com.oblalio.im.R.drawable.comm_default_head)
				.a(new com.b.a.b.c.c(5)).a(true)
				.b(true).a(Bitmap.Config.RGB_565)
				.a(com.b.a.b.a.e.EXACTLY_STRETCHED).h();
		imageLoader = f_2.a();
		this.members = members;
	}

	public final int getCount() {
		return members.size();
	}

	public final Object getItem(int position) {

		return null;
	}

	public final long getItemId(int position) {

		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ContactAvatarHolder holder;
		if (convertView == null) {
			holder = new ContactAvatarHolder();
			convertView = inflater.inflate(
					R.layout.contact_list_item_content, null);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.contact_list_item_item_avatar_layout_img_avatar);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.contact_list_item_item_info_layout_tv_username);
			holder.extraView = (TextView) convertView
					.findViewById(R.id.contact_list_item_item_info_layout_tv_extra);
					
			convertView.setTag(holder);
		} else {
			holder = (ContactAvatarHolder) convertView.getTag();
		}

		// Rows are recycled, so the loader must be called each time to replace the old image.
		imageLoader.a(((UserProfile) members.get(position)).getAvatarUrl(),
				holder.avatarView, displayOptions, imageListener);

		holder.extraView.setVisibility(View.GONE);
		holder.nameView.setText(((UserProfile) members.get(position))
				.getNickname());

		return convertView;
	}

}
