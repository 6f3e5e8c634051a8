package com.zenberel.delivery.ui.timeslots.filter

import com.zenberel.delivery.model.timeslots.local.Tag
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import ru.mibetec.base.formatter.datetime.DateTimeFormat
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.formatter.datetime.IntervalFormat
import ru.mibetec.base.model.location.LocationArea
import ru.mibetec.base.ui.base.BaseMoxyPresenter

/**
 * The timeslot filter of one [day]: the time range picked in the bottom panel, the map area the
 * courier settled on and the tags switched on.
 */
class TimeslotsFilterPresenter(
    private val day: LocalDate,
    private val dateTimeFormatter: DateTimeFormatter
) : BaseMoxyPresenter<SystemWindowManager>() {

    private var since: LocalTime? = null
    private var until: LocalTime? = null
    private var area: LocationArea? = null
    private val selectedTags = mutableSetOf<Tag>()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showTitle(dateTimeFormatter.formatDate(DateTimeFormat.DATE_LONG_NO_YEAR, day))
        viewState.showFilters(emptyList())
    }

    fun onTimeRangeSelected(since: LocalTime, until: LocalTime) {
        this.since = since
        this.until = until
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
        viewState.showFilters(emptyList())
    }

    // The addresses of the day's slots and a place to hand the chosen filters to are held by no
    // provider or API of the project, so these two do nothing.
    fun showAllAddresses() = Unit

    fun applyAndClose() = Unit
}
