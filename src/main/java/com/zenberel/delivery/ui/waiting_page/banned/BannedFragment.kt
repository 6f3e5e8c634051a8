/*
 * Shows the courier's ban screen. A list adapter renders the items the presenter pushes in, and
 * there are two buttons: one continues to the app and one logs out. Every click, the back press
 * and the logout confirmation go to the presenter, and it decides what happens. The presenter
 * calls back through the view methods to toggle the continue button, show the confirmation sheet
 * or open the chat.
 */
package com.zenberel.delivery.ui.waiting_page.banned

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import session.Chat
import com.zenberel.delivery.databinding.BannedFragmentBinding
import com.zenberel.delivery.ui.waiting_page.banned.adapter.BannedItemsAdapter
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.alerts.AlertDialogAppearance
import ru.mibetec.base.ui.alerts.AlertStyle
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding

class BannedFragment : BaseMoxyFragment<BannedPresenter>(), BannedView {

    companion object {
        fun newInstance(): Fragment {
            return BannedFragment()
        }
    }

    /**
     * Must be assigned before the presenter calls openChat. Otherwise reading this lateinit
     * property throws UninitializedPropertyAccessException.
     */
    lateinit var chat: Chat

    override val presenter: BannedPresenter by moxyPresenter { presenterProvider.get() }

    private val binding by viewBinding(BannedFragmentBinding::inflate)

    /**
     * Created once per fragment and attached to the RecyclerView in onViewCreated. showItems
     * replaces its contents each time the presenter re-renders.
     */
    private val adapter: BannedItemsAdapter = BannedItemsAdapter()

    private fun onContinueButtonClick(view: View) {
        presenter.navigateToApp()
    }

    private fun onLogOutButtonClick(view: View) {
        presenter.showLogOutConfirmation()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout {
        // The layout's root is a LinearLayout, which is why the return type is narrowed from View.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.continueToAppButton.setOnClickListener { onContinueButtonClick(it) }
        binding.logOutButton.setOnClickListener { onLogOutButtonClick(it) }
        binding.rvItems.adapter = adapter
    }

    override fun setContinueButtonVisible(isVisible: Boolean) {
        binding.continueToAppButton.setVisible(isVisible)
    }

    override fun showLogOutConfirmation(
        title: String,
        message: String,
        positiveButtonText: String,
        negativeButtonText: String
    ) {
        // A bottom sheet with two buttons. Only the positive button has an action, so cancelling
        // closes the sheet without logging out.
        showAlert(
            AlertStyle.BOTTOM_SHEET_DIALOG,
            AlertDialogAppearance.Neutral,
            title,
            message,
            AlertButton(positiveButtonText, AlertButton.Type.Positive) {
                presenter.logOut()
            },
            AlertButton(negativeButtonText, AlertButton.Type.Negative)
        )
    }

    /**
     * The result comes straight from the presenter: false while the courier is blocked, and true
     * after it has navigated to the app.
     */
    override fun onBackPressed(): Boolean =
        presenter.handleBackPress()

    override fun showItems(items: List<Any>) {
        adapter.setItems(items)
    }

    override fun openChat() {
        // Uses the host Context via requireContext, so this must only run while the fragment is
        // attached.
        chat.startChat(requireContext())
    }
}
