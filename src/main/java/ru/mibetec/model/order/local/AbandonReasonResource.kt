package ru.mibetec.model.order.local

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.joda.time.Period
import orderapi.OrderApi
import ru.mibetec.base.model.network_resource.NetworkResource
import time.Clock

/**
 * The reasons the courier can give for abandoning, as [loadReasons] gives them from the server.
 * They are kept in memory and are out of date [refreshPeriod] after loading, by [clock].
 */
class AbandonReasonResource(
    private val clock: Clock,
    private val loadReasons: () -> Single<List<AbandonReason>>
) : NetworkResource<List<AbandonReason>>() {

    /** The reasons for abandoning the order [orderId]. */
    constructor(orderApi: OrderApi, orderId: String, clock: Clock) :
        this(clock, { orderApi.abandonReasons(orderId) })

    private var loaded: List<AbandonReason>? = null
    private var loadedAt: DateTime? = null

    /** The last loaded reasons, empty before the first load. */
    val reasons: List<AbandonReason>
        get() = loaded ?: emptyList()

    override fun cachedData(): List<AbandonReason>? = loaded

    override fun isStale(): Boolean =
        loadedAt?.plus(refreshPeriod)?.isBefore(clock.now()) ?: true

    override fun load(): Single<List<AbandonReason>> =
        loadReasons().subscribeOn(Schedulers.io())
            .doOnSuccess {
                loaded = it
                loadedAt = clock.now()
            }

    private companion object {
        val refreshPeriod: Period = Period.minutes(5)
    }
}
