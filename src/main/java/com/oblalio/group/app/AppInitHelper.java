/*
 * Requests a start for three services in a fixed order from the given context. startService on a
 * service that is already running delivers another start command rather than creating a second
 * instance, so repeated calls are allowed.
 */
package com.oblalio.group.app;

import android.content.Context;
import android.content.Intent;

import com.oblalio.group.service.c_message_notify_center_svr;
import com.oblalio.group.service.c_service_message_handle;
import com.oblalio.group.service.c_smart_core_network;

/**
 * 界面创建或回到前台时确保常驻服务在运行(进程被回收重启后也能恢复)
 */
public final class AppInitHelper {
    private AppInitHelper() {
    }

    public static void init(Context context) {
        context.startService(new Intent(context, c_smart_core_network.class));
        context.startService(new Intent(context, c_message_notify_center_svr.class));
        context.startService(new Intent(context, c_service_message_handle.class));
    }
}
