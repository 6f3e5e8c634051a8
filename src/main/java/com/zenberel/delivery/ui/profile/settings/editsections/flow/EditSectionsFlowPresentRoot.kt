/*
 * Drives the flow's router. On the first view attach it replaces the stack with the root screen
 * for the section. As root output and email listener, it either opens the confirm-email screen or
 * exits.
 */
package com.zenberel.delivery.ui.profile.settings.editsections.flow

import com.zenberel.delivery.ui.profile.confirmemail.ConfirmEmailListener
import com.zenberel.delivery.ui.profile.settings.blocks.EmailConfirmationListener
import com.zenberel.delivery.ui.profile.settings.editsections.EditableSection
import com.zenberel.delivery.ui.profile.settings.editsections.root.EditSectionsRootOutput
import moxy.MvpView
import navigation.Router
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter

class EditSectionsFlowPresentRoot(private val screenFactoryContract: EditSectionsFlow, private val section: EditableSection, router: Router) :
    BaseMoxyFlowPresenter<MvpView>(router),
    EditSectionsRootOutput,
    EmailConfirmationListener,
    ConfirmEmailListener {
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Moxy calls onFirstViewAttach once per presenter, not on every reattach, so the root
        // screen is not rebuilt when the view is recreated.
        router.newRootScreen(screenFactoryContract.createRootScreen(section))
    }

    override fun confirm(email: String) {
        router.navigateTo(screenFactoryContract.createConfirmEmailScreen(email))
    }

    override fun navigateBack() {
        router.exit()
    }
}
