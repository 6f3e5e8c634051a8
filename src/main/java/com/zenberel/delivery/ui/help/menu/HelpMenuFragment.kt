/*
 * Shows a help menu as a list of view items and passes every user action to HelpMenuPresenter. The
 * presenter drives the screen back through the HelpMenuView callbacks: it sets the title, shows or
 * hides the refresh indicator and error text, supplies the list items, opens dialogs and starts
 * the next screen. Swiping to refresh calls presenter.onRefresh(). The help type comes in as a
 * serializable argument that Factory.create stores.
 */
package com.zenberel.delivery.ui.help.menu

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.resources.ResourceIds2
import com.zenberel.delivery.databinding.HelpFragmentBinding
import com.zenberel.delivery.model.help.local.HelpType
import com.zenberel.delivery.ui.about.AboutActivity
import com.zenberel.delivery.ui.country.change_language_flow.ChangeLanguageActivity
import com.zenberel.delivery.ui.help.article.HelpInstructionFragment
import com.zenberel.delivery.ui.main.MainActivity
import com.zenberel.delivery.ui.messages.NewMessageActivity
import com.zenberel.delivery.ui.notification_settings.NotificationSettingsActivity
import com.zenberel.delivery.ui.test_utils.TestUtilsActivity
import helpmenu.HelpMenuAdapter
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.alerts.AlertDialogAppearance
import ru.mibetec.base.ui.alerts.dialog
import ru.mibetec.base.ui.base.BaseFragment2
import ru.mibetec.base.utils.FileHelper
import ru.mibetec.base.utils.args
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.MenuEvents
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.analytics.screens.ScreenFactory

class HelpMenuFragment :
    BaseFragment2<HelpMenuView, HelpMenuPresenter>(),
    HelpMenuView {

    override fun getScreen(): Screen = ScreenFactory.HELP_MENU

    /**
     * The value is read from the arguments on each access. If the fragment was not built through
     * create(), requireArguments() throws, or the cast fails.
     */
    val helpType: HelpType
        get() = requireArguments().getSerializable(KEY_HELP_TYPE) as HelpType

    private val binding by viewBinding(HelpFragmentBinding::inflate)

    /**
     * One adapter serves the whole fragment instance and outlives each view. The lambdas look up
     * presenter only when a click happens, not when the adapter is built.
     */
    private val adapter = HelpMenuAdapter(
        onItemClick = { presenter.onItemClick(it) },
        onItemLongClick = { presenter.onItemLongClick(it) },
        onUrlClick = { presenter.onUrlClick(it) }
    )

    override fun setTitle(title: String) {
        binding.toolbar.title = title
    }

    override fun showRefreshIndicator() {
        binding.refreshLayout.isRefreshing = true
    }

    /**
     * Only the error text changes here, and the list keeps its current items. hideError() hides
     * the text again.
     */
    override fun showError(errorMessage: String) {
        with(binding.errorText) {
            visibility = View.VISIBLE
            text = errorMessage
        }
    }

    override fun hideRefreshIndicator() {
        binding.refreshLayout.isRefreshing = false
    }

    override fun hideError() {
        binding.errorText.visibility = View.GONE
    }

    override fun showViewItems(viewItems: List<BaseViewItem>) {
        adapter.setItems(viewItems)
    }

    override fun showErrorDialog(errorMessage: String) {
        dialog(message = errorMessage)
    }

    /**
     * Confirming logs the LOGOUT analytics event and then calls onLogoutConfirmed() on the
     * presenter. The cancel button is given no onClick.
     */
    override fun showLogoutConfirmation() {
        dialog(
            appearance = AlertDialogAppearance.Confirmation,
            title = getString(ResourceIds2.logout_confirmation_title),
            message = getString(ResourceIds2.logout_confirmation_message),
            confirmButton = AlertButton(
                title = getString(ResourceIds2.logout_confirmation_confirm_button),
                type = AlertButton.Type.Positive,
                onClick = {
                    Analytics.logEvent(MenuEvents.LOGOUT)
                    presenter.onLogoutConfirmed()
                }
            ),
            cancelButton = AlertButton(
                title = getString(ResourceIds2.logout_confirmation_cancel_button),
                type = AlertButton.Type.Negative
            )
        )
    }

    /**
     * finishAffinity() finishes this activity and the ones below it with the same affinity, so
     * pressing back from MainActivity does not return to the help menu.
     */
    override fun navigateToMain() {
        requireActivity().apply {
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
            MainActivity.start(requireContext())
            finishAffinity()
        }
    }

    override fun openAbout() {
        startActivity(Intent(requireContext(), AboutActivity::class.java))
    }

    override fun openTestUtils() {
        TestUtilsActivity.start(requireContext())
    }

    override fun openNewMessage() {
        startActivity(Intent(requireContext(), NewMessageActivity::class.java))
    }

    /**
     * The article opens as a fragment inside the current navigator, while the other open* methods
     * start separate activities.
     */
    override fun openInstruction(name: String, url: String) {
        navigator.navigate(HelpInstructionFragment.create(name, url))
    }

    override fun openUrl(url: String) {
        FileHelper.open(requireContext(), url)
    }

    override fun openChangeLanguage() {
        ChangeLanguageActivity.start(requireContext())
    }

    override fun openNotificationSettings() {
        NotificationSettingsActivity.start(requireContext())
    }

    /**
     * The viewBinding delegate inflates the layout when binding is first read, and that view
     * becomes the fragment's root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.apply {
            // Inside apply, a bare context or adapter refers to the RecyclerView's own property.
            // The qualified this@HelpMenuFragment is needed to reach the fragment's context here
            // and its adapter below.
            layoutManager = LinearLayoutManager(this@HelpMenuFragment.context)
            addItemDecoration(
                DividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL
                )
            )
            adapter = this@HelpMenuFragment.adapter
        }

        // This only asks the presenter to reload. The spinner keeps running until the presenter
        // calls hideRefreshIndicator().
        binding.refreshLayout.setOnRefreshListener {
            refreshData()
        }
    }

    /**
     * The adapter is a fragment field and lives longer than this view, so it is detached from the
     * old RecyclerView before the view goes away.
     */
    override fun onDestroyView() {
        // The binding delegate has already dropped this view's binding, so the view is bound anew.
        HelpFragmentBinding.bind(requireView()).recyclerView.adapter = null
        super.onDestroyView()
    }

    private fun refreshData() {
        presenter.onRefresh()
    }

    companion object Factory {
        private const val KEY_HELP_TYPE = "args.type"

        /**
         * The type is stored under KEY_HELP_TYPE, the same key the helpType getter reads back.
         */
        fun create(type: HelpType) = HelpMenuFragment().args(KEY_HELP_TYPE, type)
    }
}
