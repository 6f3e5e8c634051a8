package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.taking.flow.TakingFlowViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies TakingFlowViewModel through ScreenFactoryModule.createTakingFlow. The module needs no inputs,
 * and every get() builds through it again.
 */
public final class TakingFlowFactory implements Factory<TakingFlowViewModel> {
   private final ScreenFactoryModule component;

   public TakingFlowFactory(ScreenFactoryModule component) {
     this.component = component;
   }

   @Override
   public TakingFlowViewModel get() {
     return provideTakingFlow(component);
   }

   public static TakingFlowFactory create(ScreenFactoryModule component) {
     return new TakingFlowFactory(component);
   }

   public static TakingFlowViewModel provideTakingFlow(ScreenFactoryModule instance) {
     return Preconditions.checkNotNullFromProvides(instance.createTakingFlow());
   }
}
