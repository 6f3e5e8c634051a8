/*
 * Makes SelfEmployedScreenViewModel injectable by calling
 * ScreenFactoryModule.createSelfEmployedScreen whenever get() runs. Only the module reference is
 * held.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.profile.self_employed.SelfEmployedScreenViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies SelfEmployedScreenViewModel through ScreenFactoryModule.createSelfEmployedScreen. The
 * result is a status provider despite the method name, and no inputs are passed.
 */
public final class SelfEmployedProfileFactory implements Factory<SelfEmployedScreenViewModel> {
   private final ScreenFactoryModule component;

   public SelfEmployedProfileFactory(ScreenFactoryModule component) {
     this.component = component;
   }

   @Override
   public SelfEmployedScreenViewModel get() {
     // Each call goes to the module again; no earlier result is reused.
     return provideSelfEmployedProfile(component);
   }

   public static SelfEmployedProfileFactory create(ScreenFactoryModule component) {
     return new SelfEmployedProfileFactory(component);
   }

   public static SelfEmployedScreenViewModel provideSelfEmployedProfile(ScreenFactoryModule instance) {
     // A null from the module throws NullPointerException here.
     return Preconditions.checkNotNullFromProvides(instance.createSelfEmployedScreen());
   }
}
