package ru.mibetec.model.checkin

import android.content.SharedPreferences
import android.location.Location
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.io.IOException
import java.math.BigDecimal
import java.util.concurrent.ConcurrentHashMap
import org.joda.time.DateTime
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.model.checkin.local.CheckInResult
import ru.mibetec.model.checkin.local.OfflineRequestException
import ru.mibetec.model.checkin.remote.CheckInApi
import ru.mibetec.model.checkin.remote.CheckInApi.CheckIn
import ru.mibetec.model.checkin.remote.CheckInApi.CheckInRequest
import ru.mibetec.model.order.OrderProvider
import ru.mibetec.model.order.local.Point
import ru.mibetec.model.shared.order_list.OrderListItemChange
import time.Clock

/**
 * Sends the courier's check-ins at the points of an order and the photos of an order, and keeps
 * the check-ins of each order. A check-in that finds no connection is kept in [preferences] and
 * sent again by [retryOfflineRequests] or [requestCheckIn]; meanwhile it fails with
 * [OfflineRequestException]. The order a check-in answers with goes to [orderProvider] as the
 * courier's own change. Also asks for check-in codes and keeps when another may be asked.
 */
class CheckInProvider(
    private val api: CheckInApi,
    private val preferences: SharedPreferences,
    private val gson: Gson,
    private val clock: Clock,
    private val orderProvider: OrderProvider
) {

    private val checkIns = BehaviorSubject.createDefault<Map<String, List<CheckIn>>>(emptyMap())
    private val codeResendTimes = ConcurrentHashMap<String, DateTime>()

    // region Check-ins
    fun checkIn(orderId: String, point: Point, location: Location?, paidWaitingMinutes: Int?): Single<CheckInResult> =
        sendAtPoint(CheckInRequest(TYPE_ARRIVAL, orderId, point.id, location?.latitude, location?.longitude, paidWaitingMinutes))

    /**
     * Checks in with the code the recipient gave; [clientCode] tells a code of the client from
     * one sent to the courier.
     */
    fun checkIn(
        orderId: String,
        point: Point,
        code: String,
        clientCode: Boolean,
        location: Location?,
        paidWaitingMinutes: Int?
    ): Completable = send(
        CheckInRequest(
            TYPE_CODE, orderId, point.id, location?.latitude, location?.longitude, paidWaitingMinutes,
            code = code, clientCode = clientCode
        )
    ).ignoreElement()

    fun submitCheckIn(orderId: String, point: Point, code: String, location: Location?, paidWaitingMinutes: Int?): Single<CheckInResult> =
        send(
            CheckInRequest(
                TYPE_CODE, orderId, point.id, location?.latitude, location?.longitude, paidWaitingMinutes,
                code = code, clientCode = false
            )
        )

    fun checkInWithPhoto(
        orderId: String,
        point: Point,
        location: Location?,
        recipientPosition: String?,
        recipientFullName: String?,
        paidWaitingMinutes: Int?,
        photo: String
    ): Single<CheckInResult> = sendAtPoint(
        CheckInRequest(
            TYPE_PHOTO, orderId, point.id, location?.latitude, location?.longitude, paidWaitingMinutes,
            photo = photo, recipientPosition = recipientPosition, recipientFullName = recipientFullName
        )
    )

    fun checkInWithRecipientPhoto(
        orderId: String,
        point: Point,
        location: Location?,
        recipientPosition: String?,
        recipientFullName: String?,
        paidWaitingMinutes: Int?,
        photo: String
    ): Single<CheckInResult> = sendAtPoint(
        CheckInRequest(
            TYPE_RECIPIENT_PHOTO, orderId, point.id, location?.latitude, location?.longitude, paidWaitingMinutes,
            photo = photo, recipientPosition = recipientPosition, recipientFullName = recipientFullName
        )
    )

    fun uploadBackpaymentPhoto(orderId: String, location: Location?, photo: String): Single<CheckInResult> =
        send(CheckInRequest(TYPE_BACKPAYMENT_PHOTO, orderId, latitude = location?.latitude, longitude = location?.longitude, photo = photo))

    fun uploadCodPhoto(orderId: String, location: Location?, photo: String): Single<CheckInResult> =
        send(CheckInRequest(TYPE_COD_PHOTO, orderId, latitude = location?.latitude, longitude = location?.longitude, photo = photo))

    /**
     * Reports that the delivery at the point failed, from where the courier is, with the return
     * options: the amount taken, the return address and time, and a photo.
     */
    fun reportDeliveryFailed(
        orderId: String,
        pointId: String,
        location: Location?,
        taking: BigDecimal?,
        returnAddress: String?,
        returnStart: DateTime?,
        returnEnd: DateTime?,
        photo: String?
    ): Single<CheckInResult> = send(
        CheckInRequest(
            TYPE_DELIVERY_FAILED, orderId, pointId, location?.latitude, location?.longitude, photo = photo,
            takingAmount = taking, returnAddress = returnAddress, returnStart = returnStart, returnEnd = returnEnd
        )
    )

    private fun send(request: CheckInRequest): Single<CheckInResult> = api.checkIn(request)
        .subscribeOn(Schedulers.io())
        .map { CheckInResult(it.order, it.message) }
        .doOnSuccess { onCheckedIn(request) }
        .flatMap { result ->
            orderProvider.saveOrders(listOfNotNull(result.order), OrderListItemChange.Origin.LOCAL).toSingleDefault(result)
        }
        .onErrorResumeNext { error: Throwable ->
            if (error is IOException) {
                keepOffline(request)
                Single.error(OfflineRequestException(ApiErrorCode.NETWORK_ERROR, true, error))
            } else {
                Single.error(error)
            }
        }

    /**
     * A check-in at a point from the order screen, whose refusal comes as [OfflineRequestException]
     * with the server's code, not to be resent.
     */
    private fun sendAtPoint(request: CheckInRequest): Single<CheckInResult> = send(request)
        .onErrorResumeNext { error: Throwable ->
            Single.error(
                if (error is ApiException) OfflineRequestException(error.error.code ?: ApiErrorCode.UNKNOWN_ERROR, false, error)
                else error
            )
        }

    @Synchronized
    private fun onCheckedIn(request: CheckInRequest) {
        val kept = checkIns.value.orEmpty()
        val forOrder = kept[request.orderId].orEmpty() + CheckIn(request.orderId, request.pointId, request.type)
        checkIns.onNext(kept + (request.orderId to forOrder))
    }
    // endregion

    // region Kept check-ins
    fun observeCheckIns(orderId: String, pointId: String?): Observable<List<CheckIn>> =
        checkIns.map { all -> all[orderId].orEmpty().filter { pointId == null || it.pointId == pointId } }
            .distinctUntilChanged()

    fun checkInsFor(orderId: String): Observable<List<CheckIn>> = observeCheckIns(orderId, null)

    fun refreshCheckIns(orderId: String): Completable = api.getCheckIns(orderId)
        .subscribeOn(Schedulers.io())
        .doOnSuccess { loaded -> synchronized(this) { checkIns.onNext(checkIns.value.orEmpty() + (orderId to loaded)) } }
        .ignoreElement()

    /**
     * Whether the courier checked in at the point, counting a check-in still waiting to be sent.
     */
    fun isCheckedIn(orderId: String, pointId: String): Boolean =
        checkIns.value.orEmpty()[orderId].orEmpty().any { it.pointId == pointId } ||
            offlineRequests().any { it.orderId == orderId && it.pointId == pointId }

    fun hasCheckIn(orderId: String, pointId: String): Boolean = isCheckedIn(orderId, pointId)
    // endregion

    // region Offline requests
    /**
     * Sends the kept check-ins of the order again; fails with [OfflineRequestException] while
     * still offline.
     */
    fun requestCheckIn(orderId: String): Completable = resend { it.orderId == orderId }

    fun retryOfflineRequests(): Completable = resend { true }

    private fun resend(filter: (CheckInRequest) -> Boolean): Completable = Completable.defer {
        val pending = offlineRequests().filter(filter)
        Completable.concat(pending.map { request ->
            Completable.fromAction { removeOffline(request) }
                .andThen(send(request).ignoreElement())
        })
    }.subscribeOn(Schedulers.io())

    @Synchronized
    private fun offlineRequests(): List<CheckInRequest> {
        val json = preferences.getString(KEY_OFFLINE, null) ?: return emptyList()
        return gson.fromJson(json, object : TypeToken<List<CheckInRequest>>() {}.type)
    }

    @Synchronized
    private fun keepOffline(request: CheckInRequest) = saveOffline(offlineRequests() + request)

    @Synchronized
    private fun removeOffline(request: CheckInRequest) =
        saveOffline(offlineRequests().filterNot { gson.toJson(it) == gson.toJson(request) })

    private fun saveOffline(requests: List<CheckInRequest>) {
        preferences.edit().putString(KEY_OFFLINE, gson.toJson(requests)).apply()
    }
    // endregion

    // region Codes
    fun requestCheckInCode(orderId: String, pointId: String): Completable =
        api.sendCode(CheckInApi.CodeRequest(orderId, pointId))
            .subscribeOn(Schedulers.io())
            .doOnSuccess { response ->
                val timeout = response.resendTimeout
                if (timeout != null) codeResendTimes[pointId] = clock.now().plusSeconds(timeout)
                else codeResendTimes.remove(pointId)
            }
            .ignoreElement()

    fun sendCheckInCode(orderId: String, pointId: String): Completable = requestCheckInCode(orderId, pointId)

    /** When another code may be asked for at the point, or null when at once. */
    fun getCodeResendTime(pointId: String): DateTime? = codeResendTimes[pointId]

    fun getWaitingDeadline(pointId: String): DateTime? = getCodeResendTime(pointId)
    // endregion

    private companion object {
        const val KEY_OFFLINE = "offline_check_in_requests"
        const val TYPE_ARRIVAL = "arrival"
        const val TYPE_CODE = "code"
        const val TYPE_PHOTO = "photo"
        const val TYPE_RECIPIENT_PHOTO = "recipient_photo"
        const val TYPE_BACKPAYMENT_PHOTO = "backpayment_photo"
        const val TYPE_COD_PHOTO = "cod_photo"
        const val TYPE_DELIVERY_FAILED = "delivery_failed"
    }
}
