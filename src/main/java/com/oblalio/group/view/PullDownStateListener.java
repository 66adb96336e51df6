package com.oblalio.group.view;

/**
* 外接接口
* 下拉动作 状态回调接口
*
 */
public interface PullDownStateListener {
    /**
     * 当滚动到顶部
     */
    public boolean isAtTop();

    /**
     * 当滚动到最底部
     */
    public boolean isAtBottom();
    
}
