package com.zenberel.delivery.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.model.appconfig.AppConfigProvider;

import session.Chat;

/**
 * Supplies Chat through ChatModule.provideKakaoTalkChat, which needs only the app
 * config.
 */
public final class ChatServiceFactoryWithSettings implements Factory<Chat> {
   private final ChatModule module;

   private final Provider<AppConfigProvider> appConfigProvider;

   public ChatServiceFactoryWithSettings(ChatModule module,
       Provider<AppConfigProvider> appConfigProvider) {
     this.module = module;
     this.appConfigProvider = appConfigProvider;
   }

   /**
    * The config provider is resolved on every call. Binding this factory instead of another
    * Chat factory changes which ChatModule method builds the storage.
    */
   @Override
   public Chat get() {
     return provideChatServiceWithSettings(module, appConfigProvider.get());
   }

   public static ChatServiceFactoryWithSettings create(ChatModule module,
       Provider<AppConfigProvider> appConfigProvider) {
     return new ChatServiceFactoryWithSettings(module, appConfigProvider);
   }

   public static Chat provideChatServiceWithSettings(ChatModule instance,
       AppConfigProvider appConfigProvider) {
     return Preconditions.checkNotNullFromProvides(instance.provideKakaoTalkChat(appConfigProvider));
   }
}
