/*
 * Adds nothing of its own and relies on the interface's members.
 */
package com.zenberel.delivery.navigation

import com.zenberel.delivery.ui.taxi.home_flow.TaxiHomeFlowViewModel

class TaxiHomeFlowViewModelImpl : TaxiHomeFlowViewModel
