/*
 * Receives each page of suggested people for MayKnowPeople, appends it to both the activity's
 * people list and its adapter, then refreshes the list. On the first page, while people is still
 * empty, it swaps the progress view for the list. On later pages it finishes the loading state and
 * advances the page. A failure hides the progress view and shows a network toast.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

import java.util.List;

final class MayKnowPeopleCallback implements com.oblalio.group.util.PeopleListener {

    final MayKnowPeople activity;

    MayKnowPeopleCallback(MayKnowPeople activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoaded(List peopleList) {
        if (this.activity != null) {
            // This check runs before addAll below, so it reflects only earlier pages.
            if (this.activity.people.size() == 0) {
                this.activity.progressView.setVisibility(View.GONE);
                this.activity.listView.setVisibility(View.VISIBLE);
            } else {
                MayKnowPeople.finishLoading(this.activity);
                MayKnowPeople.nextPage(this.activity);
                // A page of fewer than 24 entries, such as 10, removes the load-more footer; a
                // page of 24 or more keeps it.
                if (peopleList.size() < 24) {
                    this.activity.listView.removeFooterView(this.activity.footerView);
                }
            }
            this.activity.people.addAll(peopleList);
            this.activity.adapter.addAll(peopleList);
            this.activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onFailure() {
        if (this.activity != null) {
            this.activity.progressView.setVisibility(View.GONE);
            UiHelper.showToast(this.activity.getApplicationContext(), this.activity.getString(R.string.check_netwrok_no_show));
        }
    }
}
