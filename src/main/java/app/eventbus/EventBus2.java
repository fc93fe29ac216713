package app.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: greenrobot's EventBus, reached as EventBus2.getDefault().
 */
public class EventBus2 extends EventBus {
}
