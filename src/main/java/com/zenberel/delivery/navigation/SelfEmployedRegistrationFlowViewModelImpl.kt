/*
 * Creates the screens of the self-employed registration flow: documents, tax app registration, tax
 * app permissions and government subsidies. Three of them wrap a fragment factory in a
 * FragmentScreen lambda, so the fragment is built only when the navigator opens the screen, and
 * again on every opening. The subsidies screen is built at once from its two flags.
 */
package com.zenberel.delivery.navigation

import androidx.fragment.app.Fragment
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationFlowViewModel
import com.zenberel.delivery.ui.profile.self_employed.registration.documents.SelfEmployedDocumentsFragment
import com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.GovernmentSubsidiesScreen
import com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_permissions.TaxAppPermissionsFragment
import com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_registration.TaxAppRegistrationFragment
import com.github.terrakok.cicerone.androidx.FragmentScreen

class SelfEmployedRegistrationFlowViewModelImpl : SelfEmployedRegistrationFlowViewModel {

    override fun createDocumentsScreen(): com.github.terrakok.cicerone.Screen {
        // The declared Fragment type lets the lambda satisfy FragmentScreen's creator regardless
        // of the concrete fragment class.
        fun documentsFragment(): Fragment =
            SelfEmployedDocumentsFragment.newInstance()

        return FragmentScreen { documentsFragment() }
    }

    override fun createTaxAppRegistrationScreen(): com.github.terrakok.cicerone.Screen {
        fun taxAppRegistrationFragment(): Fragment =
            TaxAppRegistrationFragment.create()

        return FragmentScreen { taxAppRegistrationFragment() }
    }

    /**
     * Both flags go unchanged to GovernmentSubsidiesScreen, which decides what they affect.
     */
    override fun createSubsidiesScreen(
        completePurchaseSteps: Boolean,
        displaySubsidyWarning: Boolean
    ): com.github.terrakok.cicerone.Screen = GovernmentSubsidiesScreen(completePurchaseSteps, displaySubsidyWarning)

    override fun createTaxAppPermissionsScreen(): com.github.terrakok.cicerone.Screen {
        fun taxAppPermissionsFragment(): Fragment =
            TaxAppPermissionsFragment.newInstance()

        return FragmentScreen { taxAppPermissionsFragment() }
    }
}
