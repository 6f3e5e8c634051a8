package com.zenberel.delivery.navigation

import com.zenberel.delivery.ui.profile.bonuses.viewmodel.BonusesViewModel
import link.ScreenFactory

class BonusesViewModelImpl(private val linkScreenFactory: ScreenFactory) : BonusesViewModel
