/*
 * Shows one editable profile settings section as a screen and saves what its blocks collect. The
 * section is read from the fragment arguments and drives the header, save button and padding, and
 * each of its blocks becomes a child fragment. Pressing save gathers results from those child
 * fragments, filters and merges them into one map and submits it through the provider behind a
 * delayed progress dialog. Success shows an alert that closes the activity. Failure shows an error
 * alert and logs the cause, except for NoSuchElementException.
 */
package com.zenberel.delivery.ui.profile.settings.edit.sections

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.R
import app.ui.binding.ProfileSettingsSectionEditFragmentBinding
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsBlockFragment
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsBlockFragmentFactory
import com.zenberel.delivery.ui.profile.settings.edit.blocks.ProfileSettingsValidationException
import com.zenberel.delivery.ui.profile.settings.editsections.EditableSection
import com.zenberel.utils.FragmentHelper
import com.zenberel.utils.getApiErrorMessage
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import javax.inject.Inject
import requisites.StringId
import ru.mibetec.base.logging.ErrorLogger
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.alerts.AlertDialogAppearance
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.ui.base.BaseFragment
import ru.mibetec.base.utils.DelayedProgressCompletableDialogTransformer
import ru.mibetec.base.utils.addFragment
import ru.mibetec.base.utils.applySchedulers
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.base.utils.setPaddings
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.courier.CourierProvider

/**
 * Full-screen with a list of modules related to profile settings.
 */
class ProfileSettingSectionEditFragment : BaseFragment() {

    // region Services

    @Inject
    lateinit var profileSettingsProvider: ProfileSettingsProvider

    @Inject
    lateinit var strings: StringResources

    @Inject
    lateinit var courierProvider: CourierProvider

    // endregion

    // region View bindings

    private val binding by viewBinding(ProfileSettingsSectionEditFragmentBinding::inflate)

    // endregion

    // region Properties

    private val section by lazy {
        // Read lazily on first use in onViewCreated; it throws if the arguments are missing or
        // hold something other than an EditableSection under this key.
        requireArguments().getSerializable(fragmentArgsSection) as EditableSection
    }

    // endregion

    // region Lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onStop() {
        super.onStop()
        // Clears any progress shown through FragmentHelper once the screen stops.
        FragmentHelper.hideProgress(this@ProfileSettingSectionEditFragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.setBackgroundResource(section.bgColorRes)
        binding.title.setText(section.titleResId)
        binding.backButton.setOnClickListener { requireActivity().onBackPressed() }
        binding.action.setVisible(section.isSaveButtonVisible)
        binding.action.setOnClickListener { onSavePressed() }
        // Full-screen sections get no bottom padding; others get 40dp converted to pixels.
        binding.scroller.setPaddings(
            bottom = if (section.isFullScreen) 0 else dpToPx(40)
        )

        // Add a child fragment for each block of the section
        if (childFragmentManager.fragments.isEmpty()) {
            // Blocks are added only when the child manager holds no fragments, so fragments it
            // restored are not added a second time.
            section.blocks.forEach { handleProfileSettingsBlock(it) }
        }
    }

    // endregion

    // region Logic

    private fun handleProfileSettingsBlock(block: ProfileSettingsBlock) {
        // Each block fragment is tagged and put on the back stack under the block's own tag.
        val fragment = ProfileSettingsBlockFragmentFactory.createFragment(R.id.blocks_container, block)
        childFragmentManager.addFragment {
            add(fragment.containerId, fragment, block.tag)
            addToBackStack(block.tag)
        }
    }

