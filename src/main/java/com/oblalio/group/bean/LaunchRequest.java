package com.oblalio.group.bean;

import android.content.Context;
import android.content.Intent;

/**
 * Pairs a Context with an Intent; both fields stay null until assigned.
 */
public final class LaunchRequest {

    public Context context;

    public Intent intent;

}
