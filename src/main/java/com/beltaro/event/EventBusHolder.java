/*
 * Shares one process-wide EventBus instance, separate from EventBus.getDefault().
 */
package com.beltaro.event;

import de.greenrobot.event.EventBus;

public class EventBusHolder {

    private static final EventBus bus = new EventBus();

    public static final EventBus getBus() {
        return bus;
    }
}
