package com.zenberel.delivery.ui.profile.self_employed;

import com.github.terrakok.cicerone.Screen;

/**
 * Supplies the screens that the self-employed flow presenter opens.
 */
public interface SelfEmployedScreenViewModel {
  Screen observeSelfEmploymentStatus(boolean forceRefresh, boolean recheckEnabled);

  Screen observeBankRequisites();

  Screen observeSubsidies();
}
