package ru.mibetec.model.geocoder

import android.content.Context
import android.location.Address
import android.location.Geocoder
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Finds addresses for what the courier types, through the platform geocoder; where the device has
 * none, nothing is found.
 */
class GeocoderProvider(private val context: Context) {

    @Suppress("DEPRECATION")
    fun search(query: String): Single<List<Address>> = Single.fromCallable<List<Address>> {
        if (query.isBlank() || !Geocoder.isPresent()) {
            emptyList()
        } else {
            Geocoder(context).getFromLocationName(query, MAX_RESULTS).orEmpty()
        }
    }.subscribeOn(Schedulers.io())

    private companion object {
        const val MAX_RESULTS = 10
    }
}
