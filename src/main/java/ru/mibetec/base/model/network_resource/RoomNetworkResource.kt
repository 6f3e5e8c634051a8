package ru.mibetec.base.model.network_resource

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.joda.time.Period
import ru.mibetec.base.model.database.Database
import time.Clock

/**
 * [NetworkResource] kept in a database: [fetchData] gets the server's data of type [Remote],
 * [saveData] stores it, and [loadFromDatabase] reads it back as [Local]. The data is out of date
 * [getRefreshPeriod] after it was saved, by [clock].
 *
 * A subclass reads its data in [loadFromDatabase] or in [getCachedData].
 */
abstract class RoomNetworkResource<Local : Any, Remote : Any>(
        private val clock: Clock,
        database: Database,
        key: String
) : NetworkResource<Local>() {

    /** The resource's key within the database it saves to: a new database starts out of date. */
    private val key = "${System.identityHashCode(database)}:${javaClass.name}:$key"

    abstract fun fetchData(): Single<Remote>

    abstract fun getRefreshPeriod(): Period

    abstract fun saveData(response: Remote)

    open fun loadFromDatabase(): Local = getCachedData()

    open fun getCachedData(): Local = loadFromDatabase()

    override fun cachedData(): Local? = loadFromDatabase()

    override fun isStale(): Boolean {
        val saved = savedAt[key] ?: return true
        return saved.plus(getRefreshPeriod()).isBefore(clock.now())
    }

    override fun load(): Single<Local> = fetchData()
            .observeOn(Schedulers.io())
            .map { response ->
                saveData(response)
                savedAt[key] = clock.now()
                loadFromDatabase()
            }

    private companion object {
        /** When each resource last saved its data to its database, in this process. */
        val savedAt = java.util.concurrent.ConcurrentHashMap<String, DateTime>()
    }
}
