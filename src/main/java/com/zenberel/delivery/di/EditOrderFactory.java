/*
 * Supplies an EditOrderViewModel by calling createEditOrderScreen on the held ScreenFactoryModule,
 * with no other inputs.
 */
package com.zenberel.delivery.di;

import dagger.internal.Factory;
import ru.mibetec.ui.edit_order.EditOrderViewModel;

public final class EditOrderFactory implements Factory<EditOrderViewModel> {
  private final ScreenFactoryModule module;

  public EditOrderFactory(ScreenFactoryModule module) {
    this.module = module;
  }

  @Override
  public EditOrderViewModel get() {
    return proxyProvideEditOrder(module);
  }

  public static EditOrderFactory create(ScreenFactoryModule module) {
    return new EditOrderFactory(module);
  }

  public static EditOrderViewModel proxyProvideEditOrder(ScreenFactoryModule instance) {
    // The result is returned without a cast once the null check passes; a null throws
    // NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        instance.createEditOrderScreen());
  }
}
