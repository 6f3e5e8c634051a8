/*
 * Builds one step of the registration form. onViewCreated lays out each block of the injected
 * step: headers and text fields become views, and every other field becomes a child fragment in
 * its own container. It records each block's view so showEnabledBlocks can show or hide it
 * whenever the form reports a condition change. V1 field fragments receive the container id, step
 * and field as arguments, while V2 composite blocks receive the step and block indices. The action
 * button goes through the presenter, and onNextStepClicked and onBackPressed reach the form screen
 * or the V2 flow that holds this page.
 */
package com.zenberel.delivery.ui.authorization.registration

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.ui.binding.RegistrationStepFragmentBinding
import com.zenberel.delivery.model.registration.form.items.decor.HeaderDecor
import com.zenberel.delivery.model.registration.form.items.fields.BankAccountField
import com.zenberel.delivery.model.registration.form.items.fields.BankIdField
import com.zenberel.delivery.model.registration.form.items.fields.BirthDateField
import com.zenberel.delivery.model.registration.form.items.fields.CitizenshipField
import com.zenberel.delivery.model.registration.form.items.fields.GstComplianceField
import com.zenberel.delivery.model.registration.form.items.fields.HasBicycleField
import com.zenberel.delivery.model.registration.form.items.fields.PreferredEmploymentTypeField
import com.zenberel.delivery.model.registration.form.items.fields.PromoCodeField
import com.zenberel.delivery.model.registration.form.items.fields.RegionField
import com.zenberel.delivery.model.registration.form.items.fields.TransportTypeField
import com.zenberel.delivery.model.registration.form.items.fields.TurkishWorkingTypeField
import com.zenberel.delivery.model.registration.form.structure.CheckboxField
import com.zenberel.delivery.model.registration.form.structure.FileUploadField
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.model.registration.form.structure.RegistrationFormItem
import com.zenberel.delivery.model.registration.form.structure.RegistrationFormStep
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import com.zenberel.delivery.model.registration.form.structure.RegistrationTextField
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationBankAccountFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationBankIdFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationBicycleFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationBirthdayFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationCheckboxFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationCitizenshipFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationEmploymentTypeFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationFileFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationGstComplianceFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationHeaderItemView
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationImageFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationPromoCodeFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationRegionFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationTextFieldView
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationTransportTypeFieldFragment
import com.zenberel.delivery.ui.authorization.registration.blocks.RegistrationTurkishWorkingTypeFragment
import flow.FlowPresenterContract
import com.zenberel.delivery.ui.authorization.registration_v2.RegistrationV2FlowFragment
import com.zenberel.delivery.model.registration.form.items.fields.BankAccountTypeField
import com.zenberel.delivery.model.registration.form.items.fields.HomeAddressField
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.RegistrationV2CompositeBlockFragment
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.RegistrationV2CompositeBlockFragment.Companion.ARG_BLOCK_ID
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.RegistrationV2CompositeBlockFragment.Companion.ARG_STEP_ID
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.bank_account.RegistrationV2BankAccountFieldFragment
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.bank_account_type.BankAccountTypeFieldFragment
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.province_and_city.RegistrationV2ProvinceAndCityFieldFragment
import androidx.core.os.bundleOf
import javax.inject.Inject
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.base.findCoordinator
import ru.mibetec.base.utils.arg
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding

/**
 * One page of the registration form: the blocks of its step, one under another, and the button
 * that moves on. A field is shown by its own fragment, which finds the form and the step here.
 */
class RegistrationStepFragment : BaseMoxyFragment<RegistrationStepPresenter>(), RegistrationStepView {

    /**
     * Both factories store the step index. Only the second stores a version, so pages built by the
     * first read as V1 through formVersion's default.
     */
    companion object {
        private const val ARG_STEP_INDEX = "args.step_index"
        private const val ARG_FORM_VERSION = "args.form_version"

        fun newInstance(step: RegistrationFormStep): RegistrationStepFragment {
            return RegistrationStepFragment().arg(ARG_STEP_INDEX, step.index)
        }

        /** A step of the step-by-step (V2) form, shown on its own in the registration flow. */
        fun newInstance(stepIndex: Int, version: RegistrationForm.Version): RegistrationStepFragment =
            RegistrationStepFragment().arg(ARG_STEP_INDEX, stepIndex).arg(ARG_FORM_VERSION, version)
    }

