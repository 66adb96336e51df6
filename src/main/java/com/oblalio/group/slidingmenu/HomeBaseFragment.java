/*
 * Common base that lets showFragment treat every content fragment as one type, plus a logger
 * tagged with this class name.
 */
package com.oblalio.group.slidingmenu;

import android.support.v4.app.Fragment;

import com.oblalio.group.util.LogUtil;

/**
 * Fragment基类
 */
public class HomeBaseFragment extends Fragment {
    private static final String TAG = HomeBaseFragment.class.getSimpleName();

    protected static void logMessage(String message) {
        LogUtil.logWithTag(TAG, message);
    }

}
