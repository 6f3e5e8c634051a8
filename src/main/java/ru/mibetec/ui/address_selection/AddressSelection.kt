package ru.mibetec.ui.address_selection

/**
 * The address selection flow as the app's graph hands it out.
 */
interface AddressSelection
