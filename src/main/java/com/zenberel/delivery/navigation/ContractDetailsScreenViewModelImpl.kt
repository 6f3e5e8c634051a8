package com.zenberel.delivery.navigation

import com.zenberel.delivery.ui.contract.details.ContractDetailsScreenViewModel

class ContractDetailsScreenViewModelImpl : ContractDetailsScreenViewModel
