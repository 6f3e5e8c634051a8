/*
 * Supplies a Scheduler to the dependency graph by gathering a Context, an Uploader, a
 * SchedulerConfig and a ConfigProvider and passing them to SchedulingModule.provideScheduler.
 * Every input comes from a raw Provider that get reads on each call, so each call builds a new
 * Scheduler from current values. newInstance holds the shared creation step plus the null check,
 * so code that already has the four objects can build one without the providers.
 */
package app.scheduling.factory;

import android.content.Context;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import scheduler.Scheduler;
import upload.Uploader;
import config.ConfigProvider;
import javax.inject.Provider;

public final class SchedulingFactory implements Factory {

    private final Provider contextProvider;

    /**
     * Its value is cast to Uploader and passed as the second argument of provideScheduler.
     */
    private final Provider clientProvider;

    private final Provider configProvider;

    /**
     * Its value is cast to ConfigProvider, not to a clock type, and becomes the fourth argument.
     */
    private final Provider clockProvider;

    public SchedulingFactory(
            Provider contextProvider,
            Provider clientProvider,
            Provider configProvider,
            Provider clockProvider) {
        this.contextProvider = contextProvider;
        this.clientProvider = clientProvider;
        this.configProvider = configProvider;
        this.clockProvider = clockProvider;
    }

    public static SchedulingFactory create(
            Provider contextProvider,
            Provider clientProvider,
            Provider configProvider,
            Provider clockProvider) {
        return new SchedulingFactory(
                contextProvider, clientProvider, configProvider, clockProvider);
    }

    public static Scheduler newInstance(
            Context context, Uploader client, SchedulerConfig config, ConfigProvider clock) {
        // Throws NullPointerException with this message if provideScheduler returns null.
        return Preconditions.checkNotNull(
                SchedulingModule.provideScheduler(context, client, config, clock),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Scheduler get() {
        // Providers are read in declaration order, and each cast must match the newInstance
        // parameter at the same position or ClassCastException is thrown.
        return newInstance(
                (Context) contextProvider.get(),
                (Uploader) clientProvider.get(),
                (SchedulerConfig) configProvider.get(),
                (ConfigProvider) clockProvider.get());
    }
}
