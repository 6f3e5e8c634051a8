package com.zenberel.delivery.navigation

import com.zenberel.delivery.ui.contract.details.ContractDetailsScreenViewModel
import com.zenberel.delivery.ui.contract.details.ScreenFactory

/** The contract's details open the same screens as the time slot's details. */
class ContractDetailsScreenViewModelImpl : ContractDetailsScreenViewModel, ScreenFactory by TimeslotDetailsScreenViewModelImpl()
