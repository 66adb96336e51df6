/*
 * Event with three flags telling receivers whether to finish and whether to close the gallery or
 * the grid view. The constructor takes shouldFinish first, before the two close flags.
 */
package com.oblalio.group.bean;

/**
 * EventBus 消息: 选图/输入流程结束时通知相关页面关闭
 */
public class UiStateEvent {
	public boolean closeGallery;
	public boolean closeGridView;
	public boolean shouldFinish;

	public UiStateEvent(boolean shouldFinish, boolean closeGallery, boolean closeGridView) {
		this.closeGallery = closeGallery;
		this.closeGridView = closeGridView;
		this.shouldFinish = shouldFinish;
	}
}
