/*
 * Caches an inflated list row and its child views so adapters can reuse rows. obtain inflates a
 * new row when convertView is null and stores the holder as the view's tag; otherwise it gets that
 * holder back from the tag and only updates its position. findView looks up each id once and
 * serves later calls from the SparseArray.
 */
package com.oblalio.group.adapter2;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ItemViewHolder
{

	private final SparseArray views;
	private final Context context;
	private int position;
	private View itemView;

	private ItemViewHolder(Context context, ViewGroup parent, int resId, int pos)
	{
		this.context = context;
		position = pos;
		views = new SparseArray();
		itemView = LayoutInflater.from(context).inflate(resId, parent, false);
		// The tag is how obtain recovers this holder from a recycled convertView.
		itemView.setTag(this);
	}

	public final Context getContext()
	{
		return context;
	}

	public static ItemViewHolder obtain(Context context, View convertView, ViewGroup parent, int resId)
	{
		// Position defaults to -1 for callers that do not track it.
		return obtain(context, convertView, parent, resId, -1);
	}

	static ItemViewHolder obtain(Context context, View convertView, ViewGroup parent, int resId, int pos)
	{
		if (convertView == null)
		{
			return new ItemViewHolder(context, parent, resId, pos);
		}
		else
		{
			// convertView must come from this class, or the cast fails; resId is not applied
			// again, so a reused row keeps the layout it was inflated with.
			ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
			holder.position = pos;
			return holder;
		}
	}

	public final View findView(int viewId)
	{
		View result = (View) views.get(viewId);
		if (result == null)
		{
			result = itemView.findViewById(viewId);
			views.put(viewId, result);
		}
		return result;
	}

	public final int getPosition()
	{
		return position;
	}

	public final View getItemView()
	{
		return itemView;
	}

}
