/*
 * Shows two HTML-formatted text sections built around a configured URL, a checkbox for the
 * registeredInEmias requisite, and a separate Save button that sends the ticked value through
 * profileSettingsProvider. The user's pending choice lives in checked. It stays null until the
 * checkbox is changed or a saved value is restored. onViewCreated restores checked before the
 * first UI update. onCourierLoaded later sets the checkbox from checked, or from the courier's
 * stored value, while its listener is detached. During a save, the checkbox and Save button are
 * disabled and the progress view is shown. doFinally resets that state whether the save succeeds
 * or fails.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.resources.ids.StringIds
import com.zenberel.delivery.model.getBooleanRequisiteValue
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsDrugDealer
import app.ui.binding.ProfileSettingsDrugDealerFragmentBinding
import javax.inject.Inject
import kotlin.properties.Delegates
import app.registration.requisites.RussiaRequisites.INSTANCE as RussiaRequisites
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.ui.snackbar.SnackbarUtils
import ru.mibetec.base.utils.applySchedulers
import ru.mibetec.base.utils.setVisibleOrInvisible
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.base.utils.withView
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.courier.local.models.Courier
import html.HtmlFormatterContract

/**
 * Fragment to render a special Russian checkbox requisite "registeredInEmias" which requires a
 * special separate "Save" button.
 */
class ProfileSettingsDrugDealerFragment : ProfileSettingsBlockFragment<ProfileSettingsDrugDealer>() {
    /**
     * The user's unsaved choice, kept across recreation under "args.checked". Null means no choice
     * has been made, so the stored value is shown and nothing can be saved.
     */
    private var checked: Boolean? = null
    private val binding by viewBinding(ProfileSettingsDrugDealerFragmentBinding::inflate)
    private val checkedChangeListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            onCheckedChanged(
                buttonView,
                isChecked
            )
        }
    /**
     * Every assignment reruns updateUserInterface, even one that doesn't change the value, so the
     * controls follow the in-flight request.
     */
    private var isSavingRequisite: Boolean by Delegates.observable(false) { _, _, _ ->
        updateUserInterface()
    }

    @Inject lateinit var profileSettingsProvider: ProfileSettingsProvider
    @Inject lateinit var appConfigProvider: AppConfigProvider
    @Inject lateinit var strings: StringResources
    @Inject lateinit var htmlFormatterContract: HtmlFormatterContract

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The value is written only when it is non-null, so a missing key on restore still means
        // "no choice" and is not read as false.
        checked?.let { outState.putBoolean("args.checked", it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Text
        binding.firstTitle.text = strings.getString(StringIds.drugDealerFirstTitle)
        binding.secondTitle.text = strings.getString(StringIds.drugDealerSecondTitle)
        // The same params map, with its emias_url entry, is substituted into both formatted texts.
        val params = mapOf("emias_url" to appConfigProvider.currentConfig().emiasUrl())
        binding.firstText.text = htmlFormatterContract.fromHtml(
            strings.getFormattedString(
                StringIds.drugDealerFirstText,
                params
            )
        )
        binding.secondText.text = htmlFormatterContract.fromHtml(
            strings.getFormattedString(
                StringIds.drugDealerSecondText,
                params
            )
        )

        // Save button
        binding.saveButton.text = strings.getString(StringIds.save)
        binding.saveButton.setOnClickListener { onSaveClicked(it) }

        // Checkbox
        binding.checkbox.text = strings.getString(StringIds.drugDealerCheckbox)

        // Restore internal state
        checked = if (savedInstanceState?.containsKey("args.checked") == true) {
            savedInstanceState.getBoolean("args.checked")
        } else {
            null
        }
        updateUserInterface()
    }

    override fun onCourierLoaded(courier: Courier) {
        // Temporarily disable the listener to avoid unwanted calls
        binding.checkbox.setOnCheckedChangeListener(null)
        // A restored choice wins over the courier's stored value. With no choice, the checkbox
        // shows the stored or default value.
        binding.checkbox.isChecked = checked ?: resolveDefaultChecked()
        // The listener is reattached only after the programmatic update. Otherwise that update
        // would call onCheckedChanged and record the stored value in checked as if the user had
        // picked it.
        binding.checkbox.setOnCheckedChangeListener(checkedChangeListener)
    }

    private fun resolveDefaultChecked(): Boolean {
        // If getCourier returns null, the requisite's own default is used instead.
        return courierProvider.getCourier()?.let {
            it.getBooleanRequisiteValue(RussiaRequisites.registeredInEmias)
        } ?: RussiaRequisites.registeredInEmias.default
    }

    private fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        checked = isChecked
        updateUserInterface()
    }

    private fun onSaveClicked(view: View) {
        updateCourierProfile()
    }

    private fun updateCourierProfile() {
        // Ignores repeated Save taps while a request is still running.
        if (isSavingRequisite) return
        // Nothing is sent until the user has made a choice. The local copy fixes the value being
        // sent even if the checkbox changes during the request.
        val checked = checked ?: return

        isSavingRequisite = true

        profileSettingsProvider.saveBooleanRequisite(RussiaRequisites.registeredInEmias, checked)
            .applySchedulers()
            .doFinally { onProfileUpdateFinished() }
            .subscribe(
                { showSuccessSnackbar() },
                {
                    // If the fragment is no longer attached to an activity when the error arrives,
                    // no snackbar is shown.
                    activity?.let { context ->
                        SnackbarUtils.show(
                            context,
                            strings.getString(StringIds.saveError),
                            SnackbarPlus.Style.ERROR
                        )
                    }
                }
            )
    }

    private fun onProfileUpdateFinished() {
        isSavingRequisite = false
    }

    private fun showSuccessSnackbar() {
        activity?.let { context ->
            SnackbarUtils.show(
                context,
                strings.getString(StringIds.saveSuccess),
                SnackbarPlus.Style.SUCCESS
            )
        }
    }

    /**
     * Update the user interface (such as "Save" button state) based on the current fragment state.
     */
    @Suppress("ComplexCondition")
    private fun updateUserInterface() = withView {
        // Save is enabled only while the choice differs from the stored value. For example, with a
        // stored false, ticking gives true != false and enables the button. Unticking again makes
        // the two equal, and the button is disabled.
        binding.saveButton.isEnabled = checked != null && checked != resolveDefaultChecked() && !isSavingRequisite
        // The checkbox is locked during a save so the value being sent can't be changed underneath
        // it.
        binding.checkbox.isEnabled = !isSavingRequisite
        binding.progress.setVisibleOrInvisible(isSavingRequisite)
    }

    companion object
}
