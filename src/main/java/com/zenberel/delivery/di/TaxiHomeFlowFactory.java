/*
 * Supplies TaxiHomeFlow by delegating each get() to ScreenFactoryModule.createTaxiHomeFlow,
 * keeping only the module.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.taxi.home_flow.TaxiHomeFlow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaxiHomeFlowFactory implements Factory<TaxiHomeFlow> {
   private final ScreenFactoryModule component;

   public TaxiHomeFlowFactory(ScreenFactoryModule component) {
     this.component = component;
   }

   @Override
   public TaxiHomeFlow get() {
     return provideTaxiHomeFlow(component);
   }

   public static TaxiHomeFlowFactory create(ScreenFactoryModule component) {
     return new TaxiHomeFlowFactory(component);
   }

   public static TaxiHomeFlow provideTaxiHomeFlow(ScreenFactoryModule instance) {
     // Throws NullPointerException if the module returns null.
     return Preconditions.checkNotNullFromProvides(instance.createTaxiHomeFlow());
   }
}
