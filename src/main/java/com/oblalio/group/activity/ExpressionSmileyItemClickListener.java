/*
 * Handles a tap in the first smiley grid. Unless the card has clicks disabled, it notifies the
 * card, saves the pick through ExpressionCardDao and passes the code to the card.
 */
package com.oblalio.group.activity;

import android.view.View;
import android.widget.AdapterView;

import com.oblalio.group.comm.ExpressionResources;
import com.oblalio.group.dao.ExpressionCardDao;

final class ExpressionSmileyItemClickListener implements AdapterView.OnItemClickListener{
	ExpressionSmileyItemClickListener(c_expression_card c_expression_card)
	{
		this.card = c_expression_card;
	}

	public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
	{
		if (!this.card.clickEnabled)
			return;
		this.card.onExpressionPicked();
		// The grid position is used unchanged as the code, so position 7 saves "7" with
		// emojiNames[7].
		ExpressionCardDao.saveCard(this.card.getApplication(), paramInt + "", ExpressionResources.emojiNames[paramInt]);
		this.card.onCodeSelected(paramInt);
	}

	final c_expression_card card;
}
