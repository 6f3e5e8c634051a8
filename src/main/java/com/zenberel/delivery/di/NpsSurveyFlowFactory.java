/*
 * Supplies an NpsSurveyFlow by calling createNpsSurveyFlow on the held ScreenFactoryModule and
 * casting the null-checked result.
 */
package com.zenberel.delivery.di;

import dagger.internal.Factory;
import ru.mibetec.ui.nps_survey.flow.NpsSurveyFlow;

public final class NpsSurveyFlowFactory implements Factory<NpsSurveyFlow> {
  private final ScreenFactoryModule module;

  public NpsSurveyFlowFactory(ScreenFactoryModule module) {
    this.module = module;
  }

  @Override
  public NpsSurveyFlow get() {
    // Each call reaches the module again; no flow is stored in this factory.
    return proxyProvideNpsSurveyFlow(module);
  }

  public static NpsSurveyFlowFactory create(ScreenFactoryModule module) {
    return new NpsSurveyFlowFactory(module);
  }

  public static NpsSurveyFlow proxyProvideNpsSurveyFlow(ScreenFactoryModule instance) {
    return (NpsSurveyFlow) dagger.internal.Preconditions.checkNotNullFromProvides(
        instance.createNpsSurveyFlow());
  }
}
