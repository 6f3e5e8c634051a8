/*
 * Hosts the vehicle-selection flow in one fragment container and chooses its first screen. Callers
 * start it through the companion, optionally passing the current Vehicle as an extra, which is
 * read lazily. Only on a fresh launch, onCreate shows the number screen when a vehicle was passed;
 * otherwise it shows the type screen if app config enables type selection, and the model screen if
 * not.
 */
package com.zenberel.delivery.ui.profile.vehicle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import base.BaseActivity
import javax.inject.Inject
import com.zenberel.delivery.R
import ru.mibetec.base.ui.base.ScreenAnimation
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.courier.local.models.Vehicle

class SelectVehicleActivity : BaseActivity() {

    companion object {
        private const val EXTRA_CURRENT_VEHICLE = "EXTRA_CURRENT_VEHICLE"

        @JvmStatic
        fun start(context: Context) {
            startWithVehicle(context)
        }

        fun startWithVehicle(context: Context, vehicle: Vehicle? = null) {
            val intent = Intent(context, SelectVehicleActivity::class.java)
            // A null vehicle is still stored under the key, so the lazy read below gets null and
            // the flow starts at type or model selection.
            intent.putExtra(EXTRA_CURRENT_VEHICLE, vehicle)

            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var appConfigProvider: AppConfigProvider

    override val layoutId = R.id.fragment_container

    val vehicle: Vehicle? by lazy {
        // The safe cast yields null when the extra is absent or is not a Vehicle.
        intent.getSerializableExtra(EXTRA_CURRENT_VEHICLE) as? Vehicle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_one_fragment)

        // A non-null state means the activity is being recreated, so no new first screen is set.
        if (savedInstanceState == null) {
            replaceFragment(
                when {
                    // Only the presence of the vehicle picks this screen; the vehicle itself is
                    // not handed to the fragment, which gets null.
                    vehicle != null -> SelectVehicleNumberFragment.newInstance(null)
                    appConfigProvider.provide().isVehicleTypeSelectionEnabled() -> SelectVehicleTypeFragment.newInstance(null)
                    else -> SelectVehicleModelFragment.newInstance(null, null)
                },
                ScreenAnimation.NONE
            )
        }
    }
}
