package com.oblalio.group.view;

/**
* 外接接口
* 下拉动作 状态回调接口
*
 */
public interface PullDownExListener {
}
