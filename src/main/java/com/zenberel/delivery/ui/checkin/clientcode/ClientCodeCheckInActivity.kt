/*
 * Starts the client-code check-in fragment from the order id and code in the intent; createIntent
 * sets both extras that onCreate reads.
 */
package com.zenberel.delivery.ui.checkin.clientcode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import base.BaseActivity

/**
 * Hosts [ClientCodeCheckInFragment]: the check-in with the code the client gave the courier.
 */
class ClientCodeCheckInActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment, so a second one is not added.
        if (savedInstanceState == null) {
            // Throws if either extra is missing; createIntent always puts both.
            showFragment(
                ClientCodeCheckInFragment.newInstance(
                    intent.getStringExtra(EXTRA_ORDER_ID)!!,
                    intent.getStringExtra(EXTRA_CODE)!!,
                ),
            )
        }
    }

    companion object {
        private const val EXTRA_ORDER_ID = "extra.order_id"
        private const val EXTRA_CODE = "extra.code"
        private const val EXTRA_BATTERY_CHARGE = "extra.battery_charge"

        /**
         * The battery charge is put only when given.
         */
        @JvmStatic
        fun createIntent(context: Context, orderId: String, code: String, batteryCharge: Int?): Intent =
            Intent(context, ClientCodeCheckInActivity::class.java)
                .putExtra(EXTRA_ORDER_ID, orderId)
                .putExtra(EXTRA_CODE, code)
                .apply { batteryCharge?.let { putExtra(EXTRA_BATTERY_CHARGE, it) } }
    }
}
