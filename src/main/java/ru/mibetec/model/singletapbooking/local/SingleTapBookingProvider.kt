package ru.mibetec.model.singletapbooking.local

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import ru.mibetec.model.singletapbooking.remote.SingleTapBookingApi

/**
 * The start times the courier can book with one tap.
 */
class SingleTapBookingProvider(private val api: SingleTapBookingApi) {
    fun fetchAvailableVariants(): Single<List<DateTime>> =
        api.getAvailableVariants().subscribeOn(Schedulers.io())
}
