package com.oblalio.group.activity.chat;

import android.support.v4.app.Fragment;

/**
 * 聊天页面 Fragment 的基类
 */
public abstract class ChatBaseFragment extends Fragment {
}
