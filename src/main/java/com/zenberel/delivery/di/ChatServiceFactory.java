/*
 * Builds the Chat binding from five resolved inputs: the Application, a CountryProvider, an
 * ApiClientBuilder, a TokenProvider and a CourierProvider. get() resolves them in that order and
 * forwards them to the static provideChatService. That method calls the ChatModule method in the
 * same order and rejects a null result, and create builds the factory from the module and
 * providers.
 */
package com.zenberel.delivery.di;

import android.app.Application;

import api.ApiClientBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.country.CountryProvider;
import ru.mibetec.model.courier.CourierProvider;
import ru.mibetec.model.token.TokenProvider;

import session.Chat;

/**
 * Supplies Chat through ChatModule.provideIntercomChat. Other factories in this package
 * build the same type through other ChatModule methods, so the binding picked decides which of
 * those methods runs.
 */
public final class ChatServiceFactory implements Factory<Chat> {
   private final ChatModule module;

   private final Provider<Application> applicationProvider;

   private final Provider<CountryProvider> countryConfigProvider;

   /**
    * Holds the ApiClientBuilder; the name does not describe the type, so match by type when
    * reordering arguments.
    */
   private final Provider<ApiClientBuilder> basicInfoProvider;

   private final Provider<TokenProvider> tokenProvider;

   private final Provider<CourierProvider> courierProvider;

   public ChatServiceFactory(ChatModule module, Provider<Application> applicationProvider,
       Provider<CountryProvider> countryConfigProvider, Provider<ApiClientBuilder> basicInfoProvider,
       Provider<TokenProvider> tokenProvider, Provider<CourierProvider> courierProvider) {
     this.module = module;
     this.applicationProvider = applicationProvider;
     this.countryConfigProvider = countryConfigProvider;
     this.basicInfoProvider = basicInfoProvider;
     this.tokenProvider = tokenProvider;
     this.courierProvider = courierProvider;
   }

   @Override
   public Chat get() {
     // All five providers are resolved before the module is called, so if any one throws, no Chat
     // is built.
     return provideChatService(module, applicationProvider.get(), countryConfigProvider.get(), basicInfoProvider.get(), tokenProvider.get(), courierProvider.get());
   }

   public static ChatServiceFactory create(ChatModule module, Provider<Application> applicationProvider,
       Provider<CountryProvider> countryConfigProvider, Provider<ApiClientBuilder> basicInfoProvider,
       Provider<TokenProvider> tokenProvider, Provider<CourierProvider> courierProvider) {
     return new ChatServiceFactory(module, applicationProvider, countryConfigProvider, basicInfoProvider, tokenProvider, courierProvider);
   }

   public static Chat provideChatService(ChatModule instance, Application application,
       CountryProvider countryConfig, ApiClientBuilder basicInfo, TokenProvider tokenProvider,
       CourierProvider courierProvider) {
     // Argument order here must follow the ChatModule method's parameters; a null return becomes
     // NullPointerException.
     return Preconditions.checkNotNullFromProvides(instance.provideIntercomChat(application, countryConfig, basicInfo, tokenProvider, courierProvider));
   }
}
