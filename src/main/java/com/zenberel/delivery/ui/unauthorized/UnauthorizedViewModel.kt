package com.zenberel.delivery.ui.unauthorized

import com.zenberel.delivery.ui.authorization.AuthorizationScreen
import com.zenberel.delivery.ui.country.select_country_flow.SelectCountryFlowScreen
import com.zenberel.delivery.ui.country.select_language_flow.SelectLanguageFlowScreen
import com.zenberel.delivery.ui.restore_session.RestoreSessionScreen

/**
 * The screens that a courier who is not logged in can go to.
 */
interface UnauthorizedViewModel {

    fun authorizationScreen(showBackButton: Boolean): AuthorizationScreen

    fun restoreSessionScreen(): RestoreSessionScreen

    fun selectCountryScreen(): SelectCountryFlowScreen

    fun selectLanguageScreen(): SelectLanguageFlowScreen
}
