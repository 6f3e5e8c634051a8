package com.zenberel.delivery.navigation

import ru.mibetec.ui.courier.statistics.store.CourierStatisticsStore
import link.ScreenFactory

class CourierStatisticsStoreImpl(private val linkScreenFactory: ScreenFactory) : CourierStatisticsStore