    private fun onSavePressed() {
        // Throws IllegalArgumentException if reached while the section hides the save button.
        require(section.isSaveButtonVisible) {
            "should not be accessed with disabled 'save' button"
        }

        // Only children that are ProfileSettingsBlockFragment contribute, and a block returning
        // null is dropped.
        val parameters = childFragmentManager.fragments
            .filterIsInstance<ProfileSettingsBlockFragment<*>>()
            .mapNotNull { it.collectRequisites() }

        parameters.forEach {
        }

        // May be null, in which case flagged blocks contribute nothing.
        val current = courierProvider.currentCourier

        val preparedRequisitesValues = parameters
            .map {
                when (it) {
                    is ProfileSettingsBlockFragment.BlockResult.RequisiteValues -> {
                        // A flagged block keeps only requisites the current courier already has
                        // filled; an unflagged block keeps all its values, and any other result
                        // type contributes nothing.
                        it.values.filter { requisite ->
                            if (it.flag) {
                                current?.isRequisiteFilled(StringId(requisite.first)) ?: false
                            } else {
                                true
                            }
                        }
                    }
                    else -> {
                        listOf()
                    }
                }
            }
            .flatten()
            .fold(emptyList<Pair<String, Any?>>()) { acc, next ->
                if (next.first == "recomm") {
                    // "recomm" values accumulate into one list: ("recomm",a) then ("recomm",b)
                    // gives [("recomm",[a]), ("recomm",[a,b])], and associate keeps the last pair
                    // per key, so the map gets "recomm" to [a,b]; for any other repeated key the
                    // later value wins.
                    val list = acc.findLast { it.first == next.first }?.let {
                        next.first to (it.second as List<*>) + next.second
                    } ?: next.first to listOf(next.second)
                    acc + list
                } else {
                    acc + next
                }
            }
            .associate { it }

        // Disabled until doFinally re-enables it, so repeated taps cannot start a second submit
        // while one is running.
        binding.action.isEnabled = false
        FragmentHelper.hideProgress(this)
        // Completion goes to onSaveSuccess and errors go to onSaveFailure.
        profileSettingsProvider.submitRequisites(preparedRequisitesValues)
            .applySchedulers()
            .compose(
                DelayedProgressCompletableDialogTransformer(
                    requireContext(),
                    getString(R.string.wait_for_saving_process_msg)
                )
            )
            .doFinally { binding.action.isEnabled = true }
            .subscribe(Action { onSaveSuccess() }, Consumer { onSaveFailure(it) })
            .addTo()
    }

    private fun onSaveSuccess() {
        // Confirming the success alert finishes the hosting activity.
        showAlertDialog(
            appearance = AlertDialogAppearance.Success,
            message = getString(R.string.saving_final_alert_msg),
            onPositiveClick = { requireActivity().finish() }
        )
    }

    private fun onSaveFailure(e: Throwable) {
        // Validation errors use their own message, and INVALID_PARAMETERS API errors take their
        // message from the error with a fixed fallback. Other API codes and any other throwable
        // get the common message.
        val errorMessage = when (e) {
            is ProfileSettingsValidationException -> {
                e.errorMessage
            }

            is ApiException -> {
                when (e.error.code) {
                    ApiErrorCode.INVALID_PARAMETERS -> {
                        getApiErrorMessage(strings, e, R.string.profile_settings_invalid_parameters_error)
                    }
                    else -> strings.getString(R.string.common_error_message)
                }
            }

            is NoSuchElementException -> {
                // Returns early, so this case shows no alert and logs nothing.
                return
            }

            else -> {
                strings.getString(R.string.common_error_message)
            }
        }

        showAlertDialog(
            appearance = AlertDialogAppearance.Error,
            title = strings.getString(R.string.general_error_title),
            message = errorMessage
        )

        // Logged after the alert, wrapped so the original error travels as the cause.
        ErrorLogger.log(SaveRequisitesException(e))
    }

    // endregion

    companion object {

        /**
         * Key under which the EditableSection is stored in this fragment's arguments.
         */
        const val fragmentArgsSection = "args.section"
    }

    /**
     * Wrapper used only to tag save failures in the error log.
     */
    class SaveRequisitesException(cause: Throwable) : RuntimeException(cause)
}
