package com.zenberel.delivery.ui.profile.self_employed.registration;

import flow.RegistrationFlow;

/**
 * Supplies the RegistrationFlow streams for registration status, bank requisites, subsidies and
 * documents.
 */
public interface SelfEmployedRegistrationStatusProvider {
  RegistrationFlow observeRegistrationStatus(boolean forceRefresh, boolean recheckEnabled);

  RegistrationFlow observeBankRequisites();

  RegistrationFlow observeSubsidies();

  RegistrationFlow observeDocuments();
}
