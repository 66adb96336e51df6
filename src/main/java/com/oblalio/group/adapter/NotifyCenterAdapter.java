/*
 * Binds a list of GroupProfile notifications to ListView rows. getView inflates or reuses a row
 * and caches its child views in a NotifyViewHolder. It then fills a day header, background, sender
 * line, time, reply counter and detail area, each chosen by the item's type code string. Each
 * row's center view gets a NotifyItemClickListener, which, directly or through
 * NotifyDeleteCallback, may remove entries from the shared items list, delete them from storage
 * under the cached userId and call notifyDataSetChanged. Images load through the shared
 * ImageLoader and either fade in once per URI through NotifyImageDisplayer or resize to the bitmap
 * through NotifyImageListener.
 */
package com.oblalio.group.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.oblalio.group.group.model.GroupProfile;
import com.oblalio.group.log.TextEscaper;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class NotifyCenterAdapter extends BaseAdapter {
	Activity activity;
	/**
	 * Raw list shared with the click and delete callbacks, which remove entries from it. getNotify
	 * casts every element to GroupProfile, so any other element type fails with ClassCastException
	 * when its row is bound.
	 */
	List items;
	protected ImageLoader imageLoader;

	/**
	 * Sender avatar options use corner radius 5 with a colour placeholder while loading.
	 * defaultOptions below use radius 0 with the default head image instead. Both fall back to the
	 * default head on an empty URI or a failure, and both cache in memory and on disk.
	 */
	protected DisplayImageOptions roundedOptions;
	protected DisplayImageOptions defaultOptions;
	/**
	 * Fades each URI in only the first time it loads; type 1 extra images use a
	 * NotifyImageListener instead.
	 */
	protected ImageLoadingListener imageListener = new NotifyImageDisplayer();
	// Utilities
	private SimpleDateFormat fullDateFormat;
	/**
	 * Both formats go to NotifyAdapter.formatDate for the day header; the first pattern includes
	 * the year, this one only month and day.
	 */
	private SimpleDateFormat shortDateFormat;
	/**
	 * Pixel size of the dp_52 dimension, truncated to int, used as both width and height when
	 * building detail image URLs.
	 */
	private int avatarSize;

	/**
	 * Login user id read once at construction; the click and delete callbacks pass it to the group
	 * DAO.
	 */
	String userId;

	public NotifyCenterAdapter(Activity activity, List items) {
		this.activity = activity;
		this.userId = LoginUtil.getUserId(activity);
		this.items = items;
		imageLoader = ImageLoader.getInstance();

		roundedOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.color.color_8d8d8d).showImageForEmptyUri(R.drawable.comm_default_head).showImageOnFail(R.drawable.comm_default_head).displayer(new RoundedBitmapDisplayer(5)).cacheOnDisk(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		defaultOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.comm_default_head).showImageForEmptyUri(R.drawable.comm_default_head).showImageOnFail(R.drawable.comm_default_head).displayer(new RoundedBitmapDisplayer(0)).cacheOnDisk(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		fullDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		shortDateFormat = new SimpleDateFormat("MM月dd日");
		avatarSize = (int) activity.getResources().getDimension(R.dimen.dp_52);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getNotify(position);
	}

	private GroupProfile getNotify(int position) {
		return (GroupProfile) items.get(position);
	}

	/**
	 * Positions double as IDs, so an ID stops naming the same notify once an earlier entry is
	 * removed from items.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		NotifyViewHolder holder;
		final GroupProfile item = getNotify(position);

		// Only a fresh inflation looks up child views; reused rows get their holder back from the
		// tag. Every branch below therefore sets visibility explicitly, so state left from the
		// row's previous item is cleared.
		if (rowView == null) {
			rowView = LayoutInflater.from(activity).inflate(R.layout.item_group_notify_center, null);
			holder = new NotifyViewHolder(this);
			holder.headerView = rowView.findViewById(R.id.ignc_iv_header);
			holder.centerView = rowView.findViewById(R.id.ignc_rl_center);
			holder.detailView = rowView.findViewById(R.id.ignc_fl_notify_detail);
			holder.nameText = (TextView) rowView.findViewById(R.id.ils_tv_name);
			holder.senderAvatar = (ImageView) rowView.findViewById(R.id.ignc_iv_sender_avatar);
			holder.groupAvatar = (ImageView) rowView.findViewById(R.id.ignc_iv_group_avatar);
			holder.groupFlag = (ImageView) rowView.findViewById(R.id.ignc_iv_group_flag);
			holder.senderNameText = (TextView) rowView.findViewById(R.id.ignc_tv_sender_name);
			holder.contentText = (TextView) rowView.findViewById(R.id.ignc_tv_msg_content);
			holder.timeText = (TextView) rowView.findViewById(R.id.ignc_tv_msg_time);
			holder.lineView = rowView.findViewById(R.id.ignc_v_line);
			holder.extraText = (TextView) rowView.findViewById(R.id.ignc_tv_msg_extra);
			holder.detailsText = (TextView) rowView.findViewById(R.id.ignc_tv_group_details);
			holder.extraImage = (ImageView) rowView.findViewById(R.id.ignc_iv_extra);
			rowView.setTag(holder);
		}
		else
			holder = (NotifyViewHolder) rowView.getTag();

		// Date header, shown only when the day differs from the previous notify
		try {
			// getTime(false) must parse as a long, read as epoch milliseconds; a parse failure
			// lands in the catch and hides the header.
			Date current = new Date(Long.valueOf(item.getTime(false)));

			// The first row shows a header unless parsing fails. Example: rows stamped 23:50 and
			// 00:10 the next day give the second row its own header, while two rows stamped on the
			// same day share the first one's.
			if (position == 0) {
				// Process header view
				holder.nameText.setText(NotifyAdapter.formatDate(current, fullDateFormat, shortDateFormat));
				holder.headerView.setVisibility(View.VISIBLE);
			}
			else {
				Date previous = new Date(Long.valueOf(getNotify(position - 1).getTime(false)));
				if (current.getYear() == previous.getYear() && current.getMonth() == previous.getMonth() && current.getDate() == previous.getDate())
					holder.headerView.setVisibility(View.GONE);
				else {
					holder.nameText.setText(NotifyAdapter.formatDate(current, fullDateFormat, shortDateFormat));
					holder.headerView.setVisibility(View.VISIBLE);
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			holder.headerView.setVisibility(View.GONE);
		}

		// Content
		holder.centerView.setBackgroundResource(item.getReadStatus() != null && !item.getReadStatus().equals("1") ? ("1".equals(item.getType()) || "15".equals(item.getType()) || item.getType().equals("16") ? R.drawable.group_notify_center_system_bg : R.drawable.group_notify_center_new_bg) : R.drawable.group_notify_center_read_bg);
		// A new listener is made on each bind, so a recycled row always acts on its current item.
		holder.centerView.setOnClickListener(new NotifyItemClickListener(this, item));
		imageLoader.displayImage(item.getSenderAvatar(), holder.senderAvatar, roundedOptions, imageListener);
		// Sender name text
		String suffix = "";
		// For these types the url field holds '^'-separated entries. Example: "a^b^c" splits into
		// 3 entries, giving a count of 2 in the suffix; exactly 2 entries, or no '^', leave the
		// suffix empty.
		if (item.getType().equals("1") || item.getType().equals("2") || item.getType().equals("4") || item.getType().equals("9") || item.getType().equals("21") || item.getType().equals("10") || item.getType().equals("11")) {

			if (!TextUtils.isEmpty(item.getUrl()) && item.getUrl().contains("^")) {
				String[] members = item.getUrl().split("\\^");
				if (members.length != 2) {
					suffix = "等" + (members.length - 1) + "位叽友";
				}

			}
			// Type 1 replaces any count suffix with the item's text, while types 10 and 11 append
			// their fixed phrase after the count.
			if (item.getType().equals("1")) {
				suffix = item.getText();
			}

			else if (item.getType().equals("10") || item.getType().equals("11")) {
				suffix += "@了您";
			}
		}
		else if (item.getType().equals("7")) {
			suffix = "回复了您";
		}
		else if (item.getType().equals("8")) {
			suffix = "回复了您参与的话题";
		}
		// Type 1 and types 15/16 draw the sender name in one colour and the rest in another. Types
		// 15/16 drop the suffix, and type 6 shows its text in place of the sender name with no
		// suffix.
		if (item.getType().equals("1"))
			holder.senderNameText.setText(Html.fromHtml("<font color=#35b567>" + item.getSenderName() + " </font>" + suffix));
		else if (item.getType().equals("6"))
			holder.senderNameText.setText(Html.fromHtml("<font color=#575757>" + item.getText() + " </font>"));
		else if (item.getType().equals("15") || item.getType().equals("16"))
			holder.senderNameText.setText(Html.fromHtml("<font color=#35b567>" + item.getSenderName() + " </font>"));
		else
			holder.senderNameText.setText(Html.fromHtml("<font color=#575757>" + item.getSenderName() + " </font>" + suffix));
		// Message text
		holder.contentText.setText(item.getMessage());
		// Time text
		if (item.getType().equals("7") || item.getType().equals("8") || item.getType().equals("9") || item.getType().equals("21") || item.getType().equals("10") || item.getType().equals("11") || item.getType().equals("15") || item.getType().equals("16") || item.getType().equals("17"))
			holder.timeText.setText(item.getTime(true) + "    " + item.getText());
		else
			holder.timeText.setText(item.getTime(true));
		// Extra text
		try {
			// Only types 7, 8 and 6 can show the counter line, which counts entries past the first
			// two: "a^b^c^d" gives 4 entries and a count of 2. Every other path, including an
			// exception, hides both lineView and extraText.
			if (item.getType().equals("7") || item.getType().equals("8") || item.getType().equals("6")) {
				if (!TextUtils.isEmpty(item.getUrl()) && item.getUrl().contains("^")) {
					String[] members = item.getUrl().split("\\^");

					if (members.length > 2) {
						if (item.getType().equals("7") || item.getType().equals("8")) {
							holder.extraText.setText("还有" + (members.length - 2) + "条回复");
						}

						else if (item.getType().equals("6")) {
							holder.extraText.setText("还有" + (members.length - 2) + "条新话题");
						}
						holder.lineView.setVisibility(View.VISIBLE);
						holder.extraText.setVisibility(View.VISIBLE);
					}
					else {
						holder.lineView.setVisibility(View.GONE);
						holder.extraText.setVisibility(View.GONE);
					}
				}
				else {
					holder.lineView.setVisibility(View.GONE);
					holder.extraText.setVisibility(View.GONE);
				}
			}
			else {
				holder.lineView.setVisibility(View.GONE);
				holder.extraText.setVisibility(View.GONE);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			holder.lineView.setVisibility(View.GONE);
			holder.extraText.setVisibility(View.GONE);
		}
		// Details
		if (item.getType().equals("2") || item.getType().equals("4") || item.getType().equals("15") || item.getType().equals("16")) {
			// Types 2, 4, 15 and 16 show the group avatar with a privacy flag; privacy "0" picks
			// the private flag and any other value the public one.
			holder.detailView.setVisibility(View.VISIBLE);
			holder.detailsText.setVisibility(View.GONE);
			holder.groupAvatar.setVisibility(View.VISIBLE);
			holder.groupFlag.setVisibility(View.VISIBLE);
			imageLoader.displayImage(item.getGroupAvatar(), holder.groupAvatar, defaultOptions, imageListener);
			holder.groupFlag.setImageResource(item.getPrivacy().equals("0") ? R.drawable.ignc_iv_group_flag_private : R.drawable.ignc_iv_group_flag_public);
		}

		else if (item.getType().equals("7") || item.getType().equals("8") || item.getType().equals("9") || item.getType().equals("21") || item.getType().equals("10") || item.getType().equals("11") || item.getType().equals("17")) {
			// For these types an image URL wins over the details text, and the group avatar is the
			// fallback when both are empty.
			holder.detailView.setVisibility(View.VISIBLE);
			holder.groupFlag.setVisibility(View.GONE);
			if (TextUtils.isEmpty(item.getImageUrl())) {
				if (TextUtils.isEmpty(item.getDetails())) {
					holder.detailsText.setVisibility(View.GONE);
					holder.groupAvatar.setVisibility(View.VISIBLE);
					imageLoader.displayImage(item.getGroupAvatar(), holder.groupAvatar, defaultOptions, imageListener);
				}
				else {
					holder.detailsText.setText(item.getDetails());
					holder.detailsText.setVisibility(View.VISIBLE);
					holder.groupAvatar.setVisibility(View.GONE);
				}
			}
			else {
				holder.detailsText.setVisibility(View.GONE);
				holder.groupAvatar.setVisibility(View.VISIBLE);
				// Values starting with '/' are used unchanged. Others go through
				// TextEscaper.buildPicUrl sized to avatarSize, and the raw value is used if that
				// returns empty.
				String imgUrl = item.getImageUrl().startsWith("/") ? null : TextEscaper.buildPicUrl(item.getImageUrl(), avatarSize, avatarSize);
				imageLoader.displayImage(TextUtils.isEmpty(imgUrl) ? item.getImageUrl() : imgUrl, holder.groupAvatar, defaultOptions, imageListener);
			}

		}
		else
			holder.detailView.setVisibility(View.INVISIBLE);

		// Type 1 with an image hides the detail area and sizes the image to the bitmap through
		// NotifyImageListener. Other types hide extraImage so a recycled row does not keep it
		// visible.
		if (item.getType().equals("1")) {
			// Only a null image URL counts as absent here, so an empty string still shows
			// extraImage.
			if (item.getImageUrl() != null) {
				holder.detailView.setVisibility(View.GONE);
				holder.extraImage.setVisibility(View.VISIBLE);
				// A new NotifyImageListener per load resizes extraImage to the loaded bitmap's
				// pixel size, in place of the fade-in listener.
				imageLoader.displayImage(item.getImageUrl(), holder.extraImage, defaultOptions, new NotifyImageListener(this));
			}
			else {
				holder.extraImage.setVisibility(View.GONE);
			}

		}
		else
			holder.extraImage.setVisibility(View.GONE);
		return rowView;
	}
}
