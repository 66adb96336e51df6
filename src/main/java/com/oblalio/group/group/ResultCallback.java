/*
 * Two-outcome listener; both methods take varargs, so check how many values arrived.
 */
package com.oblalio.group.group;

public interface ResultCallback {
  void onSuccess(Object... paramVarArgs);
  void onFailure(Object... paramVarArgs);
}
