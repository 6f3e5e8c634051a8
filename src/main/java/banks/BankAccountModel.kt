package banks

import bankapi.BankApi
import com.zenberel.delivery.model.banks.local.BankListNetworkResource
import ru.mibetec.base.model.database.Database
import time.Clock

/** Serves the banks a courier can choose for payouts, cached in the database. */
class BankAccountModel(api: BankApi, database: Database, clock: Clock) {

    val banksResource = BankListNetworkResource(api, database, clock)

    fun getBankListResource(): BankListNetworkResource = banksResource
}
