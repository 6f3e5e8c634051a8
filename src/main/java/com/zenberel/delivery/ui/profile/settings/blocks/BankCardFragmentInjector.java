package com.zenberel.delivery.ui.profile.settings.blocks;

import com.zenberel.delivery.model.bank_card.BankCardContract;
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider;

import ru.mibetec.model.appconfig.AppConfigProvider;

/**
 * Three static setters, one per injected field, each assigned directly with no null check.
 * injectBankCardModel sets bankCardProvider, so method and field names differ.
 */
public abstract class BankCardFragmentInjector {
  /**
   * Sets the injected value of {@link ProfileSettingsBankCardFragment#profileSettingsProvider}
   */
  public static void injectProvider(ProfileSettingsBankCardFragment instance,
      ProfileSettingsProvider provider) {
    instance.profileSettingsProvider = provider;
  }

  /**
   * Sets the injected value of {@link ProfileSettingsBankCardFragment#appConfigProvider}
   */
  public static void injectAppConfig(ProfileSettingsBankCardFragment instance,
      AppConfigProvider appConfig) {
    instance.appConfigProvider = appConfig;
  }

  /**
   * Sets the injected value of {@link ProfileSettingsBankCardFragment#bankCardProvider}
   */
  public static void injectBankCardModel(ProfileSettingsBankCardFragment instance,
      BankCardContract bankCardModel) {
    instance.bankCardProvider = bankCardModel;
  }
}
