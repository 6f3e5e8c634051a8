package com.zenberel.delivery.ui.waiting_page.flow

import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.zenberel.delivery.ui.profile.confirmemail.ConfirmEmailListener
import com.zenberel.delivery.ui.profile.settings.editsections.flow.EditSectionsFlow
import com.zenberel.delivery.ui.waiting_page.banned.BannedFragment
import com.zenberel.delivery.ui.waiting_page.resubmit.requisites_list.ResubmitRequisitesFragment
import com.zenberel.delivery.ui.waiting_page.waiting.WaitingForApprovalCoordinator
import com.zenberel.delivery.ui.waiting_page.waiting.WaitingForApprovalFragment
import navigation.Router
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.model.courier.CourierProvider

/**
 * Flow of the waiting page: a blocked or banned courier sees the banned screen, one with rejected
 * requisites the screen that sends them again, any other the waiting-for-approval screen; it opens the email confirmation for its child screens
 * and takes the courier back from it.
 */
class WaitingPageFlowPresenter(
    router: Router,
    private val courierProvider: CourierProvider,
    private val confirmEmailScreens: EditSectionsFlow,
) : BaseMoxyFlowPresenter<WaitingPageFlowView>(router),
    WaitingForApprovalCoordinator,
    ConfirmEmailListener {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        val courier = courierProvider.courier
        val banned = courier != null && (courier.isBlocked || courier.ban != null)
        router.newRootScreen(
            if (banned) {
                FragmentScreen("banned") { BannedFragment.newInstance() }
            } else if (courier?.hasRejectedRequisites() == true) {
                FragmentScreen("resubmit") { ResubmitRequisitesFragment.newInstance() }
            } else {
                FragmentScreen("waiting") { WaitingForApprovalFragment.newInstance() }
            },
        )
    }

    override fun openConfirmEmail(email: String) {
        router.navigateTo(confirmEmailScreens.createConfirmEmailScreen(email))
    }

    override fun navigateBack() {
        router.exit()
    }
}
