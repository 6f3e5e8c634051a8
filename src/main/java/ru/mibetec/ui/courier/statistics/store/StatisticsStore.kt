package ru.mibetec.ui.courier.statistics.store

/**
 * The courier statistics screen's store as the app's graph hands it out.
 */
interface StatisticsStore
