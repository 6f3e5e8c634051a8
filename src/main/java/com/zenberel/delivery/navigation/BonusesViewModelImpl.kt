/*
 * Takes a LinkScreenFactory at construction and otherwise relies on the interface's own members.
 */
package com.zenberel.delivery.navigation

import com.zenberel.delivery.ui.profile.bonuses.viewmodel.BonusesViewModel
import repository.LinkScreenFactory

class BonusesViewModelImpl(private val linkScreenFactory: LinkScreenFactory) : BonusesViewModel
