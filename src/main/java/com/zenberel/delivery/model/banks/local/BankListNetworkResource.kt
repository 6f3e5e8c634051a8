/*
 * Supplies the RoomNetworkResource hooks for the bank list. It fetches banks from BankApi,
 * replaces the stored rows with them, and reads them back through BankDao, with a refresh period
 * of fifteen minutes.
 */
package com.zenberel.delivery.model.banks.local

import bankapi.BankApi
import bankapi.BankDto
import io.reactivex.Single
import org.joda.time.Period
import ru.mibetec.base.model.database.Database
import ru.mibetec.base.model.network_resource.RoomNetworkResource
import time.Clock

class BankListNetworkResource(
    private val api: BankApi,
    private val database: Database,
    clock: Clock
) : RoomNetworkResource<List<Bank>, List<BankDto>>(clock, database, "single") {
    private val bankDao = database.getDao(BankDao::class.java)
    private val refreshPeriod: Period = Period.minutes(15)

    override fun fetchData(): Single<List<BankDto>> {
        return api.queryBanks().map {
            it.banks
        }
    }

    override fun getRefreshPeriod() = refreshPeriod
    override fun loadFromDatabase(): List<Bank> = bankDao.getAll()

    override fun saveData(response: List<BankDto>) {
        // Deleting and inserting inside one transaction replaces the whole table as a unit. Banks
        // missing from the new response are removed, and an empty response leaves the table empty.
        database.runInTransaction {
            bankDao.deleteAll()
            bankDao.insertAll(response.map(::Bank))
        }
    }
}
