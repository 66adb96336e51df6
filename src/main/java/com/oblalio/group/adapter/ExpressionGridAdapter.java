/*
 * Fills a grid of expression cards from three parallel arrays, images, texts and types, read at
 * the same index. The count comes from images alone, so texts and types need at least that many
 * entries. getView picks one of two layouts for each cell by its type and hides the other. It
 * reuses cells through an ExpressionViewHolder kept as the view's tag.
 */
package com.oblalio.group.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblalio.group.activity.c_expression_card;
import com.oblalio.im.R;

/**
 * 表情卡片 Adapter
 */
public final class ExpressionGridAdapter extends BaseAdapter {

	private c_expression_card context;
	private LayoutInflater inflater;
	public int[] images;

	public int selectedPosition = -1;

	public ExpressionGridAdapter(c_expression_card context, int[] images,
			String[] text, int[] type) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.images = images;
		selectedPosition = -1;
		this.texts = text;
		this.types = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExpressionViewHolder holder;
		if (convertView == null) {
			holder = new ExpressionViewHolder(this);
			// Inflating with the parent and false gives the cell the grid's layout params without
			// adding it to the grid yet.
			convertView = inflater.inflate(R.layout.c_expression_card_item,
					parent, false);

			holder.container = (LinearLayout) convertView
					.findViewById(R.id.expression_item_linear);
			holder.image = (ImageView) convertView
					.findViewById(R.id.expression_item_img);
			holder.text = (TextView) convertView
					.findViewById(R.id.expression_item_text);
			holder.secondImage = (ImageView) convertView
					.findViewById(R.id.expression_item_secode_img);
			holder.firstLayout = (LinearLayout) convertView
					.findViewById(R.id.expression_item_frist_linear);
			holder.secondLayout = (LinearLayout) convertView
					.findViewById(R.id.expression_item_secode_linear);

			convertView.setTag(holder);
		} else {
			holder = (ExpressionViewHolder) convertView.getTag();
		}

		holder.text.setText(texts[position]);

		// Type 0 uses the first image and layout; any other value uses the second. Both branches
		// set every visibility because a recycled cell may still carry the other layout's state.
		if (types[position] == 0) {
			holder.image.setImageResource(images[position]);
			holder.image.setVisibility(View.VISIBLE);
			holder.secondImage.setVisibility(View.GONE);
			holder.firstLayout.setVisibility(View.VISIBLE);
			holder.secondLayout.setVisibility(View.GONE);
		} else {

			holder.image.setVisibility(View.GONE);
			holder.firstLayout.setVisibility(View.GONE);
			holder.secondImage.setVisibility(View.VISIBLE);
			holder.secondLayout.setVisibility(View.VISIBLE);

			holder.secondImage.setImageResource(images[position]);

		}

		return convertView;
	}

	public String[] texts;
	public int[] types;

	@Override
	public int getCount() {
		// A null images array yields an empty grid instead of an exception.
		return images != null ? images.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so cells have no identity beyond their index.
		return position;
	}

}
