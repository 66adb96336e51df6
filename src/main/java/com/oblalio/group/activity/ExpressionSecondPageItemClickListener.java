/*
 * Handles a tap in the second page of the expression grid. Unless the card has clicks disabled, it
 * notifies the card, saves the shifted code and its name through ExpressionCardDao, and then
 * passes that code to the card.
 */
package com.oblalio.group.activity;

import android.view.View;
import android.widget.AdapterView;

import com.oblalio.group.comm.ExpressionResources;
import com.oblalio.group.dao.ExpressionCardDao;

final class ExpressionSecondPageItemClickListener implements AdapterView.OnItemClickListener{
	ExpressionSecondPageItemClickListener(c_expression_card c_expression_card)
	{
		this.card = c_expression_card;
	}

	public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
	{
		if (!this.card.clickEnabled)
			return;
		this.card.onExpressionPicked();
		// second page codes follow the 32 codes of the first page
		ExpressionCardDao.saveCard(this.card.getApplication(), 32 + paramInt + "", ExpressionResources.extraEmojiNames[paramInt]);
		// For example, position 0 gives code 32 and position 5 gives 37, while the name is read
		// from extraEmojiNames at the unshifted position.
		this.card.onCodeSelected(paramInt + 32);
	}

	final c_expression_card card;
}
