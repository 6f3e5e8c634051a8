/*
 * Turns the bound Application into the Context binding by passing it to
 * ApplicationModule.INSTANCE.provideContext. No module field is kept because the module is reached
 * through its static INSTANCE.
 */
package com.zenberel.delivery.di;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationContextFactory implements Factory<Context> {
   private final Provider<Application> applicationProvider;

   public ApplicationContextFactory(Provider<Application> applicationProvider) {
     this.applicationProvider = applicationProvider;
   }

   @Override
   public Context get() {
     return provideApplicationContext(applicationProvider.get());
   }

   public static ApplicationContextFactory create(Provider<Application> applicationProvider) {
     return new ApplicationContextFactory(applicationProvider);
   }

   public static Context provideApplicationContext(Application application) {
     // A null result from provideContext throws NullPointerException.
     return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideContext(application));
   }
}
