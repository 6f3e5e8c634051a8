package app.model.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import api.ApiClientBuilder;
import repository.Repository;
import ru.mibetec.base.model.database.Database;
import time.Clock;
import vj.a_2;

/**
 * contextProvider is the module instance itself rather than a provider, so it is passed through
 * without get().
 */
public final class RepositoryFactory implements Factory {

    private final RepositoryModule contextProvider;

    private final a_2 apiProvider;

    private final a_2 dbProvider;

    private final a_2 clockProvider;

    public RepositoryFactory(
            RepositoryModule contextProvider,
            a_2 apiProvider,
            a_2 dbProvider,
            a_2 clockProvider) {
        this.contextProvider = contextProvider;
        this.apiProvider = apiProvider;
        this.dbProvider = dbProvider;
        this.clockProvider = clockProvider;
    }

    public static RepositoryFactory create(
            RepositoryModule contextProvider,
            a_2 apiProvider,
            a_2 dbProvider,
            a_2 clockProvider) {
        return new RepositoryFactory(
                contextProvider, apiProvider, dbProvider, clockProvider);
    }

    public static Repository provideRepository(
            RepositoryModule module,
            ApiClientBuilder apiFromMainModule,
            Database databaseFromDatabaseModule,
            Clock time) {
        // Repository creation is delegated entirely to the module; this factory only supplies the
        // three dependencies.
        return Preconditions.e(
                module.createRepository(
                        apiFromMainModule, databaseFromDatabaseModule, time));
    }

    @Override
    public Repository get() {
        // API, database and clock are fetched again on every get(); only the module instance is
        // reused.
        return provideRepository(
                contextProvider,
                (ApiClientBuilder) apiProvider.get(),
                (Database) dbProvider.get(),
                (Clock) clockProvider.get());
    }
}
