/*
 * Gives the unauthorized flow its screens: authorization, session restore, country selection and
 * language selection. Each method constructs a new screen object and keeps no state between calls.
 */
package com.zenberel.delivery.navigation;

import com.zenberel.delivery.ui.authorization.AuthorizationScreen;
import com.zenberel.delivery.ui.country.select_country_flow.SelectCountryFlowScreen;
import com.zenberel.delivery.ui.country.select_language_flow.SelectLanguageFlowScreen;
import com.zenberel.delivery.ui.restore_session.RestoreSessionScreen;

public final class UnauthorizedFlowViewModelImpl implements com.zenberel.delivery.ui.unauthorized.UnauthorizedViewModel {
    @Override
    public AuthorizationScreen authorizationScreen(boolean showBackButton) {
        // showBackButton is passed unchanged to AuthorizationScreen; this is the only screen here
        // that takes an argument.
        return new AuthorizationScreen(showBackButton);
    }

    @Override
    public RestoreSessionScreen restoreSessionScreen() {
        return new RestoreSessionScreen();
    }

    @Override
    public SelectCountryFlowScreen selectCountryScreen() {
        return new SelectCountryFlowScreen();
    }

    @Override
    public SelectLanguageFlowScreen selectLanguageScreen() {
        return new SelectLanguageFlowScreen();
    }
}
