/*
 * Creates the action push handler from the order provider, making a new handler on every call.
 */
package com.zenberel.delivery.notifications.action_push

import ru.mibetec.base.model.database.Database
import ru.mibetec.model.order.OrderProvider

class ActionPushHandlerModule {

    fun provideActionPushHandler(database: Database, orderProvider: OrderProvider): ActionPushHandler =
        ActionPushHandlerImpl(orderProvider)
}
