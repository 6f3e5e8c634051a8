package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.profile.selfie.store.SelfieStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies SelfieStore through ScreenFactoryModule.createSelfieStoreFlow. Nothing is injected, and
 * each get() calls the module again.
 */
public final class SelfieStoreFactory implements Factory<SelfieStore> {
   private final ScreenFactoryModule component;

   public SelfieStoreFactory(ScreenFactoryModule component) {
     this.component = component;
   }

   @Override
   public SelfieStore get() {
     return provideSelfieStore(component);
   }

   public static SelfieStoreFactory create(ScreenFactoryModule component) {
     return new SelfieStoreFactory(component);
   }

   public static SelfieStore provideSelfieStore(ScreenFactoryModule instance) {
     return Preconditions.checkNotNullFromProvides(instance.createSelfieStoreFlow());
   }
}
