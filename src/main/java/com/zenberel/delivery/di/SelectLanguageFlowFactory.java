/*
 * Supplies SelectLanguageFlow by delegating each get() to
 * ScreenFactoryModule.createSelectLanguageFlow, with the module as the only state.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.country.select_language_flow.SelectLanguageFlow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SelectLanguageFlowFactory implements Factory<SelectLanguageFlow> {
   private final ScreenFactoryModule component;

   public SelectLanguageFlowFactory(ScreenFactoryModule component) {
     this.component = component;
   }

   @Override
   public SelectLanguageFlow get() {
     return provideSelectLanguageFlow(component);
   }

   public static SelectLanguageFlowFactory create(ScreenFactoryModule component) {
     return new SelectLanguageFlowFactory(component);
   }

   public static SelectLanguageFlow provideSelectLanguageFlow(ScreenFactoryModule instance) {
     // If the module returns null, this throws NullPointerException instead of passing it on.
     return Preconditions.checkNotNullFromProvides(instance.createSelectLanguageFlow());
   }
}
