/*
 * Factory for TransportRuntime. It stores five providers, and on each get() it reads every one and
 * passes the values through newInstance to the TransportRuntime constructor, so each call builds a
 * new runtime. Any caching is up to the caller, as TransportComponent does with DoubleCheck.
 */
package transport;

import clock.ConfigProvider;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import javax.inject.Provider;
import scheduling.Scheduler;
import upload.UploadWorker;
import upload.WorkInitializer;

public final class UploaderFactory implements Factory {
    private final Provider<ConfigProvider> configProvider;
    private final Provider<ConfigProvider> clockProvider;
    private final Provider<Scheduler> eventStoreProvider;
    private final Provider<UploadWorker> uploaderProvider;
    private final Provider<WorkInitializer> schedulerProvider;

    public UploaderFactory(Provider<ConfigProvider> configProvider, Provider<ConfigProvider> clockProvider, Provider<Scheduler> eventStoreProvider, Provider<UploadWorker> uploaderProvider, Provider<WorkInitializer> schedulerProvider) {
        this.configProvider = configProvider;
        this.clockProvider = clockProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.uploaderProvider = uploaderProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static UploaderFactory create(Provider<ConfigProvider> configProvider, Provider<ConfigProvider> clockProvider, Provider<Scheduler> eventStoreProvider, Provider<UploadWorker> uploaderProvider, Provider<WorkInitializer> schedulerProvider) {
        return new UploaderFactory(configProvider, clockProvider, eventStoreProvider, uploaderProvider, schedulerProvider);
    }

    /**
     * Arguments reach the constructor by position. The first two share the type ConfigProvider, so
     * swapping them still compiles but exchanges their roles.
     */
    public static TransportRuntime newInstance(ConfigProvider configProvider, ConfigProvider clockProvider, Scheduler eventStoreProvider, UploadWorker uploaderProvider, WorkInitializer schedulerProvider) {
        return new TransportRuntime(configProvider, clockProvider, eventStoreProvider, uploaderProvider, schedulerProvider);
    }

    @Override
    public TransportRuntime get() {
        // Providers are read in field order (config, clock, scheduler, upload worker, work
        // initializer), each exactly once per call.
        return newInstance(this.configProvider.get(), this.clockProvider.get(), this.eventStoreProvider.get(), this.uploaderProvider.get(), this.schedulerProvider.get());
    }
}
