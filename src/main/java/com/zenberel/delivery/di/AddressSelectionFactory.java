/*
 * Supplies AddressSelection by calling ScreenFactoryModule.createAddressSelectionFlow. It holds
 * only the module, so each get() is a fresh module call with no injected inputs.
 */
package com.zenberel.delivery.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.ui.address_selection.AddressSelection;

public final class AddressSelectionFactory implements Factory<AddressSelection> {
   private final ScreenFactoryModule component;

   public AddressSelectionFactory(ScreenFactoryModule component) {
     this.component = component;
   }

   @Override
   public AddressSelection get() {
     return provideAddressSelection(component);
   }

   public static AddressSelectionFactory create(ScreenFactoryModule component) {
     return new AddressSelectionFactory(component);
   }

   public static AddressSelection provideAddressSelection(ScreenFactoryModule instance) {
     // A null from the module raises NullPointerException here.
     return Preconditions.checkNotNullFromProvides(instance.createAddressSelectionFlow());
   }
}
