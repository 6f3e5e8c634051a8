/*
 * Supplies an EmailConfirmationListener to the dependency graph by searching the ancestors of the
 * confirm-email field fragment. The search starts at the immediate parent and checks each level
 * against four base fragment kinds whose coordinator may implement the listener. The first match
 * is returned, so the nearest qualifying ancestor wins over any higher one. If the chain runs out
 * without a match, provisioning fails with an exception instead of returning a null listener.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import androidx.fragment.app.Fragment
import dagger.Provides
import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.base.logging.Logger
import ru.mibetec.base.ui.base.BaseMoxyDialogFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.base.BaseMvvmFragment
import ru.mibetec.base.ui.base.BaseTeaFragment

class ProfileSettingsConfirmEmailFieldModule() : BaseDiModule() {

    @Provides
    fun provideCoordinator(fragment: ProfileSettingsConfirmEmailFieldFragment): EmailConfirmationListener {
        var parent: Fragment? = fragment.parentFragment
        Logger.debug("FindCoordinator") { parent?.javaClass?.name ?: "undefined" }
        // Walk up the parent fragments until one exposes a coordinator of the required type
        while (parent != null) {
            // The dialog flow cast is only tried when the plain Moxy cast or its coordinator
            // yields null.
            val coordinator = (parent as? BaseMoxyFragment<*>)?.coordinator
                ?: (parent as? BaseMoxyDialogFlowFragment<*>)?.coordinator
            if (coordinator is EmailConfirmationListener) {
                return coordinator
            }
            val teaCoordinator = (parent as? BaseTeaFragment<*>)?.coordinator
            if (teaCoordinator is EmailConfirmationListener) {
                return teaCoordinator
            }
            val mvvmCoordinator = (parent as? BaseMvvmFragment<*>)?.coordinator
            if (mvvmCoordinator is EmailConfirmationListener) {
                return mvvmCoordinator
            }
            // A top-level fragment has no parentFragment, so this becomes null there and ends the
            // loop.
            parent = parent.parentFragment
        }
        // Also reached straight away when the fragment has no parent at all.
        throw IllegalStateException("Fragment ${fragment::class.java.simpleName} has no parent coordinator")
    }
}
