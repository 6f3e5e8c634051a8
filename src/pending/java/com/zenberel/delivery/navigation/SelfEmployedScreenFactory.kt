package com.zenberel.delivery.navigation

import androidx.fragment.app.Fragment
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationStatusProvider
import com.zenberel.delivery.ui.profile.self_employed.registration.documents.SelfEmployedDocumentsFragment
import com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.GovernmentSubsidiesScreen
import com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_permissions.TaxAppPermissionsFragment
import com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_registration.TaxAppRegistrationFragment

/**
 * Documents, tax-app registration and permissions are fragment-backed. Subsidies returns its own
 * screen type.
 */
class SelfEmployedScreenFactory : SelfEmployedRegistrationStatusProvider {

    override fun createDocumentsScreen(): a5.n_2 {
        fun documentsFragment(): Fragment =
            SelfEmployedDocumentsFragment.getInstance()

        // The fragment is obtained inside the lambda, so it is created only when the screen is
        // shown, not when this method runs.
        return b5.d_2.b { documentsFragment() }
    }

    override fun createTaxAppRegistrationScreen(): a5.n_2 {
        fun taxAppRegistrationFragment(): Fragment =
            TaxAppRegistrationFragment.FACTORY.newInstance()

        return b5.d_2.b { taxAppRegistrationFragment() }
    }

    /**
     * Both flags go straight to GovernmentSubsidiesScreen.
     */
    override fun createSubsidiesScreen(
        completePurchaseSteps: Boolean,
        displaySubsidyWarning: Boolean
    ): a5.n_2 = GovernmentSubsidiesScreen(completePurchaseSteps, displaySubsidyWarning)

    override fun createTaxAppPermissionsScreen(): a5.n_2 {
        fun taxAppPermissionsFragment(): Fragment =
            TaxAppPermissionsFragment.FACTORY.newInstance()

        return b5.d_2.b { taxAppPermissionsFragment() }
    }
}
