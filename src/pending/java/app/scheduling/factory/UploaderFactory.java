/*
 * Builds a DefaultUploader for the dependency graph from an Executor, an EventStore, a Scheduler,
 * an Uploader and a Synchronizer. Each input sits behind a raw Provider; get reads all five on
 * every call and passes them to newInstance, which constructs the uploader directly. Every call to
 * get therefore produces a separate DefaultUploader, and each provider is queried once per call in
 * declaration order.
 */
package app.scheduling.factory;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

import java.util.concurrent.Executor;

import events.EventStore;
import scheduler.Scheduler;
import upload.Uploader;
import sync.Synchronizer;
import javax.inject.Provider;

public final class UploaderFactory implements Factory {
    /**
     * Supplies the Executor handed to the uploader as its first constructor argument.
     */
    private final Provider executorProvider;

    private final Provider eventStoreProvider;

    private final Provider schedulerProvider;

    /**
     * Supplies an Uploader that is passed in as uploadClient, separate from the DefaultUploader
     * being built.
     */
    private final Provider clientProvider;

    private final Provider synchronizerProvider;

    public UploaderFactory(
            Provider executorProvider,
            Provider eventStoreProvider,
            Provider schedulerProvider,
            Provider clientProvider,
            Provider synchronizerProvider) {
        this.executorProvider = executorProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.schedulerProvider = schedulerProvider;
        this.clientProvider = clientProvider;
        this.synchronizerProvider = synchronizerProvider;
    }

    public static UploaderFactory create(
            Provider executorProvider,
            Provider eventStoreProvider,
            Provider schedulerProvider,
            Provider clientProvider,
            Provider synchronizerProvider) {
        return new UploaderFactory(
                executorProvider,
                eventStoreProvider,
                schedulerProvider,
                clientProvider,
                synchronizerProvider);
    }

    /**
     * Calls the constructor directly with no null check on the result, unlike the factories that
     * route through Preconditions.
     */
    public static DefaultUploader newInstance(
            Executor executor,
            EventStore eventStore,
            Scheduler scheduler,
            Uploader uploadClient,
            Synchronizer synchronizer) {
        return new DefaultUploader(
                executor, eventStore, scheduler, uploadClient, synchronizer);
    }

    @Override
    public DefaultUploader get() {
        // Each value is cast to its parameter type; a provider returning another type fails here
        // with ClassCastException before construction.
        return newInstance(
                (Executor) executorProvider.get(),
                (EventStore) eventStoreProvider.get(),
                (Scheduler) schedulerProvider.get(),
                (Uploader) clientProvider.get(),
                (Synchronizer) synchronizerProvider.get());
    }
}
