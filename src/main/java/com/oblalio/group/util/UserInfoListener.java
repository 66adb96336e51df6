/*
 * Receives the outcome of a user info fetch: a user, null or an error.
 */
package com.oblalio.group.util;

import com.oblalio.group.bean.UserInfo;

/**
 * 获取用户信息的响应回调接口。
 */
public interface UserInfoListener {

    void onSuccess(UserInfo userInfo);

    void onError();
}
