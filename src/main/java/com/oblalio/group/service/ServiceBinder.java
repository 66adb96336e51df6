/*
 * A Binder that carries the c_service_message_handle it was created with in its service field.
 */
package com.oblalio.group.service;

import android.os.Binder;

public final class ServiceBinder extends Binder {

    final c_service_message_handle service;

    public ServiceBinder(final c_service_message_handle service) {super();this.service = service;}
}
