/*
 * Builds a LocalDatabase for injection by handing the application Context, Country and Language to
 * DatabaseModule.localDatabase. get() resolves the three providers and delegates to the static
 * provideLocalDatabase. That static method can also be called directly with values already in
 * hand.
 */
package com.zenberel.delivery.db;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.country.Language;
import ru.mibetec.base.model.database.LocalDatabase;

public final class LocalDatabaseFactory implements Factory<LocalDatabase> {
   private final DatabaseModule module;

   private final Provider<Context> contextProvider;

   private final Provider<Country> countryProvider;

   private final Provider<Language> languageProvider;

   public LocalDatabaseFactory(DatabaseModule module, Provider<Context> contextProvider,
       Provider<Country> countryProvider, Provider<Language> languageProvider) {
     this.module = module;
     this.contextProvider = contextProvider;
     this.countryProvider = countryProvider;
     this.languageProvider = languageProvider;
   }

   @Override
   public LocalDatabase get() {
     // Nothing is cached here: each call asks all three providers again, left to right, and calls
     // the module again.
     return provideLocalDatabase(module, contextProvider.get(), countryProvider.get(), languageProvider.get());
   }

   public static LocalDatabaseFactory create(DatabaseModule module, Provider<Context> contextProvider,
       Provider<Country> countryProvider, Provider<Language> languageProvider) {
     return new LocalDatabaseFactory(module, contextProvider, countryProvider, languageProvider);
   }

   public static LocalDatabase provideLocalDatabase(DatabaseModule instance, Context context, Country country,
       Language language) {
     // A null from the module becomes a NullPointerException here instead of reaching the
     // injection site.
     return Preconditions.checkNotNullFromProvides(instance.localDatabase(context, country, language));
   }
}
