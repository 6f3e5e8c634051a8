/*
 * The calls the filter presenter makes on its screen, which TimeslotsFilterView$$State queues and
 * replays to attached views.
 */
package com.zenberel.delivery.ui.timeslots.filter

import moxy.MvpView
import org.joda.time.LocalTime
import ru.mibetec.base.model.location.LocationArea
import ru.mibetec.model.geokeypoint.local.GeoKeyPoint
import timeslotfilters.TagFilter

/**
 * Moxy view of the timeslot filter screen that TimeslotsFilterFragment shows.
 */
interface TimeslotsFilterView : MvpView {

    fun showRoute(points: List<GeoKeyPoint>)

    /**
     * Sent only by the presenter's confirm, with the last time range picked.
     */
    fun showTimeRange(since: LocalTime, until: LocalTime)

    fun showTitle(title: String)

    fun moveToArea(area: LocationArea)

    fun showInterval(interval: String)

    fun showKeyPoints(points: List<GeoKeyPoint>)

    fun showFilters(filters: List<TagFilter>)
}
