package com.zenberel.delivery.ui.autoupdate.required;

import ru.mibetec.base.resource.strings.StringResources;

/**
 * Builds the presenter of the "update required" screen.
 */
public class UpdateRequiredPresentationModule {

  public UpdateRequiredPresenter providePresenter(StringResources strings) {
    return new UpdateRequiredPresenter(strings);
  }
}
