/*
 * Builds a LinkedScreenViewModel on each get() by resolving one LinkScreenFactory and passing it
 * to the screen module.
 */
package com.zenberel.delivery.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import repository.LinkScreenFactory;

import linked.LinkedScreenViewModel;

/**
 * Supplies a LinkedScreenViewModel from ScreenFactoryModule.createLinkedScreenViewModel. The field
 * named settingsProvider actually supplies a LinkScreenFactory.
 */
public final class ProfileSettingsStoreFactory implements Factory<LinkedScreenViewModel> {
   private final ScreenFactoryModule component;

   private final Provider<LinkScreenFactory> settingsProvider;

   public ProfileSettingsStoreFactory(ScreenFactoryModule component,
       Provider<LinkScreenFactory> settingsProvider) {
     this.component = component;
     this.settingsProvider = settingsProvider;
   }

   @Override
   public LinkedScreenViewModel get() {
     // The provider is asked again every call and the module call is repeated; nothing is kept
     // between calls.
     return provideProfileSettingsStore(component, settingsProvider.get());
   }

   /**
    * Static entry point that does the same as the constructor.
    */
   public static ProfileSettingsStoreFactory create(ScreenFactoryModule component,
       Provider<LinkScreenFactory> settingsProvider) {
     return new ProfileSettingsStoreFactory(component, settingsProvider);
   }

   public static LinkedScreenViewModel provideProfileSettingsStore(
       ScreenFactoryModule instance, LinkScreenFactory settingsProvider) {
     // A null return from the module throws NullPointerException.
     return Preconditions.checkNotNullFromProvides(instance.createLinkedScreenViewModel(settingsProvider));
   }
}
