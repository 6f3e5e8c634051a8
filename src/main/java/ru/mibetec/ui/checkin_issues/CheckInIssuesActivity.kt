package ru.mibetec.ui.checkin_issues

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import base.BaseActivity
import com.zenberel.delivery.R

/**
 * The check-in issues of one point of an order, opened when the courier reports that the check-in
 * at the point can't go on. It keeps the order, the point and where the courier stood, and hosts
 * the issue screens in its container.
 */
class CheckInIssuesActivity : BaseActivity() {

    override val layoutId = R.id.fragment_container

    val orderId: String by lazy { intent.getStringExtra(EXTRA_ORDER_ID)!! }

    val addressId: String by lazy { intent.getStringExtra(EXTRA_ADDRESS_ID)!! }

    /** Null when no location was known. */
    val courierLocation: Location? by lazy { intent.getParcelableExtra(EXTRA_COURIER_LOCATION) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_one_fragment)
    }

    companion object {
        private const val EXTRA_ORDER_ID = "extra.order_id"
        private const val EXTRA_ADDRESS_ID = "extra.address_id"
        private const val EXTRA_COURIER_LOCATION = "extra.courier_location"

        @JvmStatic
        fun start(activity: Activity, orderId: String, addressId: String, courierLocation: Location?) {
            activity.startActivity(
                Intent(activity, CheckInIssuesActivity::class.java)
                    .putExtra(EXTRA_ORDER_ID, orderId)
                    .putExtra(EXTRA_ADDRESS_ID, addressId)
                    .putExtra(EXTRA_COURIER_LOCATION, courierLocation)
            )
        }
    }
}
