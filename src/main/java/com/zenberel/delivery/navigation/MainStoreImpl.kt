/*
 * Builds the screens that the main screen navigates to. Fragment-style screens are constructed
 * directly from their arguments. Activity targets such as the GST agreement, GST form, order list
 * and waiting page are wrapped in an ActivityScreen whose lambda makes the Intent from the Context
 * it is given. No state is kept, so every call returns a new screen object.
 */
package com.zenberel.delivery.navigation

import android.content.Context
import android.content.Intent
import com.zenberel.delivery.model.migration.local.MigrationPopup
import com.zenberel.delivery.model.onboarding.local.Onboarding
import com.zenberel.delivery.ui.main.store.MainStore
import com.zenberel.delivery.ui.migration.MigrationPopupScreen
import com.zenberel.delivery.ui.notification_settings.NotificationSettingsScreen
import com.zenberel.delivery.ui.onboarding.OnboardingScreen
import com.zenberel.delivery.ui.order_filter.OrderFilterScreen
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.profile.gst.agreement.GoodsAndServicesTaxAgreementActivity
import com.zenberel.delivery.ui.profile.gst.form.GoodsAndServicesTaxFormActivity
import com.zenberel.delivery.ui.waiting_page.WaitingPageActivity
import ru.mibetec.ui.announcement.AnnouncementScreen
import com.github.terrakok.cicerone.androidx.ActivityScreen

class MainStoreImpl : MainStore {

    /**
     * showOnlyMyOrders reaches the filter screen unchanged, and a new screen is built on each
     * call.
     */
    override fun createOrderFilterScreen(showOnlyMyOrders: Boolean): OrderFilterScreen {
        return OrderFilterScreen(showOnlyMyOrders)
    }

    /**
     * The GST agreement and GST form are separate activities. Each launch builds a fresh Intent
     * from the Context it is given.
     */
    override fun createGstAgreementScreen(): ActivityScreen {
        // The helper only forwards the Context, so the Intent is made when the screen is launched
        // rather than when this method returns.
        fun goodsAndServicesAgreementIntent(
            it: Context
        ) = GoodsAndServicesTaxAgreementActivity.getIntent(it)
        return ActivityScreen {
            goodsAndServicesAgreementIntent(
                it
            )
        }
    }

    /**
     * Follows the same pattern as the agreement screen but targets the GST form activity.
     */
    override fun createGstFormScreen(): ActivityScreen {
        fun goodsAndServicesFormIntent(
            it: Context
        ) = GoodsAndServicesTaxFormActivity.getIntent(it)
        return ActivityScreen {
            goodsAndServicesFormIntent(
                it
            )
        }
    }

    /**
     * The onboarding value is handed to its screen as given.
     */
    override fun createOnboardingScreen(onboarding: Onboarding): OnboardingScreen = OnboardingScreen(onboarding)

    /**
     * orderId is already a String here and is passed to OrderDetailsActivity without conversion.
     */
    override fun createOrdersListScreen(orderId: String): ActivityScreen {
        // Uses the list intent of OrderDetailsActivity, the same one CompletedOrdersViewModelImpl
        // uses, so orders open the same way from both places.
        fun ordersListIntent(orderId: String, it: Context): Intent =
            OrderDetailsActivity.getListIntent(it, orderId)
        return ActivityScreen {
            ordersListIntent(
                orderId,
                it
            )
        }
    }

    /**
     * Takes no arguments; each call creates a new settings screen.
     */
    override fun createNotificationSettingsScreen(): NotificationSettingsScreen = NotificationSettingsScreen()

    /**
     * Builds the waiting page Intent lazily from the launch Context, like the GST screens.
     */
    override fun createWaitingPageScreen(): ActivityScreen {
        fun waitingPageIntent(
            it: Context
        ) = WaitingPageActivity.getIntent(it)
        return ActivityScreen {
            waitingPageIntent(
                it
            )
        }
    }

    /**
     * Takes no arguments; each call creates a new announcement screen.
     */
    override fun createAnnouncementScreen(): AnnouncementScreen = AnnouncementScreen()

    /**
     * Built through MigrationPopupScreen.create rather than a constructor, and returned as the
     * general screen type.
     */
    override fun createMigrationPopupScreen(migrationPopup: MigrationPopup): com.github.terrakok.cicerone.Screen =
        MigrationPopupScreen.create(migrationPopup)
}
