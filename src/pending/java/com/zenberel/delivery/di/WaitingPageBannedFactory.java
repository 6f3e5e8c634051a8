package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.waiting_page.banned.BannedScreenViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies BannedScreenViewModel from ScreenFactoryModule.createBannedScreen with no injected inputs. Every
 * get() calls the module again.
 */
public final class WaitingPageBannedFactory implements Factory<BannedScreenViewModel> {
   private final ScreenFactoryModule component;

   public WaitingPageBannedFactory(ScreenFactoryModule component) {
     this.component = component;
   }

   @Override
   public BannedScreenViewModel get() {
     return provideWaitingPageBanned(component);
   }

   public static WaitingPageBannedFactory create(ScreenFactoryModule component) {
     return new WaitingPageBannedFactory(component);
   }

   public static BannedScreenViewModel provideWaitingPageBanned(ScreenFactoryModule instance) {
     return Preconditions.checkNotNullFromProvides(instance.createBannedScreen());
   }
}
