package analytics;

import dagger.internal.d_2;
import dagger.internal.f_2;

public final class AnalyticsModuleFactory implements d_2 {
  private final AnalyticsModule module;

  public AnalyticsModuleFactory(AnalyticsModule module) {
    this.module = module;
  }

  public static AnalyticsStrings provideAnalytics(AnalyticsModule instance) {
    // The module result is passed through f_2.e and cast before being returned.
    return (AnalyticsStrings) f_2.e(instance.provideAnalytics());
  }

  public static AnalyticsModuleFactory create(AnalyticsModule module) {
    return new AnalyticsModuleFactory(module);
  }

  @Override
  public AnalyticsStrings get() {
    // Delegates to the module on each get; nothing is cached in this factory.
    return provideAnalytics(module);
  }
}
