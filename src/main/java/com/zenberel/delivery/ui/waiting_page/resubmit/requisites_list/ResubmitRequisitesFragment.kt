/*
 * Shows what ResubmitRequisitesPresenter sends through ResubmitRequisitesView: loading, errors,
 * the requisite list and the submit button state. showRequisites builds the content in two steps.
 * First, child fragments for boolean and file requisites are added in one transaction. Then
 * SelectField rows for photo and file requisites are added, each with its own subscription to the
 * presenter's requisite states. The last list, the rows and their subscriptions are reset
 * together, both when the list changes and in onDestroyView. When the submit succeeds, this screen
 * is replaced by the waiting-for-approval screen in the same router.
 */
package com.zenberel.delivery.ui.waiting_page.resubmit.requisites_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.zenberel.delivery.model.user.requisites.structure.BooleanRequisite
import com.zenberel.delivery.model.user.requisites.structure.FileRequisite
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite
import com.zenberel.delivery.model.user.requisites.structure.Requisite
import com.zenberel.delivery.model.waiting_page.local.WaitingPageState
import com.zenberel.delivery.ui.waiting_page.resubmit.rejection_reasons.view.RejectionReasonsFragment
import com.zenberel.delivery.ui.waiting_page.resubmit.requisites_list.blocks.WaitingPageBooleanRequisiteFragment
import com.zenberel.delivery.ui.waiting_page.resubmit.requisites_list.blocks.WaitingPageFileRequisiteFragment
import com.zenberel.delivery.ui.waiting_page.root.WaitingPageRootFragment
import com.zenberel.delivery.ui.waiting_page.waiting.WaitingForApprovalFragment
import databinding.ResubmitRequisitesFragmentBinding
import io.reactivex.disposables.CompositeDisposable
import moxy.ktx.moxyPresenter
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.ui.base.router
import ru.mibetec.base.ui.views.SelectField
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding
import schedulers.AppSchedulers

/**
 * Screen for the RESUBMIT state of the waiting page: one block for each requisite that the courier
 * has to send again, and the button that sends them. The blocks find the presenter as their view
 * model; a photo, which has no block, and a file are each a row that opens its rejection reasons,
 * where the new photo is taken or the new file picked, and that shows when it is there.
 */
class ResubmitRequisitesFragment :
    WaitingPageRootFragment<ResubmitRequisitesPresenter>(WaitingPageState.RESUBMIT),
    ResubmitRequisitesView {

    override val presenter: ResubmitRequisitesPresenter by moxyPresenter { presenterProvider.get() }

    /** Handed on to the file blocks, which no injector knows. */
    lateinit var strings: StringResources

    private val binding by viewBinding(ResubmitRequisitesFragmentBinding::inflate)

    /**
     * The list last built into blocks and rows. It is compared with == so that an equal list sent
     * again does not rebuild anything.
     */
    private var shownRequisites: List<*>? = null

    /**
     * Only the rows added by this fragment, so removing them leaves the fragment views in the
     * container to the transaction.
     */
    private val reasonRows = mutableListOf<View>()

    /**
     * Holds one subscription per row; it is cleared together with the rows, so no removed row
     * keeps receiving status updates.
     */
    private val rowDisposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.submitButton.setOnClickListener { presenter.onSubmitButtonClicked() }
    }

    /** A new view gets its blocks and rows again. */
    override fun onDestroyView() {
        // Without this reset, the equality check would skip building on the new view and leave it
        // empty.
        shownRequisites = null
        reasonRows.clear()
        rowDisposables.clear()
        super.onDestroyView()
    }

    override fun setRequisitesLoading(loading: Boolean) {
        binding.progress.setVisible(loading)
    }

    override fun setContentEnabled(enabled: Boolean) {
        binding.requisitesContainer.isEnabled = enabled
    }

    override fun showLoadError(error: CharSequence) {
        binding.errorText.text = error
    }

    /** The blocks are made again only when the list of requisites changes. */
    override fun showRequisites(requisites: List<*>) {
        // Checked before the equality test, so the error text shows or hides even when the blocks
        // are left as they are.
        binding.errorText.setVisible(requisites.isEmpty())
        if (requisites == shownRequisites) return
        shownRequisites = requisites
        val transaction = childFragmentManager.beginTransaction()
        // Every existing child fragment is removed in the same transaction that adds the new
        // blocks, so the swap is committed at once.
        childFragmentManager.fragments.forEach { transaction.remove(it) }
        reasonRows.forEach { binding.requisitesContainer.removeView(it) }
        reasonRows.clear()
        rowDisposables.clear()
        // A BooleanRequisite gets a boolean block and a FileRequisite gets a file block; any other
        // entry, a PhotoRequisite included, gets no block. The file block needs strings to be set
        // on this fragment by now, or reading it throws.
        requisites.forEach { requisite ->
            val block = when (requisite) {
                is BooleanRequisite -> WaitingPageBooleanRequisiteFragment().apply { setRequisite(requisite) }
                is FileRequisite -> WaitingPageFileRequisiteFragment().apply {
                    setRequisite(requisite)
                    strings = this@ResubmitRequisitesFragment.strings
                }
                else -> null
            }
            block?.let { transaction.add(binding.requisitesContainer.id, it) }
        }
        // commitNow runs the transaction at once, so the blocks exist before the rows are added.
        // AllowingStateLoss lets it run even after the state has been saved, but the change is
        // then not part of that saved state.
        transaction.commitNowAllowingStateLoss()
        // Rows are made for entries that are a Requisite and also a photo or file requisite, so a
        // file requisite can have both a block and a row.
        requisites.filterIsInstance<Requisite>().filter { it is PhotoRequisite || it is FileRequisite }.forEach { requisite ->
            val row = SelectField(requireContext()).apply {
                title = getString(requisite.title)
                setOnClickListener {
                    // Only the key is passed to the reasons screen, which reads it back through
                    // requisiteKey().
                    router.navigateTo(FragmentScreen("reasons") { RejectionReasonsFragment.newInstance(requisite.key) })
                }
            }
            rowDisposables.add(
                presenter.observeRequisiteStates().observeOn(AppSchedulers.mainThread()).subscribe { states ->
                    row.status = if (states.any { it.requisite.key == requisite.key && it.isSatisfied() }) {
                        SelectField.Status.UPLOADED
                    } else {
                        SelectField.Status.NOT_UPLOADED
                    }
                }
            )
            reasonRows += row
            binding.requisitesContainer.addView(row)
        }
    }

    override fun showSubmitError(rawMessage: String) {
        showAlertDialog(message = rawMessage)
    }

    /** The requisites are sent: the courier waits for approval again. */
    override fun showSubmitSuccess() {
        // The current screen is replaced instead of a new one being pushed, so back does not lead
        // to the requisites that were just sent.
        router.replaceScreen(FragmentScreen("waiting") { WaitingForApprovalFragment.newInstance() })
    }

    override fun setSubmitButtonState(state: ResubmitRequisitesView.SubmitButtonState) {
        // ENABLED enables the button, and PROGRESS shows the spinner while the button stays
        // disabled. Any other value leaves the button disabled with no spinner.
        binding.submitButton.isEnabled = state == ResubmitRequisitesView.SubmitButtonState.ENABLED
        binding.submitProgress.setVisible(state == ResubmitRequisitesView.SubmitButtonState.PROGRESS)
    }

    companion object {
        fun newInstance(): ResubmitRequisitesFragment = ResubmitRequisitesFragment()
    }
}
