/*
 * Makes SelfEmployedRegistrationFlowViewModel injectable by delegating to
 * ScreenFactoryModule.createSelfEmployedRegistrationFlow. The static method can be used without
 * building a factory.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationFlowViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies SelfEmployedRegistrationFlowViewModel through
 * ScreenFactoryModule.createSelfEmployedRegistrationFlow. The module method takes nothing, so only
 * the module is kept and it is called on each get().
 */
public final class SelfEmployedRegistrationFactory implements Factory<SelfEmployedRegistrationFlowViewModel> {
   private final ScreenFactoryModule component;

   public SelfEmployedRegistrationFactory(ScreenFactoryModule component) {
     this.component = component;
   }

   @Override
   public SelfEmployedRegistrationFlowViewModel get() {
     return provideSelfEmployedRegistration(component);
   }

   /**
    * create and the constructor are interchangeable; both just keep the module reference.
    */
   public static SelfEmployedRegistrationFactory create(ScreenFactoryModule component) {
     return new SelfEmployedRegistrationFactory(component);
   }

   public static SelfEmployedRegistrationFlowViewModel provideSelfEmployedRegistration(
       ScreenFactoryModule instance) {
     // A null from the module throws NullPointerException rather than being returned.
     return Preconditions.checkNotNullFromProvides(instance.createSelfEmployedRegistrationFlow());
   }
}
