/*
 * Click handler that calls the static MayKnowPeople.reload with its activity, so the reload work
 * stays in MayKnowPeople.
 */
package com.oblalio.group.activity;

import android.view.View;

final class RefreshMayKnowClickListener implements View.OnClickListener {

    final MayKnowPeople activity;

    RefreshMayKnowClickListener(MayKnowPeople activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MayKnowPeople.reload(activity);
    }
}
