/*
 * Builds a BonusesViewModel by fetching one LinkScreenFactory and passing it to the screen module
 * each time get() runs. The static provideBonusesViewModel does the module call, so it can be used
 * without a factory instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.profile.bonuses.viewmodel.BonusesViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import repository.LinkScreenFactory;

/**
 * Supplies BonusesViewModel from ScreenFactoryModule.createBonusesViewModel. The field named
 * sessionProvider supplies a LinkScreenFactory.
 */
public final class BonusesViewModelFactory implements Factory<BonusesViewModel> {
   private final ScreenFactoryModule component;

   private final Provider<LinkScreenFactory> sessionProvider;

   public BonusesViewModelFactory(ScreenFactoryModule component, Provider<LinkScreenFactory> sessionProvider) {
     this.component = component;
     this.sessionProvider = sessionProvider;
   }

   @Override
   public BonusesViewModel get() {
     // The provider is asked again on every call; nothing is stored between calls.
     return provideBonusesViewModel(component, sessionProvider.get());
   }

   public static BonusesViewModelFactory create(ScreenFactoryModule component,
       Provider<LinkScreenFactory> sessionProvider) {
     return new BonusesViewModelFactory(component, sessionProvider);
   }

   public static BonusesViewModel provideBonusesViewModel(ScreenFactoryModule instance,
       LinkScreenFactory sessionProvider) {
     // Throws NullPointerException if the module returns null, so callers never receive a null
     // view model.
     return Preconditions.checkNotNullFromProvides(instance.createBonusesViewModel(sessionProvider));
   }
}
