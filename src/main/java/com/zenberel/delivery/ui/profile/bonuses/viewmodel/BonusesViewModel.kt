package com.zenberel.delivery.ui.profile.bonuses.viewmodel

/**
 * The bonuses screen as the app's graph hands it out.
 */
interface BonusesViewModel
