/*
 * Vertical index strip that maps a finger's height to one of 28 slots (a first entry drawn as a
 * search bitmap, then A to Z, then "#") and reports that slot to a ContactActionListener.
 * dispatchTouchEvent works out the slot, updates selectedIndex and touching, and calls invalidate
 * so that onDraw repaints the highlight and the translucent background for as long as the touch
 * lasts.
 */
package com.oblalio.group.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.oblalio.res.StyleableIds;
import com.oblalio.im.R;

public class CharIndexBar extends View {
	private Paint paint; // 画笔
	private float textSize = 19f;
	/**
	 * Order matters: slot i of the bar maps to letters[i], and index 0 is painted as an image
	 * rather than as text.
	 */
	private String[] letters = { "\u641c", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z", "#" };
	private final int noSelection = -1;
	private Context context;
	private int selectedIndex = noSelection;
	private boolean touching = false;
	private ContactActionListener listener;

	public CharIndexBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.paint = new Paint();
		this.context = context;

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				StyleableIds.firstAttrs);
		// Index 0 refers to the first attribute in StyleableIds.firstAttrs; when the layout does
		// not set it, the size stays 19.
		this.textSize = typedArray.getDimension(0, 19f);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int currentSelectedIndex = selectedIndex;
		// The slot comes from the touch's share of the height: with a height of 560 and y of 100,
		// 100 / 560 * 28 = 5, which gives "E"; touches above or below the view yield out-of-range
		// slots that the range checks drop.
		final int touchedIndex = (int) (event.getY() / getHeight() * letters.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			// Listeners fire only when the slot changes, so moving within one slot makes no repeat
			// calls.
			if (currentSelectedIndex != touchedIndex && listener != null) {
				if (touchedIndex >= 0 && touchedIndex < this.letters.length) {
					listener.onItemSelected(this.letters[touchedIndex]);

					listener.onItemDeleted(this.letters[touchedIndex]);

					selectedIndex = touchedIndex;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			touching = false;
			// Clearing the selection lets the next press on the same slot fire again.
			selectedIndex = noSelection;
			invalidate();
			if (listener != null) {
				listener.onReset();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (currentSelectedIndex != touchedIndex && listener != null) {
				if (touchedIndex >= 0 && touchedIndex < letters.length) {
					
					listener.onItemDeleted(this.letters[touchedIndex]);
					
					selectedIndex = touchedIndex;
					invalidate();
				}
			}
			break;
		}
		// Returns true for every event so that the bar keeps receiving the whole gesture.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (touching) {
			canvas.drawColor(Color.parseColor("#40000000"));
		}

		// This is integer division: a height of 560 gives 20 px slots, and each slot's text
		// baseline sits at its bottom edge, so slot 2 is drawn at y 60.
		final int singleHeight = getHeight() / letters.length;
		
		for (int i = 0; i < letters.length; i++) {
			paint.setTextSize(textSize);
			paint.setColor(Color.parseColor("#353535"));
			paint.setAntiAlias(true);
			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#DDDDDD"));
				paint.setFakeBoldText(true);
			}
			float xPos = getWidth() / 2 - paint.measureText(letters[i]) / 2;
			float yPos = singleHeight * i + singleHeight;

			if (i == 0) {
				Bitmap bitmap = BitmapFactory.decodeResource(
						context.getResources(), R.drawable.search);

				canvas.drawBitmap(bitmap, xPos + 1f, yPos - 15, paint);
			} else {
				canvas.drawText(letters[i], xPos, yPos, paint);
			}

			// Resetting clears the colour and fake bold of a highlighted slot before the next slot
			// is drawn.
			paint.reset();
		}
	}

	public final void setOnLetterChangeListener(ContactActionListener listener) {
		this.listener = listener;
	}
}
