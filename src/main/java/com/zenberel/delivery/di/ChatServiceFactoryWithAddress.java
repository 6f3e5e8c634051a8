/*
 * Builds the Chat binding by calling ChatModule.provideChat with a resolved AppConfigProvider and
 * CountryProvider, followed by three raw providers. The static provideChatServiceWithAddress does
 * the call and throws on a null result, and create builds the factory.
 */
package com.zenberel.delivery.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.country.CountryProvider;
import ru.mibetec.model.appconfig.AppConfigProvider;

import session.Chat;

/**
 * Supplies Chat through ChatModule.provideChat. Only the app config and country
 * providers are resolved here; the other three go to the module as providers.
 */
public final class ChatServiceFactoryWithAddress implements Factory<Chat> {
   private final ChatModule module;

   private final Provider<AppConfigProvider> appConfigProvider;

   private final Provider<CountryProvider> countryProvider;

   /**
    * Raw Provider with no type argument, so nothing here checks what it yields; the module method
    * decides what it needs from it.
    */
   private final Provider firstProvider;

   private final Provider secondProvider;

   private final Provider thirdProvider;

   public ChatServiceFactoryWithAddress(ChatModule module,
       Provider<AppConfigProvider> appConfigProvider, Provider<CountryProvider> countryProvider,
       Provider firstProvider, Provider secondProvider,
       Provider thirdProvider) {
     this.module = module;
     this.appConfigProvider = appConfigProvider;
     this.countryProvider = countryProvider;
     this.firstProvider = firstProvider;
     this.secondProvider = secondProvider;
     this.thirdProvider = thirdProvider;
   }

   @Override
   public Chat get() {
     // Only the first two providers run during this call; work or failures from the other three
     // happen only when something later calls get() on them.
     return provideChatServiceWithAddress(module, appConfigProvider.get(), countryProvider.get(), firstProvider, secondProvider, thirdProvider);
   }

   public static ChatServiceFactoryWithAddress create(ChatModule module,
       Provider<AppConfigProvider> appConfigProvider, Provider<CountryProvider> countryProvider,
       Provider firstProvider, Provider secondProvider,
       Provider thirdProvider) {
     return new ChatServiceFactoryWithAddress(module, appConfigProvider, countryProvider, firstProvider, secondProvider, thirdProvider);
   }

   public static Chat provideChatServiceWithAddress(ChatModule instance,
       AppConfigProvider appConfigProvider, CountryProvider countryProvider, Provider first, Provider second,
       Provider third) {
     // first, second and third keep their order into the module, and because they are raw,
     // swapping them compiles but changes what each module parameter receives.
     return Preconditions.checkNotNullFromProvides(instance.provideChat(appConfigProvider, countryProvider, first, second, third));
   }
}
