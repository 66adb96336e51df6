/*
 * Base list adapter whose rows come from items and are filled by a subclass through bindItem, with
 * room for one trailing progress row. Positions below items.size() are ordinary rows of view type
 * 0. A position at or past that size is the footer, of type 1, which returns a null item and is
 * disabled. addFirst, addAll and remove change items and notify the list in one step.
 */
package com.oblalio.group.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：列表适配器，末尾可显示一个加载中的进度条
 */
public abstract class LoadMoreAdapter extends BaseAdapter
{

	public static final String CLASS_TAG = LoadMoreAdapter.class.getSimpleName();
	private final Context context;
	private final int layoutResId;
	private boolean hasFooter = false;
	protected final List items = new ArrayList();

	public LoadMoreAdapter(Context context, int itemLayoutResId)
	{
		this.context = context;
		layoutResId = itemLayoutResId;
	}

	protected abstract void bindItem(ItemViewHolder holder, Object obj);

	@Override
	public int getCount()
	{
		// The footer adds one row only while hasFooter is true; for example, 10 items give 11
		// rows.
		return items.size() + (hasFooter ? 1 : 0);
	}

	@Override
	public Object getItem(int position)
	{
		return position >= items.size() ? null : items.get(position);
	}

	@Override
	public long getItemId(int pos)
	{
		return pos;
	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	@Override
	public int getItemViewType(int pos)
	{
		return pos >= items.size() ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View result;
		// Ordinary rows reuse holders through ItemViewHolder, while the footer is built once as a
		// frame holding a ProgressBar and then reused as it is; the two view types keep each kind
		// of convertView apart.
		if (getItemViewType(position) == 0)
		{
			ItemViewHolder holder = ItemViewHolder.obtain(context, convertView, parent, layoutResId, position);
			bindItem(holder, getItem(position));
			result = holder.getItemView();
		}
		else if (convertView == null)
		{
			FrameLayout layout = new FrameLayout(context);
			result = layout;
			layout.setForegroundGravity(17);
			layout.addView(new ProgressBar(context));
		}
		else
		{
			result = convertView;
		}
		return result;
	}

	@Override
	public boolean isEnabled(int position)
	{
		// Keeps the footer row from being clicked.
		return position < items.size();
	}

	public final void addFirst(Object object)
	{
		items.add( 0, object);
		notifyDataSetChanged();
	}

	public final void addAll(List moreItems)
	{
		items.addAll(moreItems);
		notifyDataSetChanged();
	}

	public final void remove(Object object)
	{
		items.remove(object);
		notifyDataSetChanged();
	}

}
