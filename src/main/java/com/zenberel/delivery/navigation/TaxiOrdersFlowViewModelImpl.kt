/*
 * Adds nothing of its own and relies on the interface's members.
 */
package com.zenberel.delivery.navigation

import com.zenberel.delivery.ui.taxi.orders_flow.TaxiOrdersFlowViewModel

class TaxiOrdersFlowViewModelImpl : TaxiOrdersFlowViewModel
