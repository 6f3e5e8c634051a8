/*
 * Builds ContractProvider with a version 2 service of type NEW_2_x and the ContractDao from the
 * database.
 */
package com.zenberel.delivery.model.contract

import api.ApiClientBuilder
import contracts.ContractRepository
import ru.mibetec.base.model.database.DatabaseProvider
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.model.courier.CourierProvider

class ContractModule {
    fun provideContractProvider(
        builder: ApiClientBuilder,
        courierProvider: CourierProvider,
        database: DatabaseProvider
    ): ContractProvider = ContractProvider(
        api = builder.createV2Service(ContractApi::class.java, ApiType.NEW_2_x, serviceName = "ContractApi"),
        dao = database.getDao(ContractDao::class.java),
        courierProvider = courierProvider,
    )

    /**
     * Returns the very provider passed in, typed as ContractRepository, so both types resolve to
     * one shared object.
     */
    fun provideContractRepository(
        provider: ContractProvider
    ): ContractRepository = provider
}
