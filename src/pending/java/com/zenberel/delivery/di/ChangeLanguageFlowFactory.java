package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.country.change_language_flow.ChangeLanguageFlowViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ChangeLanguageFlowViewModel from ScreenFactoryModule.createChangeLanguageFlow. It is separate
 * from SelectLanguageFlowFactory and injects nothing.
 */
public final class ChangeLanguageFlowFactory implements Factory<ChangeLanguageFlowViewModel> {
   private final ScreenFactoryModule component;

   public ChangeLanguageFlowFactory(ScreenFactoryModule component) {
     this.component = component;
   }

   @Override
   public ChangeLanguageFlowViewModel get() {
     return provideChangeLanguageFlow(component);
   }

   public static ChangeLanguageFlowFactory create(ScreenFactoryModule component) {
     return new ChangeLanguageFlowFactory(component);
   }

   public static ChangeLanguageFlowViewModel provideChangeLanguageFlow(ScreenFactoryModule instance) {
     return Preconditions.checkNotNullFromProvides(instance.createChangeLanguageFlow());
   }
}
