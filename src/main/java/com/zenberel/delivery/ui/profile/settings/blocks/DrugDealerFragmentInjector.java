package com.zenberel.delivery.ui.profile.settings.blocks;

import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider;

import html.HtmlFormatterContract;

import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.model.appconfig.AppConfigProvider;

/**
 * Four static setters, one per injected field of the fragment, each assigned directly with no null
 * check. A field stays null until its setter runs, and the setters may be called in any order.
 */
public abstract class DrugDealerFragmentInjector {
  /**
   * Sets the injected value of {@link ProfileSettingsDrugDealerFragment#appConfigProvider}
   */
  public static void injectAppConfig(ProfileSettingsDrugDealerFragment instance,
      AppConfigProvider appConfig) {
    instance.appConfigProvider = appConfig;
  }

  /**
   * Sets the injected value of {@link ProfileSettingsDrugDealerFragment#htmlFormatterContract}
   */
  public static void injectHtmlFormatter(ProfileSettingsDrugDealerFragment instance,
      HtmlFormatterContract htmlFormatter) {
    instance.htmlFormatterContract = htmlFormatter;
  }

  /**
   * Sets the injected value of {@link ProfileSettingsDrugDealerFragment#strings}
   */
  public static void injectStrings(ProfileSettingsDrugDealerFragment instance, StringResources strings) {
    instance.strings = strings;
  }

  /**
   * Sets the injected value of {@link ProfileSettingsDrugDealerFragment#profileSettingsProvider}
   */
  public static void injectProvider(ProfileSettingsDrugDealerFragment instance,
      ProfileSettingsProvider provider) {
    instance.profileSettingsProvider = provider;
  }
}
