package com.zenberel.delivery.ui.autoupdate.required;

import com.zenberel.delivery.R;

import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.base.ui.base.BaseMoxyPresenter;

/**
 * Tells the courier that the app must be updated before it can be used: the alert with its update
 * button comes up once the screen is shown; a store that can't be opened gets a warning, and
 * dismissing the alert closes the screen.
 */
public class UpdateRequiredPresenter extends BaseMoxyPresenter<UpdateRequiredView> {
  private final StringResources strings;

  public UpdateRequiredPresenter(StringResources strings) {
    this.strings = strings;
  }

  @Override
  protected void onFirstViewAttach() {
    super.onFirstViewAttach();
    getViewState().showAlert(
        strings.getString(R.string.update_required_title),
        strings.getString(R.string.update_required_button));
  }

  public void onStoreUnavailable() {
    getViewState().showWarning(strings.getString(R.string.update_required_store_unavailable));
  }

  public void onAlertDismissed() {
    getViewState().close();
  }
}
