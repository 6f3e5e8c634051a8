package com.zenberel.delivery.model.timeslots

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenberel.delivery.model.timeslots.local.BookingError
import com.zenberel.delivery.model.timeslots.local.BookingException
import com.zenberel.delivery.model.timeslots.local.Tag
import com.zenberel.delivery.model.timeslots.local.Timeslot
import com.zenberel.delivery.model.timeslots.remote.TimeslotsApi
import com.zenberel.delivery.ui.timeslots.booking.TimeSlotBooking
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.joda.time.Period
import ru.mibetec.base.model.location.LocationArea
import ru.mibetec.base.model.network_resource.NetworkResource
import ru.mibetec.base.utils.GeoUtils
import time.Clock
import yp.ContractId

/**
 * The time slots the server offers, kept in [preferences] and loaded again through [refresh] once
 * they are older than an hour, or at once through [load]; the booking of a slot's similar days,
 * and the time range, area and tags each day's slots are filtered by.
 */
class TimeslotsProvider(
    private val api: TimeslotsApi,
    private val preferences: SharedPreferences,
    private val gson: Gson,
    private val clock: Clock
) {

    private val source = object : NetworkResource<List<Timeslot>>() {
        override fun cachedData(): List<Timeslot>? = timeslots

        override fun isStale(): Boolean {
            val savedAt = preferences.getLong(KEY_SAVED_AT, 0L)
            return timeslots == null || DateTime(savedAt).plus(REFRESH_PERIOD).isBefore(clock.now())
        }

        override fun load(): Single<List<Timeslot>> = api.getTimeslots()
            .subscribeOn(Schedulers.io())
            .doOnSuccess { loaded ->
                preferences.edit()
                    .putString(KEY_TIMESLOTS, gson.toJson(loaded))
                    .putLong(KEY_SAVED_AT, clock.now().millis)
                    .apply()
                timeslots = loaded
            }
    }

    @Volatile
    private var timeslots: List<Timeslot>? = preferences.getString(KEY_TIMESLOTS, null)
        ?.let { gson.fromJson<List<Timeslot>>(it, object : TypeToken<List<Timeslot>>() {}.type) }

    /** The slots last loaded, or none before the first load. */
    val cached: List<Timeslot> get() = timeslots.orEmpty()

    /** Loads the slots again when the saved ones are stale. */
    fun refresh() = source.refresh()

    /** Loads the slots again now and gives them. */
    fun reload(): Single<List<Timeslot>> = source.forceReload().map { it.data }

    /** Loads the slots again now. */
    fun load() {
        source.forceReload().subscribe({}, {})
    }

    /**
     * Books the booking's time range on each of its similar days for the contract; a refusal
     * fails with a [BookingException] that holds the server's reasons.
     */
    fun bookTimeslots(contractId: ContractId, booking: TimeSlotBooking): Completable = Single.defer {
        val request = TimeslotsApi.BookingRequest(
            booking.startDateTime.toString(),
            booking.finishDateTime.toString(),
            booking.mode.name,
            booking.similarTimeSlots.map { it.date.toString() }
        )
        api.bookTimeslots(contractId.value(), request)
    }
        .subscribeOn(Schedulers.io())
        .flatMapCompletable { result ->
            val errors = result.errors.orEmpty()
            if (errors.isEmpty()) {
                Completable.fromAction { load() }
            } else {
                Completable.error(BookingException(errors.map { BookingError.fromCode(it) }))
            }
        }

    /**
     * What the courier filtered a day's slots by: the time range from [since] to [until] (an open end
     * has no bound), the map [area] a key point of the slot lies in and the [tags] the slot carries
     * one of; no area and no tags bound nothing.
     */
    data class Filter(val since: LocalTime?, val until: LocalTime?, val area: LocationArea?, val tags: Set<Tag>) {

        /** Whether the slot runs within the range, ending on the day it starts, in the area and with a tag. */
        fun matches(slot: Timeslot): Boolean {
            val start = DateTime.parse(slot.startDateTime ?: return false)
            val finish = DateTime.parse(slot.finishDateTime ?: return false)
            return (since == null || !start.toLocalTime().isBefore(since)) &&
                (until == null || finish.toLocalDate() == start.toLocalDate() && !finish.toLocalTime().isAfter(until)) &&
                (area == null || slot.keyPoints.orEmpty().any {
                    GeoUtils.distanceBetween(area.location.latitude, area.location.longitude, it.point.lat, it.point.lon) <= area.radius
                }) &&
                (tags.isEmpty() || slot.tags.orEmpty().any { it in tags })
        }
    }

    private val filters = mutableMapOf<LocalDate, Filter>()

    /** Keeps the time range, area and tags the slots of [day] are shown in. */
    fun setFilter(day: LocalDate, since: LocalTime?, until: LocalTime?, area: LocationArea?, tags: Set<Tag>) {
        filters[day] = Filter(since, until, area, tags)
    }

    /** The filter applied last to the slots of [day], or null. */
    fun filter(day: LocalDate): Filter? = filters[day]

    private companion object {
        const val KEY_TIMESLOTS = "timeslots"
        const val KEY_SAVED_AT = "timeslots_saved_at"
        val REFRESH_PERIOD: Period = Period.hours(1)
    }
}
