/*
 * List adapter that shows a fixed list in a ListView and hands every row to a DialogViewFactory,
 * passing the dialog so that rows can act on it.
 */
package com.oblalio.group.group;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

final class GroupListAdapter extends BaseAdapter {

	final List items;
	final DialogViewFactory callback;
	final Dialog dialog;

	GroupListAdapter(List list, DialogViewFactory factory, Dialog dialog) {
		this.items = list;
		this.callback = factory;
		this.dialog = dialog;
	}

	/**
	 * Ids are simply the positions.
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	/**
	 * convertView is ignored, so each call builds a new row; the factory also gets the whole list
	 * so it can tell the last row apart.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return this.callback.createView(dialog, this.items, position);
	}

}
