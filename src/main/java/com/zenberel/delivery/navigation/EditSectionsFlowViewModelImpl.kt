/*
 * Builds the screens for editing profile sections. The root screen is a fragment screen bound to
 * the chosen section. Confirming an email opens its own screen for the given address.
 */
package com.zenberel.delivery.navigation

import com.zenberel.delivery.ui.profile.confirmemail.ConfirmEmailScreen
import com.zenberel.delivery.ui.profile.settings.editsections.EditableSection
import com.zenberel.delivery.ui.profile.settings.editsections.flow.EditSectionsFlowViewModel
import com.zenberel.delivery.ui.profile.settings.editsections.root.EditSectionsRootFragment
import com.github.terrakok.cicerone.androidx.FragmentScreen

class EditSectionsFlowViewModelImpl : EditSectionsFlowViewModel {

    /**
     * The fragment is created inside the lambda, so it is created only when the screen is shown,
     * with the section captured from this call.
     */
    override fun createRootScreen(section: EditableSection): com.github.terrakok.cicerone.Screen =
        FragmentScreen { EditSectionsRootFragment.newInstance(section) }

    /**
     * The email is handed to the confirm screen unchanged.
     */
    override fun createConfirmEmailScreen(email: String): com.github.terrakok.cicerone.Screen = ConfirmEmailScreen(email)
}
