/*
 * Callback for the cancel-dislike request; it only keeps the ActionClickListener that sent it.
 */
package com.oblalio.group.adapter;

import com.oblalio.group.callback.MarkerCallback;

final class DislikeRequestCallback implements MarkerCallback {
  final  ActionClickListener outer;
    DislikeRequestCallback(ActionClickListener actionclicklistener) {
         super();
        outer = actionclicklistener;
    }

}
