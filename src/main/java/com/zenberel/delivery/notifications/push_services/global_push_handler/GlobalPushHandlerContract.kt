package com.zenberel.delivery.notifications.push_services.global_push_handler

import com.zenberel.delivery.notifications.push_services.local.LocalPushNotification

/**
 * Lets screens see pushes before the default handling and claim them.
 */
interface GlobalPushHandlerContract {

    enum class Action {
        /** The listener took the push; the default handling is skipped. */
        THROW_AWAY,
        NO_ACTION
    }

    fun interface PushListener {
        fun handle(pushNotification: LocalPushNotification): Action
    }

    fun addListener(listener: PushListener)

    fun removeListener(listener: PushListener)

    fun addHandler(listener: PushListener) = addListener(listener)

    fun removeHandler(listener: PushListener) = removeListener(listener)

    /**
     * Hands the push to every listener; [Action.THROW_AWAY] when any of them claims it.
     */
    fun handle(pushNotification: LocalPushNotification): Action
}
