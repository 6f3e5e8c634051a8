/*
 * Supplies TaxiOrdersFlow by delegating each get() to ScreenFactoryModule.createTaxiOrdersFlow; no
 * providers are involved.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.taxi.orders_flow.TaxiOrdersFlow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaxiOrdersFlowFactory implements Factory<TaxiOrdersFlow> {
   private final ScreenFactoryModule component;

   public TaxiOrdersFlowFactory(ScreenFactoryModule component) {
     this.component = component;
   }

   @Override
   public TaxiOrdersFlow get() {
     return provideTaxiOrdersFlow(component);
   }

   public static TaxiOrdersFlowFactory create(ScreenFactoryModule component) {
     return new TaxiOrdersFlowFactory(component);
   }

   public static TaxiOrdersFlow provideTaxiOrdersFlow(ScreenFactoryModule instance) {
     // A null from the module becomes a NullPointerException here.
     return Preconditions.checkNotNullFromProvides(instance.createTaxiOrdersFlow());
   }
}
