/*
 * Builds the Chat binding from a Country, an AppConfigProvider, a CourierProvider, an
 * ApiClientBuilder and a TokenProvider. They are resolved in that order on each get() and passed
 * to ChatModule.provideJivoChat through the static provideChatServiceForCountry. That static
 * method can also run on its own with values already in hand.
 */
package com.zenberel.delivery.di;

import api.ApiClientBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.country.Country;
import ru.mibetec.model.appconfig.AppConfigProvider;
import ru.mibetec.model.courier.CourierProvider;
import ru.mibetec.model.token.TokenProvider;

import session.Chat;

/**
 * Supplies Chat through ChatModule.provideJivoChat. It takes a resolved Country rather
 * than the CountryProvider used by ChatServiceFactory.
 */
public final class ChatServiceFactoryWithCountry implements Factory<Chat> {
   private final ChatModule module;

   private final Provider<Country> countryProvider;

   private final Provider<AppConfigProvider> appConfigProvider;

   private final Provider<CourierProvider> courierProvider;

   /**
    * Holds the ApiClientBuilder despite its name, and it is passed fourth.
    */
   private final Provider<ApiClientBuilder> authProvider;

   private final Provider<TokenProvider> tokenProvider;

   public ChatServiceFactoryWithCountry(ChatModule module, Provider<Country> countryProvider,
       Provider<AppConfigProvider> appConfigProvider, Provider<CourierProvider> courierProvider,
       Provider<ApiClientBuilder> authProvider, Provider<TokenProvider> tokenProvider) {
     this.module = module;
     this.countryProvider = countryProvider;
     this.appConfigProvider = appConfigProvider;
     this.courierProvider = courierProvider;
     this.authProvider = authProvider;
     this.tokenProvider = tokenProvider;
   }

   @Override
   public Chat get() {
     // Country is resolved first, so if it cannot be produced the call stops before the other four
     // providers are asked.
     return provideChatServiceForCountry(module, countryProvider.get(), appConfigProvider.get(), courierProvider.get(), authProvider.get(), tokenProvider.get());
   }

   public static ChatServiceFactoryWithCountry create(ChatModule module, Provider<Country> countryProvider,
       Provider<AppConfigProvider> appConfigProvider, Provider<CourierProvider> courierProvider,
       Provider<ApiClientBuilder> authProvider, Provider<TokenProvider> tokenProvider) {
     return new ChatServiceFactoryWithCountry(module, countryProvider, appConfigProvider, courierProvider, authProvider, tokenProvider);
   }

   public static Chat provideChatServiceForCountry(ChatModule instance, Country country,
       AppConfigProvider appConfigProvider, CourierProvider courierProvider, ApiClientBuilder authProvider,
       TokenProvider tokenProvider) {
     // Order matches both the field order and the module method: country, app config, courier,
     // builder, token. A null result throws NullPointerException.
     return Preconditions.checkNotNullFromProvides(instance.provideJivoChat(country, appConfigProvider, courierProvider, authProvider, tokenProvider));
   }
}
