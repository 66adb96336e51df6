/*
 * Callback for the like request; it only keeps the ActionClickListener that sent it.
 */
package com.oblalio.group.adapter;

import com.oblalio.group.callback.MarkerCallback;

final class LikeRequestCallback implements MarkerCallback {
  final ActionClickListener outer;
  LikeRequestCallback(ActionClickListener actionclicklistener) {
    super();
        outer = actionclicklistener;
  }

}
