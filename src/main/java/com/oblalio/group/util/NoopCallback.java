/*
 * Request callback that does nothing with either the reply or a failure.
 */
package com.oblalio.group.util;

import com.oblalio.group.callback.FeaturedPostCallback;

final class NoopCallback implements FeaturedPostCallback {
	@Override
	public void onSuccess(String response) {}

	@Override
	public void onFailure() {}
}
