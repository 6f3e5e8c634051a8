/*
 * Shows the government subsidies step of self-employed registration as a list whose checkbox
 * changes go to the presenter, and the presenter drives the screen back through the view methods
 * below. The loading, list and error states each set the visibility of the placeholder, list,
 * error and loading views. The two Boolean flags are passed in through arguments by newInstance
 * and read lazily. The adapter exists only between onViewCreated and onDestroyView, so
 * setSubsidies must be called only while the view exists.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.subsidies

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources.DrawableRes
import app.resources.ResourceIds
import app.ui.binding.GovernmentSubsidiesFragmentBinding
import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationStepFragment
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.alerts.AlertDialogAppearance
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.viewBinding

class GovernmentSubsidiesFragment :
        SelfEmployedRegistrationStepFragment<GovernmentSubsidiesPresenter>(), GovernmentSubsidiesView {

    override val presenter: GovernmentSubsidiesPresenter by moxyPresenter { presenterProvider.get() }
    private val binding by viewBinding(GovernmentSubsidiesFragmentBinding::inflate)
    private var adapter: SubsidiesAdapter? = null

    /**
     * Read on first access, and requireArguments throws if the fragment has no arguments; a
     * missing key reads as false.
     */
    val shouldShowRegistrationSteps: Boolean by lazy {
        requireArguments().getBoolean(ARG_SHOW_REGISTRATION_STEPS)
    }
    val shouldDisplaySubsidiesWarning: Boolean by lazy {
        requireArguments().getBoolean(ARG_DISPLAY_SUBSIDIES_WARNING)
    }

    override val step: SelfEmployedRegistrationStep = SelfEmployedRegistrationStep.GOVERNMENT_SUBSIDIES

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Highlights this step in the registration top bar.
        binding.registrationTopBar.activeStep = step
        // The first callback reports one subsidy's id and its new checked state, and the second
        // reports the separate "no subsidies" option.
        adapter = SubsidiesAdapter(
                { subsidyId, isChecked -> presenter.onSubsidyCheckedChanged(subsidyId, isChecked) },
                { isChecked -> presenter.setNoSubsidiesChecked(isChecked) }
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // With no item animator, list updates from setItems are drawn at once, with no change
        // animation.
        binding.recyclerView.itemAnimator = null
        val itemDecoration = NoLastItemOffsetDecoration(requireContext()).also {
            // The !! throws if the divider drawable cannot be loaded.
            it.setDrawable(ContextCompat.getDrawable(requireContext(), DrawableRes.divider)!!)
        }
        binding.recyclerView.addItemDecoration(itemDecoration)
        binding.nextStepButton.setOnClickListener { presenter.onNextStepClicked() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the adapter along with the view, so a setSubsidies call before the next
        // onViewCreated would throw at its !!.
        adapter = null
    }

    /**
     * Only the danger-styled refuse button carries an action, which calls confirmSubsidies; the
     * cancel button has no action attached.
     */
    override fun showSubsidiesDangerWarning(message: String) {
        showAlertDialog(
                title = getString(ResourceIds.title_subsidies_danger),
                message = message,
                positiveButton = AlertButton(
                        getString(ResourceIds.btn_refuse_subsidies),
                        AlertButton.Style.Danger
                ) {
                    presenter.confirmSubsidies()
                },
                negativeButton = AlertButton(getString(ResourceIds.btn_cancel), AlertButton.Style.Secondary)
        )
    }

    override fun showMustSelectSubsidiesError(message: String) {
        showAlertDialog(appearance = AlertDialogAppearance.Warning, message = message)
    }

    /**
     * Unlike the other states, this one shows both the placeholder and the list.
     */
    override fun setSubsidies(items: List<AdapterItem>) {
        binding.placeholder.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.VISIBLE
        binding.errorState.visibility = View.GONE
        binding.loadingView.visibility = View.GONE
        adapter!!.setItems(items)
    }

    override fun clearSubsidies() {
        binding.placeholder.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.errorState.visibility = View.GONE
        binding.loadingView.visibility = View.VISIBLE
    }

    override fun showError(error: Throwable) {
        binding.placeholder.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.errorState.visibility = View.VISIBLE
        binding.loadingView.visibility = View.GONE
        binding.errorState.handleError(error)
        // The retry action asks the presenter to load the list again.
        binding.errorState.setOnRetryAction { presenter.reloadSubsidies() }
    }

    override fun showNextStepError(error: String) {
        showAlertDialog(appearance = AlertDialogAppearance.Error, message = error)
    }

    override fun showNextStepProgress() {
        binding.progressBar.visibility = View.VISIBLE
        // INVISIBLE keeps the button's space in the layout, while the progress bar shows in its
        // place.
        binding.nextStepButton.visibility = View.INVISIBLE
    }

    override fun hideNextStepProgress() {
        binding.progressBar.visibility = View.GONE
        binding.nextStepButton.visibility = View.VISIBLE
    }

    override fun hideRegistrationSteps() {
        binding.registrationTopBar.visibility = View.GONE
    }

    // Divider that leaves no offset after the last item
    private class NoLastItemOffsetDecoration(context: Context) :
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
        /**
         * For example, with 5 items, the view at position 4 gets an empty rect and positions 0 to
         * 3 get the normal divider offset.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val itemCount = state.getItemCount()
            if (position == itemCount - 1) {
                outRect.setEmpty()
            } else {
                super.getItemOffsets(outRect, view, parent, state)
            }
        }
    }

    companion object {
        private const val ARG_SHOW_REGISTRATION_STEPS = "show_registration_steps"
        private const val ARG_DISPLAY_SUBSIDIES_WARNING = "display_subsidies_warning"

        /**
         * Storing the flags in arguments lets them be read again when the system recreates the
         * fragment.
         */
        fun newInstance(showRegistrationSteps: Boolean, displaySubsidiesWarning: Boolean): GovernmentSubsidiesFragment =
                GovernmentSubsidiesFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean(ARG_SHOW_REGISTRATION_STEPS, showRegistrationSteps)
                        putBoolean(ARG_DISPLAY_SUBSIDIES_WARNING, displaySubsidiesWarning)
                    }
                }
    }
}
