package com.zenberel.delivery.ui.orders

import android.content.Context
import com.zenberel.delivery.ui.main.MainActivity
import com.zenberel.delivery.ui.main.MainPath
import com.zenberel.delivery.ui.profile.ProfilePath

/**
 * Where the warning about an order paid through QIWI sends the courier: the profile settings,
 * where the payout details are kept.
 */
object QiwiWarningNavigator {
    fun open(context: Context) {
        MainActivity.navigate(context, MainPath.Profile(ProfilePath.Settings))
    }
}
