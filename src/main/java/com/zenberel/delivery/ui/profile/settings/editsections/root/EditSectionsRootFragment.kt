/*
 * Shows one editable section. onViewCreated styles the screen from the EditableSection and adds
 * one child fragment per block. The save button gathers each block's requisites and passes them to
 * the presenter, which drives the view back through setSaveEnabled, setProgressVisible,
 * showMessage and hideKeyboard.
 */
package com.zenberel.delivery.ui.profile.settings.editsections.root

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ProfileSettingsSectionEditFragmentBinding
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsBlockFragment
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsBlockFragmentFactory
import com.zenberel.delivery.ui.profile.settings.editsections.EditableSection
import com.zenberel.utils.FragmentHelper
import javax.inject.Inject
import moxy.ktx.moxyPresenter
import app.resources.ResourceIds
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.alerts.AlertMessage
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.base.utils.setPaddings
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.base.utils.withArgument
import ru.mibetec.model.courier.CourierProvider

class EditSectionsRootFragment :
    BaseMoxyFragment<EditSectionsRootPresenter>(),
    EditSectionsRootView {
    companion object {
        private const val ARGUMENT_SECTION = "args.section"

        fun newInstance(section: EditableSection): EditSectionsRootFragment {
            return EditSectionsRootFragment()
                .withArgument(ARGUMENT_SECTION, section)
        }
    }

    @Inject lateinit var resourceStrings: StringResources

    @Inject lateinit var profileSettingsProvider: ProfileSettingsProvider

    @Inject lateinit var courierProvider: CourierProvider

    private val binding by viewBinding(ProfileSettingsSectionEditFragmentBinding::inflate)
    /**
     * Cached after the first read; throws if the fragment was not created through newInstance.
     */
    val section by lazy {
        requireArguments().getSerializable(ARGUMENT_SECTION) as EditableSection
    }
    override val presenter: EditSectionsRootPresenter by moxyPresenter {
        presenterProvider.get()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = binding.root

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.setBackgroundResource(section.bgColorRes)
        binding.title.setText(section.titleResId)

        binding.back.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.action.setVisible(section.isSaveButtonVisible)
        binding.action.setOnClickListener {
            saveChanges()
        }
        // Swallows clicks so the content below the progress overlay stays untouchable
        binding.progress.setOnClickListener {
        }
        // Full-screen sections get no bottom padding; others get 40 dp, converted to pixels for
        // the device density.
        binding.scroller.setPaddings(bottom = if (section.isFullScreen) 0 else dpToPx(40))

        // Child fragments are restored with the fragment manager, so blocks are only added when
        // none exist yet; otherwise each block would appear twice.
        if (childFragmentManager.fragments.isEmpty()) {
            section.blocks.forEach(::addBlockFragment)
        }
    }

    override fun onStop() {
        super.onStop()
        // Closes the keyboard whenever the screen stops, so it does not stay open once the screen
        // is no longer visible.
        FragmentHelper.hideKeyboard(this)
    }

    override fun setSaveEnabled(isEnabled: Boolean) {
        binding.action.isEnabled = isEnabled
    }

    override fun showMessage(message: AlertMessage) {
        showAlert(message)
    }

    override fun setProgressVisible(isVisible: Boolean) {
        binding.progress.setVisible(isVisible)
    }

    override fun hideKeyboard() {
        FragmentHelper.hideKeyboard(this)
    }

    private fun addBlockFragment(block: ProfileSettingsBlock) {
        val blockFragment = ProfileSettingsBlockFragmentFactory.createFragment(
            ResourceIds.blocks_container,
            block,
        )
        // Each block gets its own transaction and back-stack entry, tagged and named with
        // block.tag, in the container id the factory assigned.
        childFragmentManager
            .beginTransaction()
            .add(blockFragment.containerId, blockFragment, block.tag)
            .addToBackStack(block.tag)
            .commit()
    }

    private fun saveChanges() {
        // The click listener is set whatever the flag says, so this guard makes saving on a
        // section without a visible save button throw instead of sending results.
        if (!section.isSaveButtonVisible) {
            throw IllegalArgumentException("should not be accessed with disabled 'save' button")
        }

        // The safe cast drops any child fragment that is not a block fragment.
        val blockFragments =
            childFragmentManager.fragments.mapNotNull { fragment ->
                fragment as? ProfileSettingsBlockFragment<*>
            }

        // A block whose collectRequisites returns null adds nothing, so three blocks with one null
        // result give the presenter a list of two.
        val blockResults = blockFragments.mapNotNull { fragment -> fragment.collectRequisites() }

        presenter.onSaveClicked(blockResults)
    }

    /**
     * Wraps a failure while saving requisites in a RuntimeException that keeps the original cause.
     */
    class SaveRequisitesException(cause: Throwable) : RuntimeException(cause)
}
