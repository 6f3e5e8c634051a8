/*
 * Supplies a WaitingPageFlow by calling createWaitingPageFlow on the held ScreenFactoryModule and
 * casting the null-checked result.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.waiting_page.flow.WaitingPageFlow;
import dagger.internal.Factory;

public final class WaitingPageFlowFactory implements Factory<WaitingPageFlow> {
  private final ScreenFactoryModule module;

  public WaitingPageFlowFactory(ScreenFactoryModule module) {
    this.module = module;
  }

  @Override
  public WaitingPageFlow get() {
    return proxyProvideWaitingPageFlow(module);
  }

  public static WaitingPageFlowFactory create(ScreenFactoryModule module) {
    return new WaitingPageFlowFactory(module);
  }

  public static WaitingPageFlow proxyProvideWaitingPageFlow(ScreenFactoryModule instance) {
    // A null throws NullPointerException ahead of the cast; a non-null value of another type would
    // throw ClassCastException.
    return (WaitingPageFlow) dagger.internal.Preconditions.checkNotNullFromProvides(
        instance.createWaitingPageFlow());
  }
}
