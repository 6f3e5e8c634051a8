/*
 * The address selection flow's view model; it adds no members to AddressSelection.
 */
package ru.mibetec.ui.address_selection

interface AddressSelectionFlowViewModel : AddressSelection
