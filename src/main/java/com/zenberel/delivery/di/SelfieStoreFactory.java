/*
 * Makes SelfieStoreFlowViewModel available for injection by forwarding to the screen module, with
 * the module as the only stored state.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.profile.selfie.store.SelfieStoreFlowViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies SelfieStoreFlowViewModel through ScreenFactoryModule.createSelfieStoreFlow. Nothing is injected, and
 * each get() calls the module again.
 */
public final class SelfieStoreFactory implements Factory<SelfieStoreFlowViewModel> {
   private final ScreenFactoryModule component;

   public SelfieStoreFactory(ScreenFactoryModule component) {
     this.component = component;
   }

   @Override
   public SelfieStoreFlowViewModel get() {
     return provideSelfieStore(component);
   }

   public static SelfieStoreFactory create(ScreenFactoryModule component) {
     return new SelfieStoreFactory(component);
   }

   public static SelfieStoreFlowViewModel provideSelfieStore(ScreenFactoryModule instance) {
     // Throws NullPointerException if createSelfieStoreFlow returns null.
     return Preconditions.checkNotNullFromProvides(instance.createSelfieStoreFlow());
   }
}
