/*
 * Drives one registration step screen. It sets the action button title, shows or hides that
 * button, and toggles named form conditions that decide which citizenship, passport and Turkish
 * tax items appear. Listeners are attached to the rules, citizenship, working-type and birth-date
 * fields, and each change reruns the matching refresh and then the submit-state check. Citizenship
 * conditions come from app config, the courier's age and the chosen citizenship. The birth date is
 * looked up on the whole form, not just this step. Listeners are added in init and
 * onFirstViewAttach and removed in onCleared, so the same lambda instances must be kept for
 * removal.
 */
package com.zenberel.delivery.ui.authorization.registration

import com.zenberel.delivery.model.registration.form.items.fields.BirthDateField
import com.zenberel.delivery.model.registration.form.items.fields.Citizenship
import com.zenberel.delivery.model.registration.form.items.fields.CitizenshipField
import com.zenberel.delivery.model.registration.form.items.fields.PassportPhoto2Field
import com.zenberel.delivery.model.registration.form.items.fields.RulesField
import com.zenberel.delivery.model.registration.form.items.fields.TurkishWorkingType
import com.zenberel.delivery.model.registration.form.items.fields.TurkishWorkingTypeField
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.model.registration.form.structure.RegistrationFormStep
import com.zenberel.delivery.R
import org.joda.time.LocalDate
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.RegistrationFormOpenedEvent
import ru.mibetec.model.appconfig.AppConfigProvider
import abtesting.AbTestingProvider

