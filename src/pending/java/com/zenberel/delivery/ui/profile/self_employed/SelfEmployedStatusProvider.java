package com.zenberel.delivery.ui.profile.self_employed;

import flow.RegistrationFlow;

/**
 * Supplies the RegistrationFlow streams that the self-employed flow presenter reads.
 */
public interface SelfEmployedStatusProvider {
  RegistrationFlow observeSelfEmploymentStatus(boolean forceRefresh, boolean recheckEnabled);

  RegistrationFlow observeBankRequisites();

  RegistrationFlow observeSubsidies();
}
