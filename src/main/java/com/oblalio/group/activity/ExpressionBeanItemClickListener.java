package com.oblalio.group.activity;

import android.view.View;
import android.widget.AdapterView;

import com.oblalio.group.bean.CodeLabel;
import com.oblalio.group.dao.ExpressionCardDao;

/**
 * Picks an expression from the cards list, keyed by the code of the clicked item.
 */
final class ExpressionBeanItemClickListener implements AdapterView.OnItemClickListener{
	ExpressionBeanItemClickListener(c_expression_card c_expression_card)
	{
		this.card = c_expression_card;
	}

	public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
	{
		// Clicks are ignored while the card disables them or before cards is loaded.
		if ((!this.card.clickEnabled) || (this.card.cards == null))
			return;
		this.card.onExpressionPicked();
		// Saves the code as a string with its label, so the item can be shown again among recent
		// expressions.
		ExpressionCardDao.saveCard(this.card.getApplication(), ((CodeLabel)this.card.cards.get(paramInt)).getCode() + "", ((CodeLabel)this.card.cards.get(paramInt)).getLabel());
		this.card.onCodeSelected(((CodeLabel)this.card.cards.get(paramInt)).getCode());
	}
	final c_expression_card card;
}
