/*
 * Adds nothing of its own and relies on the interface's members.
 */
package com.zenberel.delivery.navigation

import com.zenberel.delivery.ui.contract.home.ContractHomeFlowViewModel

class ContractHomeFlowViewModelImpl : ContractHomeFlowViewModel
