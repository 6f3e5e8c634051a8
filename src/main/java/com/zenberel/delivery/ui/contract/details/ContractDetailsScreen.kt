package com.zenberel.delivery.ui.contract.details

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import yp.ContractId

/**
 * The details of the contract [id], with no id of the courier's current contract; each call
 * builds a new screen fragment.
 */
class ContractDetailsScreen(private val id: ContractId? = null) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): ContractDetailsFragment = ContractDetailsFragment.newInstance(id)
}
