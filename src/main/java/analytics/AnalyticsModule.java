/*
 * Supplies a fresh AnalyticsStrings on each call; the module keeps no state.
 */
package analytics;

public final class AnalyticsModule {
  public final AnalyticsStrings provideAnalytics() {
    return new AnalyticsStrings();
  }
}
