/*
 * Binds a list of GroupProfile notification records to rows of an AdapterView, one recycled row
 * layout per record, with a holder cached in each row's tag. getView chooses the date header,
 * background, texts, avatars and optional panels from each record's type code and read flag, and
 * loads images through the shared ImageLoader. Per-row click listeners route to a user space, a
 * group chat or a post depending on the type. They may also remove the record from the caller's
 * list, delete it through the group DAO and refresh the adapter. Opening an unread record marks it
 * read, stores the flag and broadcasts the new unread count.
 */
package com.oblalio.group.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.oblalio.group.activity.c_group_notify_center_history;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.c_group_broadcast;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.group.model.GroupProfile;
import com.oblalio.group.log.TextEscaper;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.group.util.LogUtil;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.group.util.MessageSyncHelper;
import com.oblalio.group.util.StatusCallback;
import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * "通知和回复"适配器类
 */
public final class NotifyAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, read dimensions and start activities; the inner listeners reach it
     * through their adapter reference.
     */
    Activity activity;

    /**
     * This is the caller's own list, not a copy. Click and delete handlers remove entries from it
     * in place, so the caller sees those removals. Every element is cast to GroupProfile when
     * accessed.
     */
    List items;

    /**
     * Captured once at construction and passed to every DAO call the listeners make.
     */
    String userId;

    protected ImageLoader imageLoader;

    /**
     * Sender avatars get rounded corners of radius 5. squareOptions is identical except for a
     * radius of 0 and is used for group and attached images.
     */
    protected DisplayImageOptions roundOptions;
    protected DisplayImageOptions squareOptions;
    /**
     * A single FadeInDisplayer is shared by all rows, and its shown-URL list is static, so a URL
     * fades in only on its first display through any FadeInDisplayer.
     */
    protected ImageLoadingListener imageListener = new FadeInDisplayer();

    /**
     * Created per adapter and used only from getView, which the list calls on the UI thread; both
     * are passed to formatDate for header labels.
     */
    private SimpleDateFormat fullDateFormat;
    private SimpleDateFormat shortDateFormat;

    /**
     * The dp_52 dimension converted to pixels and truncated to int; it serves as both width and
     * height when building sized image URLs.
     */
    private int avatarSize;

    /**
     * 构造方法。
     * 
     * @param activity
     *            创建适配器的来源Activity
     * @param data
     *            通知内容数据列表
     */
    public NotifyAdapter(Activity activity, List data) {
        this.activity = activity;
        this.userId = LoginUtil.getUserId(activity);
        this.items = data;

        imageLoader = ImageLoader.getInstance();

        // The same default head drawable covers loading, empty URI and failure. RGB_565 drops the
        // alpha channel, using half the bitmap memory of ARGB_8888.
        roundOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.comm_default_head)
                .showImageForEmptyUri(R.drawable.comm_default_head)
                .showImageOnFail(R.drawable.comm_default_head)
                .displayer(new RoundedBitmapDisplayer(5))
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

        squareOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.comm_default_head)
                .showImageForEmptyUri(R.drawable.comm_default_head)
                .showImageOnFail(R.drawable.comm_default_head)
                .displayer(new RoundedBitmapDisplayer(0))
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

        // formatDate uses the year-month-day form for dates in earlier years and the month-day
        // form for older dates in the current year.
        fullDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        shortDateFormat = new SimpleDateFormat("MM月dd日");

        avatarSize = (int) activity.getResources().getDimension(
                R.dimen.dp_52);
    }

    /**
     * 获取列表项的总数据量。
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * 获取指定索引位置的列表项数据对象。
     * 
     * @param position
     *            列表项的索引位置
     * @return GroupProfile对象
     */
    private GroupProfile getNotify(int position) {
        // An unchecked cast that every accessor in the adapter goes through; a list element of any
        // other type throws ClassCastException here.
        return (GroupProfile) items.get(position);
    }

    /**
     * 获取指定索引位置的列表项数据对象。
     * 
     * @param position
     *            列表项的索引位置
     * @return GroupProfile对象
     */
    @Override
    public Object getItem(int position) {
        return getNotify(position);
    }

    /**
     * 获取指定索引位置的列表项数据对象ID。
     * 
     * @param position
     *            列表项的索引位置
     * @return 列表项数据对象对应的ID
     */
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are removed from the list.
        return position;
    }

    /**
     * 获取指定索引位置的列表项对应的View对象。
     * 
     * @param position
     *            列表项的索引位置
     * @param convertView
     *            列表项的View对象
     * @param parent
     *            列表项所依附的容器View对象
     * @return 列表项的View对象
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int positionFinal = position;
        final GroupProfile notify = getNotify(position);
        mViewHolder holder;
        // A fresh row is inflated without a parent, and its child views are looked up once into a
        // holder stored in the tag. A recycled row reuses that holder, so every view state below
        // must be set on each call or it keeps the previous record's state.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_group_notify_center, null);
            holder = new mViewHolder();

            holder.headerView = convertView.findViewById(R.id.ignc_iv_header);
            holder.centerView = convertView.findViewById(R.id.ignc_rl_center);
            holder.detailView = convertView
                    .findViewById(R.id.ignc_fl_notify_detail);

            holder.nameText = (TextView) convertView.findViewById(R.id.ils_tv_name);
            holder.senderAvatar = (ImageView) convertView.findViewById(R.id.ignc_iv_sender_avatar);
            holder.groupAvatar = (ImageView) convertView.findViewById(R.id.ignc_iv_group_avatar);
            holder.groupFlag = (ImageView) convertView.findViewById(R.id.ignc_iv_group_flag);
            holder.senderName = (TextView) convertView.findViewById(R.id.ignc_tv_sender_name);
            holder.contentText = (TextView) convertView.findViewById(R.id.ignc_tv_msg_content);
            holder.timeText = (TextView) convertView.findViewById(R.id.ignc_tv_msg_time);

            holder.lineView = convertView.findViewById(R.id.ignc_v_line);

            holder.extraText = (TextView) convertView.findViewById(R.id.ignc_tv_msg_extra);

            holder.detailsText = (TextView) convertView.findViewById(R.id.ignc_tv_group_details);
            holder.extraImage = (ImageView) convertView.findViewById(R.id.ignc_iv_extra);

            holder.moreView = convertView.findViewById(R.id.ignc_ll_more);
            // The history listener depends on no record, so it is attached only once, when the row
            // is created.
            holder.moreView.setOnClickListener(new HistoryClickListener(this));

            convertView.setTag(holder);
        } else {
            holder = (mViewHolder) convertView.getTag();
        }

        // getTime(false) is parsed with Long.valueOf as a millisecond count.
        Date date = new Date(Long.valueOf(notify.getTime(false)));
        try {
            // A date header is shown on the first row and wherever a row's calendar day differs
            // from the previous row's. Consecutive rows of the same day therefore share one
            // header. getYear, getMonth and getDate compare days in the default time zone.
            if (positionFinal == 0) {
                String dateStr = formatDate(date, fullDateFormat, shortDateFormat);
                holder.nameText.setText(dateStr);
                holder.headerView.setVisibility(View.VISIBLE);
            } else {
                Date dateBefore = new Date(Long.valueOf(getNotify(
                        positionFinal - 1).getTime(false)));
                if (date.getYear() == dateBefore.getYear()
                        && date.getMonth() == dateBefore.getMonth()
                        && date.getDate() == dateBefore.getDate()) {
                    holder.headerView.setVisibility(View.GONE);
                } else {
                    String dateStr = formatDate(date, fullDateFormat,
                            shortDateFormat);
                    holder.nameText.setText(dateStr);
                    holder.headerView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading or formatting the times, such as a non-numeric previous
            // time, hides the header instead of breaking the row.
            holder.headerView.setVisibility(View.GONE);
        }

        // A null read flag counts as read, and any value other than "1" counts as unread. Types 1,
        // 15 and 16 get their own unread background.
        if (notify.getReadFlag() != null && !"1".equals(notify.getReadFlag())) {
            if ("1".equals(notify.getType()) || "15".equals(notify.getType()) || "16".equals(notify.getType())) {
                holder.centerView.setBackgroundResource(R.drawable.group_notify_center_system_bg);
            } else {
                holder.centerView.setBackgroundResource(R.drawable.group_notify_center_new_bg);
            }
        } else {
            holder.centerView.setBackgroundResource(R.drawable.group_notify_center_read_bg);
        }

        // Rebuilt on every bind because it captures this row's record; keeping the listener from a
        // recycled row would act on the wrong notification.
        holder.centerView.setOnClickListener(new ItemClickListener(this, notify));

        imageLoader.displayImage(notify.getSenderAvatar(), holder.senderAvatar, roundOptions, imageListener);

        String tip = "";
        // tip is the text appended after the sender name. For these types, a uids string that
        // splits on '^' into anything other than two parts yields a count of parts minus one. For
        // example, "a^b^c" gives three parts and "等2位叽友". Exactly two parts, or no '^' at all,
        // leaves tip empty.
        if (notify.getType().equals("1")
                || notify.getType().equals("2")
                || notify.getType().equals("4")
                || notify.getType().equals("9")
                || notify.getType().equals("21")
                || notify.getType().equals("10")
                || notify.getType().equals("11")) {

            String uids = notify.getUids();
            if (!TextUtils.isEmpty(uids) && uids.contains("^")) {
                final String separator = "\\^";
                final String[] temp = uids.split(separator);
                if (temp.length != 2) {
                    tip = "等" + (temp.length - 1) + "位叽友";
                }
            }

            // Type 1 discards the count and uses the title instead. Types 10 and 11 append to it,
            // so "a^b^c" becomes "等2位叽友@了您".
            if (notify.getType().equals("1")) {
                tip = notify.getTitle();
            } else if (notify.getType().equals("10")
                    || notify.getType().equals("11")) {
                tip = tip + "@了您";
            }
        } else if (notify.getType().equals("7")) {
            tip = "回复了您";
        } else if (notify.getType().equals("8")) {
            tip = "回复了您参与的话题";
        }

        // The name is wrapped in a colored font tag and rendered with Html.fromHtml. Type 6 shows
        // its title instead of the sender, and types 15 and 16 show the sender without tip.
        if (notify.getType().equals("1")) {
            holder.senderName.setText(Html.fromHtml("<font color=#35b567>"
                    + notify.getSenderName() + " </font>" + tip));
        } else if (notify.getType().equals("6")) {
            holder.senderName.setText(Html.fromHtml("<font color=#575757>"
                    + notify.getTitle() + " </font>"));
        } else if (notify.getType().equals("15")
                || notify.getType().equals("16")) {
            holder.senderName.setText(Html.fromHtml("<font color=#35b567>"
                    + notify.getSenderName() + " </font>"));
        } else {
            holder.senderName.setText(Html.fromHtml("<font color=#575757>"
                    + notify.getSenderName() + " </font>" + tip));
        }

        holder.contentText.setText(notify.getContent());
        // For these types the title follows the display time, separated by four spaces.
        if (notify.getType().equals("7")
                || notify.getType().equals("8")
                || notify.getType().equals("9")
                || notify.getType().equals("21")
                || notify.getType().equals("10")
                || notify.getType().equals("11")
                || notify.getType().equals("15")
                || notify.getType().equals("16")
                || notify.getType().equals("17")) {

            holder.timeText.setText(notify.getTime(true) + "    " + notify.getTitle());
        } else {
            holder.timeText.setText(notify.getTime(true));
        }

        try {
            // The extra line counts the parts beyond the first two. For example, "a^b^c^d" splits
            // into four parts, giving "还有2条回复" for types 7 and 8 or "还有2条新话题" for type 6. Every
            // path, including the catch, sets both views' visibility, so a recycled row never
            // keeps a stale count.
            if (notify.getType().equals("7")
                    || notify.getType().equals("8")
                    || notify.getType().equals("6")) {

                String uids = notify.getUids();
                if (!TextUtils.isEmpty(uids) && uids.contains("^")) {
                    final String separator = "\\^";
                    final String[] temp = uids.split(separator);
                    if (temp.length > 2) {
                        if (notify.getType().equals("7")
                                || notify.getType().equals("8")) {
                            holder.extraText.setText("还有" + (temp.length - 2)
                                    + "条回复");
                        } else if (notify.getType().equals("6")) {
                            holder.extraText.setText("还有" + (temp.length - 2)
                                    + "条新话题");
                        }

                        holder.lineView.setVisibility(View.VISIBLE);
                        holder.extraText.setVisibility(View.VISIBLE);
                    } else {
                        holder.lineView.setVisibility(View.GONE);
                        holder.extraText.setVisibility(View.GONE);
                    }
                } else {
                    holder.lineView.setVisibility(View.GONE);
                    holder.extraText.setVisibility(View.GONE);
                }

            } else {
                holder.lineView.setVisibility(View.GONE);
                holder.extraText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();

            holder.lineView.setVisibility(View.GONE);
            holder.extraText.setVisibility(View.GONE);
        }

        // For these types the detail panel shows, in order of priority, an image from a sized URL,
        // the detail text, or the group avatar. Types 2, 4, 15 and 16 show the group avatar with a
        // flag. Any other type makes the panel INVISIBLE, which still keeps its space in the
        // layout.
        if (notify.getType().equals("7")
                || notify.getType().equals("8")
                || notify.getType().equals("9")
                || notify.getType().equals("21")
                || notify.getType().equals("10")
                || notify.getType().equals("11")
                || notify.getType().equals("17")) {
            holder.detailView.setVisibility(View.VISIBLE);
            holder.groupFlag.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(notify.getImageUrl())) {
                holder.detailsText.setVisibility(View.GONE);
                holder.groupAvatar.setVisibility(View.VISIBLE);

                String avatarUrl = "";
                // A URL not starting with '/' is rewritten by TextEscaper.buildPicUrl to request
                // an avatarSize square. A path starting with '/' is passed on unchanged, and so is
                // the raw URL if the rewrite comes back empty.
                if (!notify.getImageUrl().startsWith("/")) {
                    avatarUrl = TextEscaper.buildPicUrl(notify.getImageUrl(),
                            avatarSize, avatarSize);
                }

                imageLoader.displayImage(TextUtils.isEmpty(avatarUrl) ? notify.getImageUrl() : avatarUrl,
                        holder.groupAvatar, squareOptions, imageListener);
            } else {
                if (!TextUtils.isEmpty(notify.getDetailText())) {
                    holder.detailsText.setText(notify.getDetailText());
                    holder.detailsText.setVisibility(View.VISIBLE);
                    holder.groupAvatar.setVisibility(View.GONE);
                } else {
                    holder.detailsText.setVisibility(View.GONE);
                    holder.groupAvatar.setVisibility(View.VISIBLE);

                    imageLoader.displayImage(notify.getGroupAvatar(), holder.groupAvatar, squareOptions,
                            imageListener);
                }
            }
        } else if (notify.getType().equals("2")
                || notify.getType().equals("4")
                || notify.getType().equals("15")
                || notify.getType().equals("16")) {
            holder.detailView.setVisibility(View.VISIBLE);
            holder.detailsText.setVisibility(View.GONE);
            holder.groupAvatar.setVisibility(View.VISIBLE);
            holder.groupFlag.setVisibility(View.VISIBLE);
            imageLoader.displayImage(notify.getGroupAvatar(), holder.groupAvatar, squareOptions, imageListener);
            // Group type "0" selects the private flag; any other value selects the public one.
            holder.groupFlag.setImageResource(notify.getGroupType().equals("0") ? R.drawable.ignc_iv_group_flag_private
                    : R.drawable.ignc_iv_group_flag_public);
        } else {
            holder.detailView.setVisibility(View.INVISIBLE);
        }

        // Type 1 checks only for null, so an empty URL still shows extraImage with squareOptions'
        // empty-URI image. The detail panel is hidden so the attached image takes its place.
        if (notify.getType().equals("1")) {
            if (notify.getImageUrl() != null) {
                holder.detailView.setVisibility(View.GONE);
                holder.extraImage.setVisibility(View.VISIBLE);
                // A new ImageLoadListener per load resizes the view to the bitmap, instead of
                // using the shared fade-in listener.
                imageLoader.displayImage(notify.getImageUrl(), holder.extraImage, squareOptions,
                        new ImageLoadListener(this));
            } else {
                holder.extraImage.setVisibility(View.GONE);
            }
        } else {
            holder.extraImage.setVisibility(View.GONE);
        }

        // The history entry appears only under the last row; with getCount() of 5 it shows at
        // position 4.
        holder.moreView.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * ViewHolder内部类，用于保存列表项中的组件对象引用，提高Adapter的性能。
     */
    final class mViewHolder {

        /**
         * headerView and nameText form the date header; nameText holds the formatted day label,
         * not a person's name.
         */
        View headerView;
        TextView nameText;

        View centerView;
        ImageView senderAvatar;
        ImageView groupFlag;
        TextView senderName;
        TextView contentText;
        TextView timeText;

        /**
         * lineView and extraText are always shown or hidden together for the remaining-count line.
         */
        View lineView;

        TextView extraText;

        /**
         * detailView's visibility is set for the whole panel, while groupAvatar and detailsText
         * are toggled as alternatives to each other.
         */
        View detailView;
        ImageView groupAvatar;
        TextView detailsText;

        ImageView extraImage;

        View moreView;
    }

    /**
     * 将指定URL对应的ImageView设置为与图片宽高一致的内部监听器类。
     */
    final class ImageLoadListener implements ImageLoadingListener {

        NotifyAdapter adapter;

        ImageLoadListener(NotifyAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Width and height become the loaded bitmap's pixel size, so the view matches the
            // image as decoded rather than its layout size.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = loadedImage.getHeight();
            params.width = loadedImage.getWidth();
            view.setLayoutParams(params);
        }

        /**
         * Start, failure and cancel need no action; on failure the view keeps whatever layout size
         * it already had.
         */
        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    }

    /**
     * 进入通知历史页面的内部监听器类。
     */
    final class HistoryClickListener implements OnClickListener {

        NotifyAdapter adapter;

        HistoryClickListener(NotifyAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * 进入通知历史页面。
         * 
         * @param v
         *            点击的View对象
         */
        @Override
        public void onClick(View v) {
            UiHelper.startActivity(adapter.activity, false, new Intent(
                    adapter.activity,
                    c_group_notify_center_history.class));
        }
    }

    /**
     * 点击列表项的内部监听器类。
     */
    final class ItemClickListener implements OnClickListener {

        NotifyAdapter adapter;

        /**
         * The record bound when the row was last displayed. Removal from items uses
         * List.remove(Object), which matches by equals.
         */
        GroupProfile notify;

        ItemClickListener(NotifyAdapter adapter, GroupProfile notify) {
            this.adapter = adapter;
            this.notify = notify;
        }

        /**
         * 点击不同类型的通知进入对应的页面。
         * 
         * @param v
         *            点击的View对象
         */
        @Override
        public void onClick(View v) {

            if (notify == null) {
                LogUtil.logPrintln("Process item click listener error",
                        "Notify is null");
                return;
            }

            // Type 1 picks its target in priority order: a user id, then a group id, then the uids
            // field opened as a URI with ACTION_VIEW.
            if (notify.getType().equals("1")) {
                if (!TextUtils.isEmpty(notify.getUserId())) {
                    // The login id is read again at click time rather than taken from
                    // adapter.userId. A matching id opens the user space directly; any other id
                    // first requests that user's status.
                    if (LoginUtil.getUserId(adapter.activity).equals(
                            notify.getUserId())) {
                        IntentLauncher.openUserSpace(adapter.activity,
                                notify.getUserId());
                    } else {
                        GroupHelper.requestUserStatus(adapter.activity,
                                notify.getUserId());
                    }
                } else if (!TextUtils.isEmpty(notify.getGroupId())) {
                    IntentLauncher.openGroupChatFromContext(adapter.activity,
                            notify.getGroupId(), false, "");
                } else if (!TextUtils.isEmpty(notify.getUids())) {
                    adapter.activity.startActivity(new Intent(
                            Intent.ACTION_VIEW).setData(Uri
                            .parse(notify.getUids())));
                }
            } else if (notify.getType().equals("2")
                    || notify.getType().equals("4")) {
                // The group is looked up in the local DAO. A missing group, or a removed flag of
                // "1", shows a toast, drops the notification from both the list and the database,
                // and refreshes the rows. Otherwise the group chat opens.
                GroupDetail group = GroupServices.getGroupDao().getGroup(
                        adapter.activity, adapter.userId,
                        notify.getGroupId(), (String) null);
                if (group == null) {
                    UiHelper.showToast(adapter.activity, "该群已被解散");
                    adapter.items.remove(notify);
                    GroupServices.getGroupDao().deleteNotify(adapter.activity,
                            adapter.userId,
                            notify.getNotifySn(), null);
                    // Refreshing after the removal keeps getCount and the row views in step with
                    // the shortened list.
                    adapter.notifyDataSetChanged();
                } else {
                    if (group.getRemovedFlag().equals("1")) {
                        UiHelper.showToast(adapter.activity, "您已被移出该群");
                        adapter.items.remove(notify);
                        GroupServices.getGroupDao().deleteNotify(adapter.activity,
                                adapter.userId,
                                notify.getNotifySn(), null);
                        adapter.notifyDataSetChanged();
                    } else {
                        IntentLauncher.openGroupChat(adapter.activity,
                                notify.getGroupId(), true, "");
                    }
                }
            } else if (notify.getType().equals("15")
                    || notify.getType().equals("16")) {
                // Handled exactly like types 2 and 4.
                GroupDetail group = GroupServices.getGroupDao().getGroup(
                        adapter.activity, adapter.userId,
                        notify.getGroupId(), (String) null);
                if (group == null) {
                    UiHelper.showToast(adapter.activity, "该群已被解散");
                    adapter.items.remove(notify);
                    GroupServices.getGroupDao().deleteNotify(adapter.activity,
                            adapter.userId,
                            notify.getNotifySn(), null);
                    adapter.notifyDataSetChanged();
                } else {
                    if (group.getRemovedFlag().equals("1")) {
                        UiHelper.showToast(adapter.activity, "您已被移出该群");
                        adapter.items.remove(notify);
                        GroupServices.getGroupDao().deleteNotify(adapter.activity,
                                adapter.userId,
                                notify.getNotifySn(), null);
                        adapter.notifyDataSetChanged();
                    } else {
                        IntentLauncher.openGroupChat(adapter.activity,
                                notify.getGroupId(), true, "");
                    }
                }
            } else if (notify.getType().equals("6")
                    || notify.getType().equals("7")
                    || notify.getType().equals("8")
                    || notify.getType().equals("9")
                    || notify.getType().equals("21")
                    || notify.getType().equals("10")
                    || notify.getType().equals("11")
                    || notify.getType().equals("17")) {

                // Post types require postIds. When present, MessageSyncHelper receives the post
                // and reply ids together with a DeleteCallback for this record.
                if (TextUtils.isEmpty(notify.getPostIds())) {
                    LogUtil.logPrintln("Enter reply error", "Ids error");
                } else {
                    MessageSyncHelper.sendMessage(adapter.activity,
                            false, notify.getPostIds(),
                            notify.getReplyIds(), new DeleteCallback(adapter, notify));
                }
            }

            // Runs after every branch above, including one that has just removed the record.
            if ("0".equals(notify.getReadFlag())) {
                // The in-memory flag is set first because its value is what updateReadFlag stores
                // for this notify serial number.
                notify.setReadFlag("1");
                GroupServices.getGroupDao().updateReadFlag(adapter.activity,
                        adapter.userId, notify.getReadFlag(),
                        new String[] { notify.getNotifySn() });
                adapter.notifyDataSetChanged();

                // The unread count comes from a DAO query made only after updateReadFlag has
                // stored the new flag. The broadcast also carries the update kind and this
                // record's serial number.
                Intent broadcast = new Intent()
                        .putExtra(
                                "notify_unread_num",
                                GroupServices.getGroupDao()
                                        .queryNotifies(adapter.activity,
                                                adapter.userId, null,
                                                null, "0", "0",
                                                null, null).size())
                        .putExtra("notify_update",
                                "notify_update_sub")
                        .putExtra("notify_sn", notify.getNotifySn());
                c_group_broadcast.sendAction(adapter.activity, broadcast,
                        "com.oblalio.group.weme_receiver_action_notify_new");
            }
        }
    }

    /**
     * 主贴和回复被删除的内部回调类。
     */
    final class DeleteCallback implements StatusCallback {

        NotifyAdapter adapter;

        GroupProfile notify;

        DeleteCallback(NotifyAdapter adapter, GroupProfile notify) {
            this.adapter = adapter;
            this.notify = notify;
        }

        /**
         * 根据不同的错误码，显示对应的文本后删除列表项。
         * 
         * @param code
         *            异常状态的错误码
         */
        @Override
        public void onFailed(int code) {
            // Codes 1 and 2 choose a message. Any code, including ones with no message, removes
            // the record from the list and the database and refreshes the rows.
            if (code == 1) {
                UiHelper.showToast(adapter.activity, "主贴已被删除");
            } else if (code == 2) {
                UiHelper.showToast(adapter.activity, "回复已被删除");
            }

            adapter.items.remove(notify);
            GroupServices.getGroupDao().deleteNotify(adapter.activity, adapter.userId,
                    notify.getNotifySn(), null);
            adapter.notifyDataSetChanged();
        }

        /**
         * 提示获取帖子失败。
         */
        @Override
        public void onComplete() {
            // Only shows a toast; the record stays in the list.
            UiHelper.showToast(adapter.activity, "获取帖子失败");
        }
    }

    /**
     * 设置时间格式来获取日期的静态方法。
     * 
     * @param date
     *            日期对象
     * @param format
     *            年月日格式化对象
     * @param shortFormat
     *            月日格式化对象
     * @return 格式化日期字符串，如果异常返回""
     */
    public static String formatDate(Date date, SimpleDateFormat format,
            SimpleDateFormat shortFormat) {

        // Stays "" when any argument is null, after a stack trace is logged.
        String dateStr = "";
        if (date != null && format != null && shortFormat != null) {
            // Date.getYear counts years since 1900 and getMonth is zero-based, so 11 is December.
            // All comparisons use the default time zone.
            Date today = new Date(System.currentTimeMillis());
            // For an earlier year, only a December date where today's day plus 31 minus the date's
            // day equals 1 counts as yesterday. For example, 31 December against 1 January gives 1
            // + 31 - 31 = 1. Every other earlier-year date gets the full year-month-day form.
            if (today.getYear() > date.getYear()) {
                if (date.getMonth() == 11
                        && today.getDate() + 31 - date.getDate() == 1) {
                    dateStr = "昨天";
                } else {
                    dateStr = format.format(date);
                }
            } else if (today.getYear() <= date.getYear()) {
                // For an earlier month of the same year, days holds the length of the date's
                // month, so a date exactly one day back across the month boundary counts as
                // yesterday. For example, 31 January against 1 February gives 31 + 1 - 31 = 1,
                // while 30 January gives 2 and gets the month-day form.
                if (today.getMonth() > date.getMonth()) {
                    int days = 0;
                    if (date.getMonth() == 0 || date.getMonth() == 2
                            || date.getMonth() == 4 || date.getMonth() == 6
                            || date.getMonth() == 7 || date.getMonth() == 9
                            || date.getMonth() == 11) {
                        days = 31;
                    } else if (date.getMonth() == 3 || date.getMonth() == 5
                            || date.getMonth() == 8 || date.getMonth() == 10) {
                        days = 30;
                    } else {
                        final int bigYear = 400;
                        if (date.getMonth() == 1) {
                            if (date.getYear() % 4 != 0
                                    && date.getYear() % bigYear != 0) {
                                days = 28;
                            } else {
                                days = 29;
                            }
                        }
                    }

                    if (days + today.getDate() - date.getDate() > 1) {
                        dateStr = shortFormat.format(date);
                    } else {
                        dateStr = "昨天";
                    }
                } else {
                    // Within the same month, a date one day earlier is yesterday (15 against 14
                    // gives 1) and older dates use the month-day form. The same day, and any case
                    // not caught above such as a later month, yields today.
                    if (today.getMonth() == date.getMonth()
                            && today.getDate() != date.getDate()) {
                        if (today.getDate() - date.getDate() > 1) {
                            dateStr = shortFormat.format(date);
                        } else {
                            dateStr = "昨天";
                        }
                    } else {
                        dateStr = "今天";
                    }
                }
            }

        } else {
            LogUtil.logStackTrace("Method parameters error");
        }

        return dateStr;
    }
}
