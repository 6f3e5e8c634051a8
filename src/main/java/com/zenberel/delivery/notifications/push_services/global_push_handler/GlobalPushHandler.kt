/*
 * Holds the screens' push listeners, asks every one of them about each push, and folds their
 * answers into a single Action.
 */
package com.zenberel.delivery.notifications.push_services.global_push_handler

import com.zenberel.delivery.notifications.push_services.local.LocalPushNotification
import java.util.concurrent.CopyOnWriteArrayList

class GlobalPushHandler : GlobalPushHandlerContract {

    /**
     * Iteration works on a snapshot, so a listener that adds or removes listeners during handle
     * causes no ConcurrentModificationException; the change applies from the next push.
     */
    private val listeners = CopyOnWriteArrayList<GlobalPushHandlerContract.PushListener>()

    override fun addListener(listener: GlobalPushHandlerContract.PushListener) {
        // Adding the same listener twice keeps one entry, so that listener is called once per
        // push.
        listeners.addIfAbsent(listener)
    }

    override fun removeListener(listener: GlobalPushHandlerContract.PushListener) {
        listeners.remove(listener)
    }

    override fun handle(pushNotification: LocalPushNotification): GlobalPushHandlerContract.Action {
        // Every listener sees the push, even after one has claimed it.
        var result = GlobalPushHandlerContract.Action.NO_ACTION
        for (listener in listeners) {
            // For example, answers NO_ACTION, THROW_AWAY, NO_ACTION give THROW_AWAY; with no
            // listeners, or none that claims the push, the result stays NO_ACTION.
            if (listener.handle(pushNotification) == GlobalPushHandlerContract.Action.THROW_AWAY) {
                result = GlobalPushHandlerContract.Action.THROW_AWAY
            }
        }
        return result
    }
}
