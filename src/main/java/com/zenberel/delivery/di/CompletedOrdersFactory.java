/*
 * Supplies CompletedOrdersViewModel for injection by asking ScreenFactoryModule for it again on
 * every get().
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.orders.completed.CompletedOrdersViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies CompletedOrdersViewModel through
 * ScreenFactoryModule.createCompletedOrdersScreen. The product is a presenter factory, and nothing
 * is injected.
 */
public final class CompletedOrdersFactory implements Factory<CompletedOrdersViewModel> {
   private final ScreenFactoryModule component;

   public CompletedOrdersFactory(ScreenFactoryModule component) {
     this.component = component;
   }

   @Override
   public CompletedOrdersViewModel get() {
     // No provider is consulted; the call goes straight to the stored module.
     return provideCompletedOrders(component);
   }

   public static CompletedOrdersFactory create(ScreenFactoryModule component) {
     return new CompletedOrdersFactory(component);
   }

   public static CompletedOrdersViewModel provideCompletedOrders(ScreenFactoryModule instance) {
     // A null result from createCompletedOrdersScreen throws NullPointerException rather than
     // reaching the consumer.
     return Preconditions.checkNotNullFromProvides(instance.createCompletedOrdersScreen());
   }
}
