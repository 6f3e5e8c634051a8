/*
 * An empty subtype of StatisticsStore that declares no members of its own.
 */
package ru.mibetec.ui.courier.statistics.store

interface CourierStatisticsStore : StatisticsStore
