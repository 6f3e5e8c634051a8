package com.zenberel.delivery.model.registration.form.structure

import abtesting.AbTestingProvider
import com.zenberel.delivery.model.registration.form.items.fields.Citizenship
import com.zenberel.delivery.model.registration.form.items.fields.CitizenshipField
import ru.mibetec.base.model.country.Country
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.shared.registration.VerificationSpec

/**
 * A registration form: its steps, the step the courier is on, the verified phone, and the
 * conditions (keys set true or false) that show or hide items and steps tagged with them.
 */
class RegistrationForm private constructor(
    private val stepItems: List<List<RegistrationFormItem>>,
    private val stepTitles: List<String>,
    private val stepKeys: List<String?>,
    private val stepIds: List<Int>
) {

    enum class Version {
        /** All fields on a few long pages. */
        V1,

        /** One short step per group of fields. */
        V2
    }

    var phone: String? = null
    var code: String? = null
    var verificationId: String? = null
    var verificationSpec: VerificationSpec? = null

    private val conditions = HashMap<String, Boolean>()

    /** Told after the conditions changed which items and steps are on. */
    private val conditionListeners = ArrayList<() -> Unit>()

    fun addConditionListener(listener: () -> Unit) {
        conditionListeners += listener
    }

    fun removeConditionListener(listener: () -> Unit) {
        conditionListeners -= listener
    }

    /**
     * Every step, including those switched off by a condition; a step's stepId is the string
     * resource of its title (0 for an untitled one).
     */
    val allSteps: List<RegistrationFormStep> = stepItems.mapIndexed { position, items ->
        RegistrationFormStep(position, stepIds[position], stepTitles[position], items.toMutableList())
    }

    /**
     * The steps that are on, in order; a step's index is its place here.
     */
    var steps: List<RegistrationFormStep> = allSteps
        private set

    var currentStep: RegistrationFormStep = allSteps.first()

    val stepCount: Int get() = steps.size

    init {
        relink()
    }

    fun getStep(index: Int): RegistrationFormStep? = steps.firstOrNull { it.index == index }

    operator fun get(index: Int): RegistrationFormStep? = getStep(index)

    /** The step that is on at [index], as the step screens are told it. */
    fun findStep(index: Int): RegistrationFormStep? = getStep(index)

    fun moveTo(step: RegistrationFormStep) {
        currentStep = step
    }

    fun <T> findField(fieldClass: Class<T>): T? =
        allSteps.asSequence().mapNotNull { it.findField(fieldClass) }.firstOrNull()?.let(fieldClass::cast)

    /**
     * Sets a condition; items and steps tagged with [key] show only while it is true.
     */
    fun setCondition(key: String, value: Boolean) {
        conditions[key] = value
        relink()
    }

    fun putParam(key: String, value: Boolean) = setCondition(key, value)

    /**
     * Applies the conditions again after the form was filled from storage or rebuilt for
     * [country] with the current A/B and server configuration: a form with a citizenship field
     * shows the passport and bank blocks of the citizenship chosen (none before a choice).
     */
    fun applyParams(country: Country, abTestingProvider: AbTestingProvider, appConfigProvider: AppConfigProvider) {
        findField(CitizenshipField::class.java)?.let { field ->
            conditions["citizenship_everyone"] = field.citizenship != null
            conditions["citizenship_domestic"] = field.citizenship == Citizenship.DOMESTIC
            conditions["citizenship_domestic_bank_details"] = field.citizenship == Citizenship.DOMESTIC
            conditions["citizenship_foreign"] = field.citizenship == Citizenship.FOREIGN
        }
        relink()
    }

    private fun isOn(key: String?): Boolean = key == null || conditions[key] == true

    private fun relink() {
        allSteps.forEachIndexed { position, step ->
            step.isEnabled = isOn(stepKeys[position])
            step.blocks.forEach { item -> item.isEnabled = isOn(item.visibilityKey) }
        }
        steps = allSteps.filter { it.isEnabled }
        steps.forEachIndexed { index, step ->
            step.index = index
            step.previous = steps.getOrNull(index - 1)
            step.next = steps.getOrNull(index + 1)
        }
        if (!currentStep.isEnabled) {
            val position = allSteps.indexOf(currentStep)
            currentStep = steps.lastOrNull { allSteps.indexOf(it) < position } ?: steps.firstOrNull() ?: currentStep
        }
        conditionListeners.toList().forEach { it() }
    }

    companion object {
        /**
         * A form whose steps are the given lists of items, untitled.
         */
        @JvmStatic
        fun fromLists(vararg steps: List<RegistrationFormItem>): RegistrationForm =
            RegistrationForm(steps.toList(), steps.map { "" }, steps.map { null }, steps.map { 0 })

        /**
         * A form with one step per group, titled by the group and switched by its key.
         */
        @JvmStatic
        fun fromGroups(vararg groups: RegistrationFormGroup): RegistrationForm =
            RegistrationForm(groups.map { it.items }, groups.map { it.title }, groups.map { it.visibilityKey }, groups.map { it.titleRes })
    }
}
