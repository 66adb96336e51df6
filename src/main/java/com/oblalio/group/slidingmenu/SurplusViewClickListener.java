/*
 * Click listener for the left menu's surplus area whose onClick does nothing, so taps there
 * trigger no action.
 */
package com.oblalio.group.slidingmenu;

import android.view.View;

final class SurplusViewClickListener implements View.OnClickListener {
    final LeftMenuFragment leftMenu;

    SurplusViewClickListener(LeftMenuFragment leftMenuFragment) {
        leftMenu = leftMenuFragment;
    }

    @Override
    public final void onClick(View view) {
    }
}
