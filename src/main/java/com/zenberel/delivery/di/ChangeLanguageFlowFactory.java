/*
 * Supplies ChangeLanguageFlow by delegating each get() to
 * ScreenFactoryModule.createChangeLanguageFlow. The factory keeps only the module reference.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.country.change_language_flow.ChangeLanguageFlow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChangeLanguageFlowFactory implements Factory<ChangeLanguageFlow> {
   private final ScreenFactoryModule component;

   public ChangeLanguageFlowFactory(ScreenFactoryModule component) {
     this.component = component;
   }

   @Override
   public ChangeLanguageFlow get() {
     return provideChangeLanguageFlow(component);
   }

   public static ChangeLanguageFlowFactory create(ScreenFactoryModule component) {
     return new ChangeLanguageFlowFactory(component);
   }

   public static ChangeLanguageFlow provideChangeLanguageFlow(ScreenFactoryModule instance) {
     // If the module hands back null, this throws NullPointerException instead of returning it.
     return Preconditions.checkNotNullFromProvides(instance.createChangeLanguageFlow());
   }
}
