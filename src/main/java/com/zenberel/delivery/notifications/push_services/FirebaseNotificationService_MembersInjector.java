/*
 * Sets FirebaseNotificationService's dependencies by direct field assignment, one static method
 * per field. The methods are independent, do no null checks, and can be called in any order once
 * the service instance exists.
 */
package com.zenberel.delivery.notifications.push_services;

import ru.mibetec.base.model.country.CountryProvider;
import ru.mibetec.model.token.TokenProvider;

import session.Chat;

public abstract class FirebaseNotificationService_MembersInjector {
  public static void injectChat(FirebaseNotificationService instance,
      Chat chat) {
    instance.chat = chat;
  }

  public static void injectCountryProvider(FirebaseNotificationService instance,
      CountryProvider countryProvider) {
    instance.countryProvider = countryProvider;
  }

  public static void injectPresenter(FirebaseNotificationService instance,
      NotificationServicePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTokenProvider(FirebaseNotificationService instance,
      TokenProvider tokenProvider) {
    instance.tokenProvider = tokenProvider;
  }
}
