/*
 * Adds nothing of its own and relies on the interface's members.
 */
package com.zenberel.delivery.navigation

import com.zenberel.delivery.ui.country.select_country_flow.SelectCountryFlowViewModel

class SelectCountryFlowViewModelImpl : SelectCountryFlowViewModel
