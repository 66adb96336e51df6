package com.oblalio.group.service;

import com.oblalio.group.thread.ControllableThread;

/**
 * 每 60 秒让服务的 HeartbeatHandler 发一次心跳，直到 setRunning(false) 或被中断。
 */
final class HeartbeatThread extends ControllableThread {
	final c_smart_core_network service;

	HeartbeatThread(c_smart_core_network service) {
		this.service = service;
	}

	@Override
	public final void run() {
		while (getRunning()) {
			try {
				Thread.sleep(60 * 1000L);
			} catch (InterruptedException e) {
				break;
			}
			HeartbeatHandler handler = service.serviceRef;
			if (handler != null) {
				handler.sendEmptyMessage(0);
			}
		}
	}
}
