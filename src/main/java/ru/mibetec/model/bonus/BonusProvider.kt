package ru.mibetec.model.bonus

/**
 * The courier's bonuses, for the main screen.
 */
class BonusProvider
