/*
 * Serves the server's catalogue from an in-memory copy. That copy is read from SharedPreferences
 * when the provider is built and replaced when getSource's resource loads a fresh one, and each
 * load writes the JSON and its save time before swapping the copy. The courier's transport type is
 * found by matching a requisite in the courier's JSON against the catalogue, so it is null until a
 * catalogue is held. Vehicle saves, deletions and certificate downloads go straight to the API on
 * the IO scheduler.
 */
package ru.mibetec.model.vehicle

import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.joda.time.DateTime
import org.joda.time.Period
import ru.mibetec.base.model.network_resource.NetworkResource
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.vehicle.local.CourierTransportType
import ru.mibetec.model.vehicle.local.VehicleTag
import ru.mibetec.model.vehicle.remote.VehicleApi
import time.Clock

/**
 * The transport types and vehicle types the server lists, kept in [preferences] and loaded again
 * through [getSource] once a day; the courier's own transport type; and the courier's vehicles,
 * saved and deleted through the API.
 */
class VehicleProvider(
    private val api: VehicleApi,
    private val preferences: SharedPreferences,
    private val gson: Gson,
    private val courierProvider: CourierProvider,
    private val clock: Clock
) : VehicleProviderContract {

    /** A kind of vehicle an order may need; [tags] tell e.g. that it is a car. */
    data class VehicleType(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String?,
        @SerializedName("tags") val tags: List<VehicleTag>?
    )

    /** What the server lists: the transport types and the vehicle types. */
    data class VehicleCatalog(
        @SerializedName("transport_types") val transportTypes: List<CourierTransportType>?,
        @SerializedName("vehicle_types") val vehicleTypes: List<VehicleType>?
    )

    private val source = object : NetworkResource<VehicleCatalog>() {
        override fun cachedData(): VehicleCatalog? = catalog

        override fun isStale(): Boolean {
            val savedAt = preferences.getLong(KEY_SAVED_AT, 0L)
            // Stale when nothing is held or a day has passed since the last save: a catalogue
            // saved at 10:00 stays fresh until 10:00 the next day. A missing timestamp reads as 0,
            // the epoch, so it counts as stale.
            return catalog == null || DateTime(savedAt).plus(REFRESH_PERIOD).isBefore(clock.now())
        }

        /**
         * Saves the JSON and the time in one edit and then sets catalog, so both the next isStale
         * check and the next construction see this copy.
         */
        override fun load(): Single<VehicleCatalog> = api.getVehicleCatalog()
            .subscribeOn(Schedulers.io())
            .doOnSuccess { loaded ->
                preferences.edit()
                    .putString(KEY_CATALOG, gson.toJson(loaded))
                    .putLong(KEY_SAVED_AT, clock.now().millis)
                    .apply()
                catalog = loaded
            }
    }

    /**
     * Volatile because load sets it on an IO thread while the getters read it on others. It stays
     * null when nothing was ever saved.
     */
    @Volatile
    private var catalog: VehicleCatalog? =
        preferences.getString(KEY_CATALOG, null)?.let { gson.fromJson(it, VehicleCatalog::class.java) }

    fun getSource(): NetworkResource<VehicleCatalog> = source

    /**
     * Empty rather than null while no catalogue is held or the catalogue lists no transport types.
     */
    override val transportTypes: List<CourierTransportType>
        get() = catalog?.transportTypes.orEmpty()

    val types: List<CourierTransportType> get() = transportTypes

    fun getVehicleTypes(): List<VehicleType> = catalog?.vehicleTypes.orEmpty()

    /**
     * The listed type whose code the courier's transport requisite holds, or null.
     */
    val currentType: CourierTransportType?
        get() {
            val requisites = courierProvider.currentCourier()?.entity?.json?.optJSONObject("requisites")
            val state = requisites?.optJSONObject(TRANSPORT_REQUISITE)
            // A value that is JSON null counts as no code. Any other value becomes text through
            // optString, so the number 3 becomes "3".
            val code = if (state == null || state.isNull("value")) null else state.optString("value")
            // Codes are compared as text, so "3" matches the type with code 3. Without a code,
            // nothing matches.
            return transportTypes.firstOrNull { code != null && it.code.toString() == code }
        }

    /**
     * Like types, transportType and currentTransportType() are other names for the same lookup,
     * which is redone on each read.
     */
    val transportType: CourierTransportType? get() = currentType

    fun currentTransportType(): CourierTransportType? = currentType

    /** The stored photo of the vehicle's registration certificate. */
    fun loadCertificate(vehicleId: String): Single<Bitmap> = api.getCertificate(vehicleId)
        .subscribeOn(Schedulers.io())
        .map { body -> body.use { BitmapFactory.decodeStream(it.byteStream()) } }

    fun deleteVehicle(vehicleId: String): Completable = api.deleteVehicle(vehicleId)
        .subscribeOn(Schedulers.io())

    /**
     * Adds the vehicle, or changes it when [vehicleId] is given. Null fields are left out.
     */
    fun saveVehicle(
        vehicleId: String?,
        name: String?,
        volume: String?,
        tonnage: String?,
        plate: String?,
        region: String?,
        color: String?,
        typeId: String?,
        photo: Bitmap?
    ): Completable = Completable.defer {
        val fields = linkedMapOf(
            "id" to vehicleId, "name" to name, "volume" to volume, "tonnage" to tonnage,
            "registration_plate" to plate, "region" to region, "color" to color, "type_id" to typeId
        )
        // Drops null fields: with only name and plate given, the request carries just the name and
        // registration_plate parts.
        val parts: Map<String, RequestBody> = fields
            .mapNotNull { (key, value) -> value?.let { key to it.toRequestBody(TEXT) } }
            .toMap()
        val certificate = photo?.let {
            // Compresses to JPEG at quality 90 and holds the whole image in memory as bytes before
            // upload.
            val bytes = ByteArrayOutputStream().also { out -> it.compress(Bitmap.CompressFormat.JPEG, 90, out) }
            MultipartBody.Part.createFormData("certificate", "certificate.jpg", bytes.toByteArray().toRequestBody(JPEG))
        }
        // defer builds the parts on each subscription, and subscribeOn puts that work on the IO
        // scheduler, bitmap compression included.
        api.saveVehicle(parts, certificate)
    }.subscribeOn(Schedulers.io())

    private companion object {
        const val KEY_CATALOG = "vehicle_catalog"
        const val KEY_SAVED_AT = "vehicle_catalog_saved_at"
        const val TRANSPORT_REQUISITE = "vehicle_type_id"
        val REFRESH_PERIOD: Period = Period.days(1)
        val TEXT = "text/plain".toMediaType()
        val JPEG = "image/jpeg".toMediaType()
    }
}
