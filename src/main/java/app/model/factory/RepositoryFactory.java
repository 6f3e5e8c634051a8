/*
 * Supplies a Repository to the dependency graph by passing an ApiClientBuilder, a Database and a
 * Clock to RepositoryModule.createRepository. The module is stored as a plain instance in the
 * field named contextProvider, while the other three inputs come from raw Providers that get reads
 * afresh on every call, so each call builds a new Repository. provideRepository holds the shared
 * creation step and the null check, and get only gathers and casts its arguments.
 */
package app.model.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import api.ApiClientBuilder;
import repository.Repository;
import ru.mibetec.base.model.database.Database;
import time.Clock;
import javax.inject.Provider;

public final class RepositoryFactory implements Factory {

    /**
     * Despite its name this is the module itself, not a Provider; it is passed unchanged to
     * provideRepository.
     */
    private final RepositoryModule contextProvider;

    private final Provider apiProvider;

    private final Provider dbProvider;

    private final Provider clockProvider;

    public RepositoryFactory(
            RepositoryModule contextProvider,
            Provider apiProvider,
            Provider dbProvider,
            Provider clockProvider) {
        this.contextProvider = contextProvider;
        this.apiProvider = apiProvider;
        this.dbProvider = dbProvider;
        this.clockProvider = clockProvider;
    }

    public static RepositoryFactory create(
            RepositoryModule contextProvider,
            Provider apiProvider,
            Provider dbProvider,
            Provider clockProvider) {
        return new RepositoryFactory(
                contextProvider, apiProvider, dbProvider, clockProvider);
    }

    /**
     * Fails with NullPointerException if createRepository returns null, so a null Repository never
     * reaches the graph.
     */
    public static Repository provideRepository(
            RepositoryModule module,
            ApiClientBuilder apiFromMainModule,
            Database databaseFromDatabaseModule,
            Clock time) {
        return Preconditions.checkNotNullFromProvides(
                module.createRepository(
                        apiFromMainModule, databaseFromDatabaseModule, time));
    }

    @Override
    public Repository get() {
        // Provider values are cast to the parameter types in order; a provider of the wrong type
        // fails here with ClassCastException.
        return provideRepository(
                contextProvider,
                (ApiClientBuilder) apiProvider.get(),
                (Database) dbProvider.get(),
                (Clock) clockProvider.get());
    }
}
