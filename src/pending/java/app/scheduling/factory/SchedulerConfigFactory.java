/*
 * Supplies a SchedulerConfig to the dependency graph by reading a ConfigProvider from its raw
 * Provider and passing it to VehicleProvider.provideConfig. get repeats this on every call, so a
 * new config is obtained each time, and the static provideSchedulerConfig keeps the null check so
 * direct callers are covered too.
 */
package app.scheduling.factory;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import config.ConfigProvider;
import javax.inject.Provider;

public final class SchedulerConfigFactory implements Factory {

    private final Provider configProvider;

    public SchedulerConfigFactory(
            Provider configProvider) {
        this.configProvider = configProvider;
    }

    public static SchedulerConfig provideSchedulerConfig(ConfigProvider systemProperties){
        // Throws NullPointerException carrying this message when provideConfig returns null.
        return Preconditions.checkNotNull(
                VehicleProvider.provideConfig(systemProperties),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SchedulerConfigFactory create(
            Provider configProvider) {
        return new SchedulerConfigFactory(configProvider);
    }

    @Override
    public SchedulerConfig get() {
        // The provider's value is cast to ConfigProvider; any other type fails with
        // ClassCastException.
        return provideSchedulerConfig(
                (ConfigProvider) configProvider.get());
    }
}
