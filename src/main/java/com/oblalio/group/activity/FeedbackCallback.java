/*
 * Turns the feedback submission response into a result dialog code. It gives 2 on a request error,
 * 0 when the JSON status is exactly "0", and 1 for any other status or for a response that cannot
 * be parsed.
 */
package com.oblalio.group.activity;

import com.oblalio.library.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class FeedbackCallback implements StringCallback{
	FeedbackCallback(c_feedback paramc_feedback)
	{
		this.feedback = paramc_feedback;
	}

	@Override
	public final void onError()
	{
		c_feedback.showResultDialog(this.feedback, 2);
	}

	@Override
	public final void onResult(String paramString)
	{
		try
		{
			// getString throws JSONException when the status key is missing, so a missing status
			// also ends in code 1.
			String str = new JSONObject(paramString).getString("status");
			if ((str == null) || (!str.equals("0")))
				c_feedback.showResultDialog(this.feedback, 1);
			else
				c_feedback.showResultDialog(this.feedback, 0);
			return;
		}
		catch (JSONException localJSONException)
		{
			localJSONException.printStackTrace();
			c_feedback.showResultDialog(this.feedback, 1);
		}
	}

	final c_feedback feedback;
}
