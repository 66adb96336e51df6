/*
 * Image getter for Html text where each image source is a decimal drawable resource id; a
 * non-numeric source makes parseInt throw, and each drawable gets its intrinsic size as bounds.
 */
package com.oblalio.group.activity;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class CreateGroupImageGetter implements Html.ImageGetter
{
	CreateGroupImageGetter(c_group_create c_group_create) {
		this.activity = c_group_create;
	}

	private final c_group_create activity;

	@Override
	public Drawable getDrawable(String s) {
		Drawable drawable = activity.getResources().getDrawable(Integer.parseInt(s));
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		return drawable;
	}
}
