package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.country.select_language_flow.SelectLanguageFlowViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies SelectLanguageFlowViewModel from ScreenFactoryModule.createSelectLanguageFlow. That method takes
 * no inputs, so only the module is held.
 */
public final class SelectLanguageFlowFactory implements Factory<SelectLanguageFlowViewModel> {
   private final ScreenFactoryModule component;

   public SelectLanguageFlowFactory(ScreenFactoryModule component) {
     this.component = component;
   }

   @Override
   public SelectLanguageFlowViewModel get() {
     return provideSelectLanguageFlow(component);
   }

   public static SelectLanguageFlowFactory create(ScreenFactoryModule component) {
     return new SelectLanguageFlowFactory(component);
   }

   public static SelectLanguageFlowViewModel provideSelectLanguageFlow(ScreenFactoryModule instance) {
     return Preconditions.checkNotNullFromProvides(instance.createSelectLanguageFlow());
   }
}
