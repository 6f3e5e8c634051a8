/*
 * Supplies BannedScreen by calling ScreenFactoryModule.createBannedScreen on each get(), with the
 * module as its only field.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.waiting_page.banned.BannedScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WaitingPageBannedFactory implements Factory<BannedScreen> {
   private final ScreenFactoryModule component;

   public WaitingPageBannedFactory(ScreenFactoryModule component) {
     this.component = component;
   }

   @Override
   public BannedScreen get() {
     return provideWaitingPageBanned(component);
   }

   public static WaitingPageBannedFactory create(ScreenFactoryModule component) {
     return new WaitingPageBannedFactory(component);
   }

   public static BannedScreen provideWaitingPageBanned(ScreenFactoryModule instance) {
     // A null return from the module throws NullPointerException.
     return Preconditions.checkNotNullFromProvides(instance.createBannedScreen());
   }
}
