/*
 * Starts the code check-in screen from an intent built by createIntent. It passes the order id,
 * address id, optional courier location and optional paid waiting minutes on to the fragment.
 */
package com.zenberel.delivery.ui.checkin.code

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import base.BaseActivity

/**
 * Hosts [CodeCheckInFragment]; it ends with RESULT_OK once the courier has checked in.
 */
class CodeCheckInActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a fresh start reads the extras and shows the fragment; after recreation the intent
        // is not read again here.
        if (savedInstanceState == null) {
            // Minutes are passed only when the extra exists, so a stored 0 stays 0 and an absent
            // value becomes null rather than 0.
            showFragment(
                CodeCheckInFragment.newInstance(
                    intent.getStringExtra(EXTRA_ORDER_ID)!!,
                    intent.getStringExtra(EXTRA_ADDRESS_ID)!!,
                    intent.getParcelableExtra(EXTRA_COURIER_LOCATION),
                    if (intent.hasExtra(EXTRA_PAID_WAITING_MINUTES)) intent.getIntExtra(EXTRA_PAID_WAITING_MINUTES, 0) else null,
                ),
            )
        }
    }

    companion object {
        private const val EXTRA_ORDER_ID = "extra.order_id"
        private const val EXTRA_ADDRESS_ID = "extra.address_id"
        private const val EXTRA_COURIER_LOCATION = "extra.courier_location"
        private const val EXTRA_PAID_WAITING_MINUTES = "extra.paid_waiting_minutes"

        /**
         * The minutes extra is put only when it is non-null, which is what the hasExtra check in
         * onCreate relies on. The order and address ids are required there.
         */
        fun createIntent(
            context: Context,
            orderId: String,
            addressId: String,
            courierLocation: Location?,
            paidWaitingMinutes: Int?,
        ): Intent =
            Intent(context, CodeCheckInActivity::class.java)
                .putExtra(EXTRA_ORDER_ID, orderId)
                .putExtra(EXTRA_ADDRESS_ID, addressId)
                .putExtra(EXTRA_COURIER_LOCATION, courierLocation)
                .apply { paidWaitingMinutes?.let { putExtra(EXTRA_PAID_WAITING_MINUTES, it) } }
    }
}
