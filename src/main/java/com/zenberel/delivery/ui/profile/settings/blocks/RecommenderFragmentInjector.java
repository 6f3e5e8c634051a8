package com.zenberel.delivery.ui.profile.settings.blocks;

import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider;

import ru.mibetec.base.formatter.datetime.DateTimeFormatter;
import ru.mibetec.base.formatter.phone.local.PhoneFormatUtils;
import ru.mibetec.model.appconfig.AppConfigProvider;
import ru.mibetec.model.recommendationtypes.local.RecommenderTypeProvider;

import time.Clock;

import app.model.timezone.TimeZoneProvider;

/**
 * Seven static setters, one per injected field of the fragment, each assigned directly with no
 * null check. Several method names differ from their fields: injectDateFormatter sets
 * dateTimeFormatter, injectPhoneFormatter sets phoneFormatUtils, and injectRecommenderProvider
 * sets recommenderTypeProvider. A field stays null until its setter runs.
 */
public abstract class RecommenderFragmentInjector {
  /**
   * Sets the injected value of {@link ProfileSettingsRecommenderFragment#appConfigProvider}
   */
  public static void injectAppConfig(ProfileSettingsRecommenderFragment instance,
      AppConfigProvider appConfig) {
    instance.appConfigProvider = appConfig;
  }

  /**
   * Sets the injected value of {@link ProfileSettingsRecommenderFragment#profileSettingsProvider}
   */
  public static void injectProvider(ProfileSettingsRecommenderFragment instance,
      ProfileSettingsProvider provider) {
    instance.profileSettingsProvider = provider;
  }

  /**
   * Sets the injected value of {@link ProfileSettingsRecommenderFragment#dateTimeFormatter}
   */
  public static void injectDateFormatter(ProfileSettingsRecommenderFragment instance,
      DateTimeFormatter dateFormatter) {
    instance.dateTimeFormatter = dateFormatter;
  }

  /**
   * Sets the injected value of {@link ProfileSettingsRecommenderFragment#phoneFormatUtils}
   */
  public static void injectPhoneFormatter(ProfileSettingsRecommenderFragment instance,
      PhoneFormatUtils phoneFormatter) {
    instance.phoneFormatUtils = phoneFormatter;
  }

  /**
   * Sets the injected value of {@link ProfileSettingsRecommenderFragment#timeZoneProvider}
   */
  public static void injectTimeZoneProvider(ProfileSettingsRecommenderFragment instance,
      TimeZoneProvider timeZoneProvider) {
    instance.timeZoneProvider = timeZoneProvider;
  }

  /**
   * Sets the injected value of {@link ProfileSettingsRecommenderFragment#clock}
   */
  public static void injectClock(ProfileSettingsRecommenderFragment instance, Clock clock) {
    instance.clock = clock;
  }

  /**
   * Sets the injected value of {@link ProfileSettingsRecommenderFragment#recommenderTypeProvider}
   */
  public static void injectRecommenderProvider(ProfileSettingsRecommenderFragment instance,
      RecommenderTypeProvider recommenderProvider) {
    instance.recommenderTypeProvider = recommenderProvider;
  }
}
