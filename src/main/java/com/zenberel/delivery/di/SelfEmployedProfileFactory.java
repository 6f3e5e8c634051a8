package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.profile.self_employed.SelfEmployedStatusProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies SelfEmployedStatusProvider through ScreenFactoryModule.createSelfEmployedScreen. The
 * result is a status provider despite the method name, and no inputs are passed.
 */
public final class SelfEmployedProfileFactory implements Factory<SelfEmployedStatusProvider> {
   private final ScreenFactoryModule component;

   public SelfEmployedProfileFactory(ScreenFactoryModule component) {
     this.component = component;
   }

   @Override
   public SelfEmployedStatusProvider get() {
     return provideSelfEmployedProfile(component);
   }

   public static SelfEmployedProfileFactory create(ScreenFactoryModule component) {
     return new SelfEmployedProfileFactory(component);
   }

   public static SelfEmployedStatusProvider provideSelfEmployedProfile(ScreenFactoryModule instance) {
     return Preconditions.checkNotNullFromProvides(instance.createSelfEmployedScreen());
   }
}
