/*
 * Supplies TakingFlow by calling ScreenFactoryModule.createTakingFlow on every get(), with no
 * other inputs.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.taking.flow.TakingFlow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TakingFlowFactory implements Factory<TakingFlow> {
   private final ScreenFactoryModule component;

   public TakingFlowFactory(ScreenFactoryModule component) {
     this.component = component;
   }

   @Override
   public TakingFlow get() {
     return provideTakingFlow(component);
   }

   public static TakingFlowFactory create(ScreenFactoryModule component) {
     return new TakingFlowFactory(component);
   }

   public static TakingFlow provideTakingFlow(ScreenFactoryModule instance) {
     // A null result is rejected with NullPointerException.
     return Preconditions.checkNotNullFromProvides(instance.createTakingFlow());
   }
}
