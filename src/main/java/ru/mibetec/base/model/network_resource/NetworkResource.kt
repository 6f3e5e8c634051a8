package ru.mibetec.base.model.network_resource

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import retrofit2.HttpException

/**
 * Data loaded from the server and kept on the device: [observe] gives the kept data with the
 * state of its loading (loading it when it is out of date), [refresh] loads it again when it is
 * out of date, [forceReload] always.
 */
abstract class NetworkResource<T : Any> {

    enum class Source {
        /** The kept data when it is up to date, else the server's. */
        PREFER_CACHE,

        /** Always the server's. */
        NETWORK
    }

    /** The state of the last loading; [code] is the HTTP status of a failed request. */
    sealed class Status(val code: Int?) {
        object Idle : Status(null)
        object Loading : Status(null)
        object Loaded : Status(null)
        class Failed(val error: Throwable) : Status((error as? HttpException)?.code())
    }

    /** The kept data (null before any) and the state of its loading. */
    data class Snapshot<T>(val data: T?, val status: Status)

    /** The data of a finished load. */
    data class Result<T>(val data: T)

    private val snapshots = BehaviorSubject.create<Snapshot<T>>()

    /** The data kept on the device, or null when there is none. */
    protected abstract fun cachedData(): T?

    /** Whether the kept data is too old to be served. */
    protected abstract fun isStale(): Boolean

    /** Loads the data from the server and keeps it; gives the kept data. */
    protected abstract fun load(): Single<T>

    fun observe(): Observable<Snapshot<T>> = Observable.defer {
        if (!snapshots.hasValue()) snapshots.onNext(Snapshot(cachedData(), Status.Idle))
        if (snapshots.value?.status != Status.Loading) refresh()
        snapshots.hide()
    }

    /** Loads the data when what is kept is out of date. */
    fun refresh() {
        if (isStale()) forceReload().subscribe({}, {})
    }

    fun forceReload(): Single<Result<T>> = Single.defer {
        snapshots.onNext(Snapshot(cachedData(), Status.Loading))
        load().doOnSuccess { snapshots.onNext(Snapshot(it, Status.Loaded)) }
                .doOnError { snapshots.onNext(Snapshot(cachedData(), Status.Failed(it))) }
                .map { Result(it) }
    }

    fun get(source: Source): Single<T> = Single.defer {
        val cached = if (source == Source.PREFER_CACHE && !isStale()) cachedData() else null
        if (cached != null) Single.just(cached) else forceReload().map { it.data }
    }
}
