package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationStatusProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies SelfEmployedRegistrationStatusProvider through
 * ScreenFactoryModule.createSelfEmployedRegistrationFlow. The module method takes nothing, so only
 * the module is kept and it is called on each get().
 */
public final class SelfEmployedRegistrationFactory implements Factory<SelfEmployedRegistrationStatusProvider> {
   private final ScreenFactoryModule component;

   public SelfEmployedRegistrationFactory(ScreenFactoryModule component) {
     this.component = component;
   }

   @Override
   public SelfEmployedRegistrationStatusProvider get() {
     return provideSelfEmployedRegistration(component);
   }

   public static SelfEmployedRegistrationFactory create(ScreenFactoryModule component) {
     return new SelfEmployedRegistrationFactory(component);
   }

   public static SelfEmployedRegistrationStatusProvider provideSelfEmployedRegistration(
       ScreenFactoryModule instance) {
     return Preconditions.checkNotNullFromProvides(instance.createSelfEmployedRegistrationFlow());
   }
}
