package app.model.factory;

import api.ApiClientBuilder;
import repository.Repository;
import ru.mibetec.base.model.database.Database;
import time.Clock;

/**
 * Builds the repository from the API client, the database and the clock.
 */
public class RepositoryModule {

    public Repository createRepository(ApiClientBuilder api, Database database, Clock clock) {
        return new Repository(api, database, clock);
    }
}
