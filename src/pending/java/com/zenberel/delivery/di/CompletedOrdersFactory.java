package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.orders.completed.CompletedOrdersPresenterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies CompletedOrdersPresenterFactory through
 * ScreenFactoryModule.createCompletedOrdersScreen. The product is a presenter factory, and nothing
 * is injected.
 */
public final class CompletedOrdersFactory implements Factory<CompletedOrdersPresenterFactory> {
   private final ScreenFactoryModule component;

   public CompletedOrdersFactory(ScreenFactoryModule component) {
     this.component = component;
   }

   @Override
   public CompletedOrdersPresenterFactory get() {
     return provideCompletedOrders(component);
   }

   public static CompletedOrdersFactory create(ScreenFactoryModule component) {
     return new CompletedOrdersFactory(component);
   }

   public static CompletedOrdersPresenterFactory provideCompletedOrders(ScreenFactoryModule instance) {
     return Preconditions.checkNotNullFromProvides(instance.createCompletedOrdersScreen());
   }
}
