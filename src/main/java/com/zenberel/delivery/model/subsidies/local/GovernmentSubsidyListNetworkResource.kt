/*
 * Caches the government subsidy list in the database and refreshes it from the subsidy API through
 * the Room-backed network resource base. The base class is given a 15-minute refresh period and
 * steps to fetch from the API, read all rows from the DAO, and replace the stored rows.
 */
package com.zenberel.delivery.model.subsidies.local

import io.reactivex.Single
import org.joda.time.Period
import ru.mibetec.base.model.database.Database
import ru.mibetec.base.model.network_resource.RoomNetworkResource
import subsidyapi.GovernmentSubsidyApi
import subsidyapi.GovernmentSubsidyDto
import time.Clock

class GovernmentSubsidyListNetworkResource(
    private val api: GovernmentSubsidyApi,
    private val database: Database,
    clock: Clock
) :
    RoomNetworkResource<List<GovernmentSubsidy>, List<GovernmentSubsidyDto>>(clock, database, "single") {

    private val subsidyDao: GovernmentSubsidyDao = database.getDao(GovernmentSubsidyDao::class.java)

    private val period: Period = Period.minutes(15)

    override fun getRefreshPeriod(): Period = period

    override fun fetchData(): Single<List<GovernmentSubsidyDto>> {
        // Only the subsidies list is kept from the API response.
        return api.queryGovernmentSubsidies().map {
            it.subsidies
        }
    }

    override fun getCachedData(): List<GovernmentSubsidy> = subsidyDao.getAll()

    override fun saveData(response: List<GovernmentSubsidyDto>) {
        // Replace the cached subsidies with the fetched ones in one transaction
        database.runInTransaction {
            subsidyDao.clear()
            // Conversion throws on a null id or title, after the clear has already run.
            val subsidies = response.map { GovernmentSubsidy(it) }
            subsidyDao.insertAll(subsidies)
        }
    }
}