    /**
     * form and step are lateinit; reading them before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var form: RegistrationForm

    @Inject
    lateinit var step: RegistrationFormStep

    /**
     * requireArguments throws if the fragment has no arguments. If the index key is missing,
     * getInt returns 0.
     */
    val stepIndex: Int
        get() = requireArguments().getInt(ARG_STEP_INDEX)

    /** The form this page belongs to: V1 unless the registration flow opened it for V2. */
    val formVersion: RegistrationForm.Version
        get() = requireArguments().getSerializable(ARG_FORM_VERSION) as? RegistrationForm.Version
            ?: RegistrationForm.Version.V1

    val registrationForm: RegistrationForm
        get() = form

    val registrationStep: RegistrationFormStep
        get() = step

    /**
     * moxyPresenter keeps the presenter across configuration changes, so presenterProvider is
     * asked only when no presenter exists yet.
     */
    override val presenter: RegistrationStepPresenter by moxyPresenter { presenterProvider.get() }

    private val binding by viewBinding(RegistrationStepFragmentBinding::inflate)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionButton.setOnClickListener { presenter.onContinueClicked() }
        // blockViews lives as long as the fragment, but the view can be built again. Clearing both
        // the layout and the map prevents a recreated view from holding stale views or entries
        // twice.
        binding.fieldsContainer.removeAllViews()
        blockViews.clear()
        // Fragments are added only on the first creation. After a restore, the fragment manager
        // brings back the old ones, and the containers made again here carry the same ids for them
        // to attach to.
        step.blocks.forEachIndexed { index, item -> addBlock(index, item, savedInstanceState == null) }
        // Applies visibility right away rather than waiting for a condition to change.
        showEnabledBlocks()
        // The listener is the same lambda instance held in a field, so removeConditionListener in
        // onDestroyView can find it; a newly written lambda there would not be equal to it.
        form.addConditionListener(showEnabledBlocks)
    }

    override fun onDestroyView() {
        // Unregistering here stops the form from calling into views that no longer exist and from
        // keeping this fragment's old views reachable through the listener.
        form.removeConditionListener(showEnabledBlocks)
        super.onDestroyView()
    }

    /** The view of each block, to hide the blocks that are off (see [RegistrationFormItem.isEnabled]). */
    private val blockViews = HashMap<RegistrationFormItem, View>()

    /**
     * Applies item.isVisible to each recorded view. A field skipped for having no fragment is not
     * in the map, so nothing here touches it.
     */
    private val showEnabledBlocks: () -> Unit = {
        blockViews.forEach { (item, view) -> view.setVisible(item.isVisible) }
    }

    /**
     * Decorations and text fields are views; every other field gets its fragment in a container of
     * its own (in the step-by-step form, its own blocks for bank account, account type and
     * address). Restored fragments find their containers again by the same ids.
     */
    private fun addBlock(index: Int, item: RegistrationFormItem, addFragments: Boolean) {
        val context = requireContext()
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Branches are tried in order, so an item that matches an earlier branch never reaches a
        // later one. An item that matches none of them adds nothing.
        when (item) {
            is HeaderDecor -> binding.fieldsContainer.addView(
                RegistrationHeaderItemView(context).apply { this.item = item }.also { blockViews[item] = it },
                params
            )
            is RegistrationTextField -> binding.fieldsContainer.addView(
                RegistrationTextFieldView(context).apply { this.item = item }.also { blockViews[item] = it },
                params
            )
            is RegistrationField -> {
                // A field with no fragment type returns before a container exists, so it takes no
                // space, no id and no map entry. Later blocks keep their own indices because the
                // index comes from the step's list.
                val fragment = createFieldFragment(item) ?: return
                // The id depends only on the step and the block position; for example, stepIndex 2
                // and index 3 give 0x00A00203.
                val container = FrameLayout(context).apply { id = containerId(index) }
                blockViews[item] = container
                binding.fieldsContainer.addView(container, params)
                // On a restore the container is still made and recorded, and only the fragment
                // just created by createFieldFragment goes unused.
                if (addFragments) {
                    // V2 composite blocks find their step and block by these indices; every other
                    // field fragment gets the container id, the step and the item.
                    fragment.arguments = if (fragment is RegistrationV2CompositeBlockFragment<*>) {
                        bundleOf(ARG_STEP_ID to stepIndex, ARG_BLOCK_ID to index)
                    } else {
                        RegistrationFieldFragment.createArguments(container.id, step, item)
                    }
                    // commitNow runs the transaction at once instead of queuing it, so each field
                    // fragment exists by the time onViewCreated returns.
                    childFragmentManager.beginTransaction()
                        .add(container.id, fragment)
                        .commitNow()
                }
            }
        }
    }

    /** Fixed per step and block, since the pager keeps several steps in one view tree. */
    private fun containerId(index: Int): Int = 0x00A00000 + stepIndex * 0x100 + index

    /**
     * Only BankAccountField depends on the version: V1 pages get the V1 fragment and other
     * versions the V2 one. BankAccountTypeField and HomeAddressField always get V2 fragments. An
     * unlisted field gives null, which makes addBlock skip it, and a field matching several types
     * gets the first branch.
     */
    private fun createFieldFragment(field: RegistrationField): Fragment? = when (field) {
        is BankAccountField ->
            if (formVersion == RegistrationForm.Version.V1) RegistrationBankAccountFieldFragment()
            else RegistrationV2BankAccountFieldFragment()
        is BankAccountTypeField -> BankAccountTypeFieldFragment()
        is HomeAddressField -> RegistrationV2ProvinceAndCityFieldFragment()
        is HasBicycleField -> RegistrationBicycleFieldFragment()
        is BirthDateField -> RegistrationBirthdayFieldFragment()
        is GstComplianceField -> RegistrationGstComplianceFragment()
        is CheckboxField -> RegistrationCheckboxFieldFragment()
        is CitizenshipField -> RegistrationCitizenshipFieldFragment()
        is PreferredEmploymentTypeField -> RegistrationEmploymentTypeFieldFragment()
        is FileUploadField -> RegistrationFileFieldFragment()
        is RegistrationSingleImageField -> RegistrationImageFieldFragment()
        is PromoCodeField -> RegistrationPromoCodeFieldFragment()
        is RegionField -> RegistrationRegionFieldFragment()
        is TransportTypeField -> RegistrationTransportTypeFieldFragment()
        is TurkishWorkingTypeField -> RegistrationTurkishWorkingTypeFragment()
        is BankIdField -> RegistrationBankIdFieldFragment()
        else -> null
    }

    override fun hideActionButton() {
        binding.actionButton.setVisible(false)
    }

    override fun showActionButton() {
        binding.actionButton.setVisible(true)
    }

    override fun setActionButtonTitle(title: String) {
        binding.actionButton.text = title
    }

    /**
     * The rules string is parsed as a URI and opened with ACTION_VIEW. If no installed activity
     * handles it, startActivity throws ActivityNotFoundException.
     */
    override fun openRulesScreen(rules: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(rules)))
    }

    /**
     * The form screen or the flow that holds this page validates the step and moves on; the
     * confirmation page opened over the flow (beside it, or beside the screen that holds it) goes
     * to that flow.
     */
    override fun onNextStepClicked() {
        (parentFragment as? RegistrationFormFragment)?.presenter?.onNextPressed()
            ?: (parentFragment.findCoordinator<FlowPresenterContract>()
                ?: parentFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
                    .lastOrNull { it is RegistrationV2FlowFragment }.findCoordinator<FlowPresenterContract>())
                ?.onNextStep(stepIndex)
    }

    /** In the V2 flow back goes to the previous step, as the flow decides. */
    override fun onBackPressed(): Boolean {
        // On a V1 page, back is left to the host by returning false.
        if (formVersion == RegistrationForm.Version.V1) return false
        // If no FlowPresenterContract is found above this page, false hands back to the host. The
        // elvis triggers only when the lookup is null, because onPreviousStep's Unit result is
        // never null.
        parentFragment.findCoordinator<FlowPresenterContract>()?.onPreviousStep(stepIndex) ?: return false
        return true
    }
}
