package com.zenberel.delivery.ui.profile.self_employed.registration;

import com.github.terrakok.cicerone.Screen;

/**
 * Supplies the screens of the registration steps: subsidies, tax-app registration and permissions,
 * and documents.
 */
public interface SelfEmployedRegistrationFlowViewModel {
  Screen createSubsidiesScreen(boolean shouldShowRegistrationSteps, boolean shouldDisplaySubsidiesWarning);

  Screen createTaxAppRegistrationScreen();

  Screen createTaxAppPermissionsScreen();

  Screen createDocumentsScreen();
}
