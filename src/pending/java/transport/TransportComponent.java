/*
 * Dagger-style component for the transport runtime. The Builder requires a Context, the private
 * constructor calls initialize, and initialize builds the whole provider graph once. Providers
 * wrapped in DoubleCheck create their object on first get() and reuse it afterwards, so
 * getEventStore and getTransport each hand out one shared instance per component.
 */
package transport;

import android.content.Context;

import backend.BackendRegistryFactory;
import backend.CreationContextFactory;
import clock.EventClockFactory;
import clock.UptimeClockFactory;
import com.google.android.datatransport.runtime.dagger.internal.DoubleCheck;
import com.google.android.datatransport.runtime.dagger.internal.InstanceFactory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import javax.inject.Provider;
import persistence.DatabaseNameFactory;
import persistence.EventStoreFactory;
import persistence.PackageNameFactory;
import persistence.SchemaManagerFactory;
import persistence.SchemaVersionFactory;
import persistence.StoreConfigFactory;
import persistence.Uploader;
import scheduling.DefaultSchedulerFactory;
import app.scheduling.factory.SchedulerConfigFactory;
import app.scheduling.factory.SchedulingFactory;
import upload.UploadWorkerFactory;
import upload.WorkInitializerFactory;

final class TransportComponent extends AddContractPointView {
    private Provider contextProvider;
    private Provider clockProvider;
    private Provider schedulerProvider;
    private Provider transportRuntimeProvider;
    private Provider uploaderProvider;
    private Provider networkProvider;
    private Provider uploaderSchedulerProvider;
    private Provider workSchedulerProvider;
    private Provider dispatcherProvider;
    private Provider eventStoreProvider;
    private Provider dataProvider;
    private Provider storeProvider;
    private Provider transportProvider;

    public static AddContractPointView.Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here: each create call captures a field's value at that moment. A provider
     * must therefore be assigned before any line that passes it on; otherwise its consumer would
     * receive null.
     */
    private void initialize(Context context) {
        // DoubleCheck makes this provider compute its object once and return the same one on every
        // later get().
        this.schedulerProvider = DoubleCheck.provider(ExecutorFactory.create());
        // Wraps the given Context so every get() returns that same instance.
        this.contextProvider = InstanceFactory.create(context);
        CreationContextFactory creationContextFactory = CreationContextFactory.create(this.contextProvider, EventClockFactory.create(), UptimeClockFactory.create());
        this.clockProvider = creationContextFactory;
        this.eventStoreProvider = DoubleCheck.provider(BackendRegistryFactory.create(this.contextProvider, creationContextFactory));
        this.uploaderProvider = SchemaManagerFactory.create(this.contextProvider, DatabaseNameFactory.create(), SchemaVersionFactory.create());
        this.networkProvider = DoubleCheck.provider(PackageNameFactory.create(this.contextProvider));
        // This cached store feeds seven arguments below: two each to DefaultSchedulerFactory and
        // WorkInitializerFactory, and three to UploadWorkerFactory. getEventStore returns it too,
        // so all of them share one object.
        this.uploaderSchedulerProvider = DoubleCheck.provider(EventStoreFactory.create(EventClockFactory.create(), UptimeClockFactory.create(), StoreConfigFactory.create(), this.uploaderProvider, this.networkProvider));
        SchedulerConfigFactory schedulerConfigFactory = SchedulerConfigFactory.create(EventClockFactory.create());
        this.transportRuntimeProvider = schedulerConfigFactory;
        SchedulingFactory schedulingFactory = SchedulingFactory.create(this.contextProvider, this.uploaderSchedulerProvider, schedulerConfigFactory, UptimeClockFactory.create());
        this.workSchedulerProvider = schedulingFactory;
        // Not cached: whether get() reuses an instance is left to DefaultSchedulerFactory, and the
        // same holds for the data and store providers.
        this.dispatcherProvider = DefaultSchedulerFactory.create(this.schedulerProvider, this.eventStoreProvider, schedulingFactory, this.uploaderSchedulerProvider, this.uploaderSchedulerProvider);
        this.dataProvider = UploadWorkerFactory.create(this.contextProvider, this.eventStoreProvider, this.uploaderSchedulerProvider, this.workSchedulerProvider, this.schedulerProvider, this.uploaderSchedulerProvider, EventClockFactory.create(), UptimeClockFactory.create(), this.uploaderSchedulerProvider);
        this.storeProvider = WorkInitializerFactory.create(this.schedulerProvider, this.uploaderSchedulerProvider, this.workSchedulerProvider, this.uploaderSchedulerProvider);
        // The runtime provider is cached, so the dispatcher, data and store providers it receives
        // are read only on its first get().
        this.transportProvider = DoubleCheck.provider(UploaderFactory.create(EventClockFactory.create(), UptimeClockFactory.create(), this.dispatcherProvider, this.dataProvider, this.storeProvider));
    }

    @Override
    Uploader getEventStore() {
        // Returns the cached EventStoreFactory result cast to Uploader; the cast throws
        // ClassCastException if that object is not an Uploader.
        return (Uploader) this.uploaderSchedulerProvider.get();
    }

    @Override
    TransportRuntime getTransport() {
        return (TransportRuntime) this.transportProvider.get();
    }

    private TransportComponent(Context context) {
        initialize(context);
    }

    private static final class Builder implements AddContractPointView.Builder {
        private Context context;

        @Override
        public Builder setContext(Context context) {
            // Preconditions.checkNotNull throws NullPointerException for a null context, so a null
            // is rejected here rather than at build time.
            this.context = (Context) Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public AddContractPointView build() {
            // Throws IllegalStateException when setContext was never called.
            Preconditions.checkBuilderRequirement(this.context, Context.class);
            return new TransportComponent(this.context);
        }
    }
}
