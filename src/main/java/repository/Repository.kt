package repository

import api.ApiClientBuilder
import ru.mibetec.base.model.database.Database
import time.Clock

/**
 * The data sources that the app's providers are built on: the API client, the database and the
 * clock.
 */
class Repository(
    val api: ApiClientBuilder,
    val database: Database,
    val clock: Clock
)
