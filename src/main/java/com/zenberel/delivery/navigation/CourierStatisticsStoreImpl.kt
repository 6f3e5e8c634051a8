/*
 * Keeps a link screen factory and otherwise relies on the interface's members.
 */
package com.zenberel.delivery.navigation

import ru.mibetec.ui.courier.statistics.store.CourierStatisticsStore
import repository.LinkScreenFactory

class CourierStatisticsStoreImpl(private val linkScreenFactory: LinkScreenFactory) : CourierStatisticsStore
