package com.zenberel.delivery.ui.timeslots.filter

import com.zenberel.delivery.model.timeslots.TimeslotsProvider
import com.zenberel.delivery.model.timeslots.local.Tag
import navigation.Router
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import ru.mibetec.base.formatter.datetime.DateTimeFormat
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.formatter.datetime.IntervalFormat
import ru.mibetec.base.model.location.LocationArea
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.model.region.RegionProvider
import timeslotfilters.TagFilter

/**
 * The timeslot filter of one [day]: the time range picked in the bottom panel, the map area the
 * courier settled on and the tags switched on, of the day's slots, whose key points and route the
 * map shows.
 */
class TimeslotsFilterPresenter(
    private val day: LocalDate,
    private val dateTimeFormatter: DateTimeFormatter,
    private val timeslotsProvider: TimeslotsProvider,
    private val regionProvider: RegionProvider,
    private val router: Router
) : BaseMoxyPresenter<TimeslotsFilterView>() {

    /** The filter the day's slots are shown in: the screen starts from it. */
    private val applied = timeslotsProvider.filter(day)

    private var since: LocalTime? = applied?.since
    private var until: LocalTime? = applied?.until
    private var area: LocationArea? = applied?.area
    private val selectedTags = applied?.tags.orEmpty().toMutableSet()

    /** The slots of the day, as last loaded. */
    private val slots get() = timeslotsProvider.cached.filter { it.startDateTime?.let(DateTime::parse)?.toLocalDate() == day }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showTitle(dateTimeFormatter.formatDate(DateTimeFormat.DATE_LONG_NO_YEAR, day))
        showFilters()
        showInterval()
        viewState.showKeyPoints(slots.flatMap { it.keyPoints.orEmpty() }.distinct())
        viewState.showRoute(slots.flatMap { it.route.orEmpty() }.distinct())
    }

    /** The tags of the day's slots, each once, checked as the courier switched them. */
    private fun showFilters() {
        viewState.showFilters(slots.flatMap { it.tags.orEmpty() }.distinct().map { TagFilter(it, it.name, it.color, it in selectedTags) })
    }

    fun onTimeRangeSelected(since: LocalTime, until: LocalTime) {
        this.since = since
        this.until = until
        showInterval()
    }

    /** The time range picked, when there is one. */
    private fun showInterval() {
        val since = since ?: return
        val until = until ?: return
        viewState.showInterval(
            dateTimeFormatter.formatInterval(
                IntervalFormat.SHORT,
                day.toDateTime(since),
                day.toDateTime(until)
            )
        )
    }

    fun onMapIdle(area: LocationArea) {
        this.area = area
    }

    fun onFilterSelected(tag: Tag, checked: Boolean) {
        if (checked) selectedTags.add(tag) else selectedTags.remove(tag)
    }

    /** Shows the time range picked last again, so the panel opens on it. */
    fun confirm() {
        val since = since ?: return
        val until = until ?: return
        viewState.showTimeRange(since, until)
    }

    fun reset() {
        since = null
        until = null
        selectedTags.clear()
        viewState.showInterval("")
        showFilters()
    }

    /** Drops the part of the map the courier narrowed the search to: the map shows the whole region again. */
    fun showAllAddresses() {
        area = null
        val region = regionProvider.currentRegion()
        viewState.moveToArea(LocationArea(GeoLocation(region.latitude, region.longitude), 0.0, REGION_ZOOM))
    }

    /** Hands the time range, area and tags picked to the day's slot list, which then shows only the slots within them, and closes. */
    fun applyAndClose() {
        timeslotsProvider.setFilter(day, since, until, area, selectedTags.toSet())
        router.exit()
    }

    private companion object {
        /** The zoom the filter's map opens the region at. */
        const val REGION_ZOOM = 10f
    }
}
