/*
 * Dagger factory that turns an AnalyticsModule into a provider of AnalyticsStrings. get() passes
 * the stored module to the static provideAnalytics, which calls the module and rejects a null
 * result. Because the module constructs a new object each time, every get() yields a new instance.
 */
package analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModuleFactory implements Factory {
  private final AnalyticsModule module;

  public AnalyticsModuleFactory(AnalyticsModule module) {
    this.module = module;
  }

  public static AnalyticsStrings provideAnalytics(AnalyticsModule instance) {
    // The module result is passed through Preconditions.checkNotNullFromProvides and cast before being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalytics());
  }

  public static AnalyticsModuleFactory create(AnalyticsModule module) {
    return new AnalyticsModuleFactory(module);
  }

  @Override
  public AnalyticsStrings get() {
    return provideAnalytics(module);
  }
}
