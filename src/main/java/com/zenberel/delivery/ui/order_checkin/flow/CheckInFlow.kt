package com.zenberel.delivery.ui.order_checkin.flow

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.zenberel.delivery.ui.order_checkin.CheckInParameters

/**
 * The check-in at a point that [parameters] name; each call builds a new dialog fragment.
 */
class CheckInFlow(private val parameters: CheckInParameters) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): CheckInFlowFragment = CheckInFlowFragment.newInstance(parameters)
}
