package ru.mibetec.ui.checkin_issues

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import base.BaseActivity
import com.github.terrakok.cicerone.NavigatorHolder
import com.zenberel.delivery.R
import ru.mibetec.model.fail_delivery.local.CheckinIssue
import ru.mibetec.ui.return_options.ReturnOptionsFragment

/**
 * The check-in issues of one point of an order, opened when the courier reports that the delivery
 * at the point failed. It keeps the order, the point and where the courier stood, and hosts the
 * return options of the failed delivery in its container; the app's router closes it.
 */
class CheckInIssuesActivity : BaseActivity() {

    override val layoutId = R.id.fragment_container

    val orderId: String by lazy { intent.getStringExtra(EXTRA_ORDER_ID)!! }

    val addressId: String by lazy { intent.getStringExtra(EXTRA_ADDRESS_ID)!! }

    public override lateinit var navigatorHolder: NavigatorHolder


    /** Null when no location was known. */
    val courierLocation: Location? by lazy { intent.getParcelableExtra(EXTRA_COURIER_LOCATION) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_one_fragment)
        if (savedInstanceState == null) {
            val issue = CheckinIssue(ISSUE_DELIVERY_FAILED, getString(R.string.delivery_failed_action))
            showFragment(ReturnOptionsFragment.newInstance(orderId, addressId, issue, courierLocation))
        }
    }

    companion object {
        private const val EXTRA_ORDER_ID = "extra.order_id"
        private const val EXTRA_ADDRESS_ID = "extra.address_id"
        private const val EXTRA_COURIER_LOCATION = "extra.courier_location"
        private const val ISSUE_DELIVERY_FAILED = "delivery_failed"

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
