package com.zenberel.delivery.di;

import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider;
import com.zenberel.delivery.ui.profile.courier_info.store.CourierInfoStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import repository.LinkScreenFactory;

/**
 * Supplies CourierInfoStore from ScreenFactoryModule.createCourierInfoStore, passing the profile
 * settings provider and a LinkScreenFactory.
 */
public final class CourierInfoStoreFactory implements Factory<CourierInfoStore> {
   private final ScreenFactoryModule component;

   private final Provider<ProfileSettingsProvider> settingsProvider;

   private final Provider<LinkScreenFactory> sessionProvider;

   public CourierInfoStoreFactory(ScreenFactoryModule component,
       Provider<ProfileSettingsProvider> settingsProvider,
       Provider<LinkScreenFactory> sessionProvider) {
     this.component = component;
     this.settingsProvider = settingsProvider;
     this.sessionProvider = sessionProvider;
   }

   /**
    * Both are resolved on every call, settings first. The field named sessionProvider holds the
    * LinkScreenFactory, and the module takes the two in the same order.
    */
   @Override
   public CourierInfoStore get() {
     return provideCourierInfoStore(component, settingsProvider.get(), sessionProvider.get());
   }

   public static CourierInfoStoreFactory create(ScreenFactoryModule component,
       Provider<ProfileSettingsProvider> settingsProvider,
       Provider<LinkScreenFactory> sessionProvider) {
     return new CourierInfoStoreFactory(component, settingsProvider, sessionProvider);
   }

   public static CourierInfoStore provideCourierInfoStore(ScreenFactoryModule instance,
       ProfileSettingsProvider settingsProvider, LinkScreenFactory sessionProvider) {
     return Preconditions.checkNotNullFromProvides(instance.createCourierInfoStore(settingsProvider, sessionProvider));
   }
}