class RegistrationStepPresenter(
        private val registrationForm: RegistrationForm,
        private val registrationStep: RegistrationFormStep,
        private val abTestingProvider: AbTestingProvider,
        private val appConfigProvider: AppConfigProvider,
        private val strings: StringResources
) : BaseMoxyPresenter<RegistrationStepView>() {
    /**
     * Null when this step has no citizenship field, and then all citizenship handling below is
     * skipped.
     */
    private val citizenshipField = registrationStep.findField(CitizenshipField::class.java)
    private val turkishWorkingTypeField = registrationStep.findField(TurkishWorkingTypeField::class.java)
    /**
     * Set only once a citizenship field is present, from the whole form rather than this step. It
     * stays null otherwise, which makes the age check fall back to its default.
     */
    private var ageField: BirthDateField? = null

    /**
     * Listeners are held in fields so that the identical instances can later be passed to
     * removeListener.
     */
    private val onRulesFieldChanged: (Boolean) -> Unit = {
        refreshSubmitState()
    }

    private val onCitizenshipChanged: (Citizenship?) -> Unit = {
        refreshCitizenship()
        refreshSubmitState()
    }

    private val onTurkishWorkingTypeChanged: (TurkishWorkingType?) -> Unit = {
        refreshTurkishTaxPlate()
        refreshSubmitState()
    }

    private val onBirthdayChanged: (LocalDate?) -> Unit = {
        refreshCitizenship()
        refreshSubmitState()
    }

    init {
        // Registered at construction, before any view is attached, unlike the other listeners,
        // which wait for onFirstViewAttach.
        registrationStep.findField(RulesField::class.java)?.addListener(onRulesFieldChanged)
    }

    fun getRegistrationStep() = registrationStep

    fun onContinueClicked() {
        viewState.onNextStepClicked()
    }

    fun showAppConfigInfo() {
        viewState.openRulesScreen(appConfigProvider.config.rulesUrl)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The last step submits the form, so its button reads as send rather than next.
        if (registrationStep.isLast) {
            viewState.setActionButtonTitle(strings.getString(R.string.registration_action_send_form))
        } else {
            viewState.setActionButtonTitle(strings.getString(R.string.registration_action_next))
        }

        refreshSubmitState()

        citizenshipField?.addListener(onCitizenshipChanged)
        turkishWorkingTypeField?.addListener(onTurkishWorkingTypeChanged)
        // The birth-date listener and the first citizenship refresh are only needed when this step
        // offers a citizenship choice.
        if (citizenshipField != null) {
            ageField = registrationForm.findField(BirthDateField::class.java)
            ageField?.addListener(onBirthdayChanged)
            refreshCitizenship()
        }

        if (turkishWorkingTypeField != null) {
            refreshTurkishTaxPlate()
        }

        // Reports the step's index to analytics each time a view is first attached.
        Analytics.track(RegistrationFormOpenedEvent(registrationStep.index))
    }

    private fun refreshSubmitState() {
        if (isStepValid()) {
            viewState.showActionButton()
        } else {
            viewState.hideActionButton()
        }
    }

    /**
     * Обновить настройки селекторов для гражданства и паспорта согласно настройкам и гражданству курьера
     */
    private fun refreshCitizenship() {
        // True when citizenship selection is disabled in app config or the courier is under 18.
        val forceForeign = isCitizenshipForced()
        if (forceForeign) {
            // для тех, кому меньше 18, жестко выставляем гражданство
            registrationForm.setCondition("citizenship", false)
            // "citizenship_everyone" and "citizenship_foreign" are on, domestic items stay off.
            // The passport number field is left as it was.
            registrationForm.setCondition("citizenship_everyone", true)
            registrationForm.setCondition("citizenship_domestic", false)
            registrationForm.setCondition("citizenship_foreign", true)
        } else {
            // The citizenship selector itself is shown, and the dependent groups follow the chosen
            // value.
            registrationForm.setCondition("citizenship", true)
            // With no choice yet, all three groups are hidden. DOMESTIC shows the everyone and
            // domestic groups, and FOREIGN shows the everyone and foreign groups.
            when (citizenshipField?.citizenship) {
                null -> {
                    registrationForm.setCondition("citizenship_everyone", false)
                    registrationForm.setCondition("citizenship_domestic", false)
                    registrationForm.setCondition("citizenship_foreign", false)
                }
                Citizenship.DOMESTIC -> {
                    registrationForm.setCondition("citizenship_everyone", true)
                    registrationForm.setCondition("citizenship_domestic", true)
                    registrationForm.setCondition("citizenship_foreign", false)
                }
                Citizenship.FOREIGN -> {
                    registrationForm.setCondition("citizenship_everyone", true)
                    registrationForm.setCondition("citizenship_domestic", false)
                    registrationForm.setCondition("citizenship_foreign", true)
                }
            }

            // номер паспорта доступен только для внутреннего гражданства
            registrationForm
                .findField(PassportPhoto2Field::class.java)
                ?.enablePassportNumberField(citizenshipField?.citizenship == Citizenship.DOMESTIC)
        }
    }

    /**
     * The tax plate record item is shown only for SELF_EMPLOYED; any other type, or no selection,
     * hides it.
     */
    private fun refreshTurkishTaxPlate() {
        val selected = turkishWorkingTypeField?.type
        registrationForm.setCondition("turkish_tax_plate_record", selected == TurkishWorkingType.SELF_EMPLOYED)
    }

    private fun isStepValid(): Boolean {
        return true
    }

    private fun isCitizenshipForced(): Boolean {
        // When no birth-date field was found, the age counts as 25, so it never forces on its own.
        // An age of 17 forces the choice, while 18 does not.
        val isUnder18 = (ageField?.age ?: 25) < 18
        return !appConfigProvider.config.isCitizenshipSelectionEnabled || isUnder18
    }

    /**
     * Removes every listener this presenter added, so field changes no longer call into a cleared
     * presenter. The rules field is looked up again because it was never stored.
     */
    override fun onCleared() {
        citizenshipField?.removeListener(onCitizenshipChanged)
        turkishWorkingTypeField?.removeListener(onTurkishWorkingTypeChanged)
        ageField?.removeListener(onBirthdayChanged)
        registrationStep.findField(RulesField::class.java)?.removeListener(onRulesFieldChanged)
    }
}
