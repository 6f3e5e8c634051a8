/*
 * Shows the Russian passport part of the profile settings and reads it back. Each field is bound
 * to the loaded courier with one requisite, and is then shown or hidden depending on whether the
 * courier reports that requisite as visible. Date fields are also made read-only unless the
 * requisite is editable. onViewCreated sets the date hints and runs fillFields on every view
 * creation. collectRequisites later turns the field contents into requisite-value pairs, with
 * dates formatted as text.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import formatting.DateFormatter
import app.registration.requisites.PersonalRequisites
import app.registration.requisites.RussiaRequisites.INSTANCE as RussiaRequisites
import com.zenberel.delivery.databinding.ProfileSettingsPassportRussiaFragmentBinding
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsPassportRussia
import com.zenberel.delivery.ui.profile.settings.views.DateRequisiteView
import com.zenberel.delivery.ui.profile.settings.views.TextRequisiteInputLayout
import javax.inject.Inject
import ru.mibetec.base.ui.views.CustomTextInputLayout
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding

class ProfileSettingsPassportRussiaFragment : ProfileSettingsBlockFragment<ProfileSettingsPassportRussia>() {

    @Inject
    lateinit var profileSettingsProvider: ProfileSettingsProvider

    private val binding by viewBinding(ProfileSettingsPassportRussiaFragmentBinding::inflate)

    private fun fillFields() {
        // With no loaded courier, the method returns before any binding or visibility change, so
        // the fields keep whatever state the layout gave them.
        val courier = courierProvider.courier ?: return

        binding.passportNumberField.bind(courier, RussiaRequisites.passportNumber)
        binding.passportIssuerField.bind(courier, RussiaRequisites.passportIssuer)
        binding.passportIssueDate.bind(courier, RussiaRequisites.passportIssueDate)
        binding.birthDate.bind(courier, PersonalRequisites.dateOfBirth)
        binding.passportRegistrationField.bind(courier, RussiaRequisites.passportRegistration)
        binding.passportPostalIndexField.bind(courier, RussiaRequisites.passportPostalCode)

        // The visibility updates run only after every bind call, because each helper reads the
        // field's requisite and throws IllegalStateException when it is null.
        updateRequisiteVisibility(binding.passportNumberField)
        updateRequisiteVisibility(binding.passportIssuerField)
        updateDateFieldState( binding.passportIssueDateLayout, binding.passportIssueDate)
        updateDateFieldState( binding.dateOfBirthLayout, binding.birthDate)
        updateRequisiteVisibility(binding.passportRegistrationField)
        updateRequisiteVisibility(binding.passportPostalIndexField)
    }

    /**
     * A missing courier gives false through the elvis operator, so the field is hidden rather than
     * shown.
     */
    private fun updateRequisiteVisibility(field : TextRequisiteInputLayout) {
        val requisite = field.requisite
            ?: throw IllegalStateException("requisites should be initialized at this moment")

        field.setVisible(courierProvider.courier?.isRequisiteVisible(requisite) ?: false)
    }

    /**
     * For dates, visibility is set on the surrounding layout and the read-only flag on the field
     * itself; the bound requires the field to be both a View and a DateRequisiteView.
     */
    private fun <T> updateDateFieldState(inputLayout: CustomTextInputLayout, field: T) where T : View, T : DateRequisiteView {
        val requisite = field.requisite
            ?: throw IllegalStateException("requisites should be initialized at this moment")

        inputLayout.setVisible(courierProvider.courier?.isRequisiteVisible(requisite) ?: false)
        // Без курьера поле доступно только для чтения
        field.setReadOnly(courierProvider.courier?.isRequisiteEditable(requisite) != true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hints are set on every view creation, including recreation, as the field values are.
        binding.passportIssueDateLayout.setHint(getString(RussiaRequisites.passportIssueDate.hint))
        binding.dateOfBirthLayout.setHint(getString(PersonalRequisites.dateOfBirth.hint))

        // Fields are bound to the courier on every view creation, including recreation, so their
        // requisites, visibility and read-only state are set again.
        fillFields()
    }

    /**
     * Every field is collected, hidden ones too, in the order they were bound. A date that is set
     * goes through DateFormatter.format. An unset date becomes an empty string, so each of the six
     * requisites always gets a string.
     */
    override fun collectRequisites(): BlockResult.RequisiteValues =
        BlockResult.RequisiteValues(
            RussiaRequisites.passportNumber to binding.passportNumberField.value,
            RussiaRequisites.passportIssuer to binding.passportIssuerField.value,
            RussiaRequisites.passportIssueDate to (binding.passportIssueDate.value?.let { DateFormatter.format(it) } ?: ""),
            PersonalRequisites.dateOfBirth to (binding.birthDate.value?.let { DateFormatter.format(it) } ?: ""),
            RussiaRequisites.passportRegistration to binding.passportRegistrationField.value,
            RussiaRequisites.passportPostalCode to binding.passportPostalIndexField.value,
        )
}
