/*
 * Android screen for choosing how an order is returned: a taking amount, an address, a time and a
 * photo, with every user action forwarded to a Moxy presenter that drives the view back through
 * the ReturnOptionsView setters. The fragment is built by newInstance, which packs a Parcelable
 * Parameters into the arguments, and those are read back lazily on first use of parameters. The
 * presenter calls setCurrencySymbol to attach a currency watcher to the taking field, and each
 * edit flows back through onTakingChanged. The three error setters share one rule: null or blank
 * text removes the error, anything else shows it.
 */
package ru.mibetec.ui.return_options

import android.location.Location
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import java.io.File

import kotlinx.parcelize.Parcelize

import moxy.ktx.moxyPresenter

import currency.CurrencyTextWatcher

import errors.SubmitError

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.ui.alerts.AlertDialogAppearance
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.RoundedCornersTransformation
import ru.mibetec.base.utils.PicassoProvider
import ru.mibetec.base.utils.setTextOrHide
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.analytics.screens.ScreenNames
import ru.mibetec.model.fail_delivery.local.CheckinIssue
import ru.mibetec.ui.return_options.databinding.ReturnOptionsFragmentBinding

class ReturnOptionsFragment : BaseMoxyFragment<ReturnOptionsPresenter>(), ReturnOptionsView {
    private var takingTextWatcher: CurrencyTextWatcher? = null

    /**
     * The presenter comes from presenterProvider through the moxyPresenter delegate, and every
     * click listener below calls into it rather than changing views directly.
     */
    override val presenter: ReturnOptionsPresenter by moxyPresenter { presenterProvider.get() }

    /**
     * Reads the arguments on first access, so they must already be set, as newInstance does. The
     * !! throws if the bundle has no entry under ARG_PARAMETERS.
     */
    private val parametersDelegate = lazy {
        requireArguments().getParcelable<Parameters>(ARG_PARAMETERS)!!
    }
    val parameters: Parameters by parametersDelegate

    private val binding by viewBinding(ReturnOptionsFragmentBinding::inflate)

    /**
     * Parcelize generates the Parcelable code so the whole set can travel in one Bundle entry.
     * courierLocation may be null, matching the nullable location in newInstance.
     */
    @Parcelize
    data class Parameters(
        val orderId: String,
        val addressId: String,
        val checkinIssue: CheckinIssue,
        val courierLocation: Location?
    ) : Parcelable

    // BaseMoxyFragment
    override val screen: Screen?
        get() = ScreenNames.RETURN_OPTIONS

    // Lifecycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The returned view comes from the binding delegate built on
        // ReturnOptionsFragmentBinding::inflate, not from the inflater passed in.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            toolbar.setNavigationOnClickListener { presenter.onBackClicked() }
            // With focus disabled, the first tap on the field reaches the click listener instead
            // of opening the keyboard, so the presenter decides how address and time are chosen.
            addressEdit.isFocusable = false
            addressEdit.setOnClickListener { presenter.onAddressClicked() }
            timeEdit.isFocusable = false
            timeEdit.setOnClickListener { presenter.onTimeClicked() }
            uploadPhotoButton.setOnClickListener { presenter.onUploadPhotoClicked() }
            // The upload button and the reupload container both go to the same presenter callback.
            // Which one is visible is set through setUploadPhotoButtonVisibility and
            // setReuploadPhotoContainerVisibility.
            reuploadPhotoContainer.setOnClickListener { presenter.onUploadPhotoClicked() }
            clearAllButton.setOnClickListener { presenter.onClearAllClicked() }
            submitButton.setOnClickListener { presenter.onSubmitClicked() }
        }
    }

    /**
     * Returns true to consume the back press and leaves navigation to the presenter, the same path
     * as the toolbar arrow.
     */
    override fun onBackPressed(): Boolean {
        presenter.onBackClicked()
        return true
    }

    /**
     * The previous watcher is removed before a new one is added. Otherwise a second call would
     * leave two watchers, and each edit would reach onTakingChanged twice.
     */
    override fun setCurrencySymbol(currencyFormat: CurrencyFormatUtils) {
        takingTextWatcher?.let { binding.takingEdit.removeTextChangedListener(it) }
        takingTextWatcher = CurrencyTextWatcher(currencyFormat) { presenter.onTakingChanged(it) }
        binding.takingEdit.addTextChangedListener(takingTextWatcher)
    }

    // ReturnOptionsView
    override fun hideProgress() {
        binding.progress.isVisible = false
    }

    override fun showProgress() {
        binding.progress.isVisible = true
    }

    /**
     * isInvisible keeps the button's layout space while hidden, unlike isVisible, so the rest of
     * the layout does not shift.
     */
    override fun hideSubmitButton() {
        binding.submitButton.isInvisible = true
    }

    override fun showSubmitButton() {
        binding.submitButton.isInvisible = false
    }

    override fun setToolbarTitle(title: String) {
        binding.toolbar.title = title
    }

    override fun setTakingTitle(title: CharSequence) {
        binding.takingTitleView.text = title
    }

    override fun setAddressTitle(title: CharSequence) {
        binding.addressTitleView.text = title
    }

    override fun setPhotoTitle(title: CharSequence) {
        binding.photoTitleView.text = title
    }

    override fun setAddressEdit(address: CharSequence) {
        binding.addressEdit.setText(address, TextView.BufferType.NORMAL)
    }

    override fun setTakingEdit(taking: CharSequence) {
        binding.takingEdit.setText(taking, TextView.BufferType.NORMAL)
    }

    override fun setTimeEdit(time: CharSequence) {
        binding.timeEdit.setText(time, TextView.BufferType.NORMAL)
    }

    override fun setTimeHint(hint: CharSequence) {
        binding.timeEditHint.hint = hint
    }

    override fun setTakingHint(hint: CharSequence) {
        binding.takingEditHint.hint = hint
    }

    override fun setStatusTitle(title: CharSequence) {
        binding.statusTitleView.text = title
    }

    override fun setSubmitButtonText(title: CharSequence) {
        binding.submitButton.text = title
    }

    override fun setUploadPhotoButtonText(title: CharSequence) {
        binding.uploadPhotoButton.text = title
    }

    /**
     * For example, both null and "   " take the first branch, which clears the message and turns
     * error mode off. "Required" takes the second branch and is shown under the field.
     */
    override fun setTakingError(error: CharSequence?) {
        with(binding.takingEditHint) {
            if (error.isNullOrBlank()) {
                setError(null)
                isErrorEnabled = false
            } else {
                setError(error)
                isErrorEnabled = true
            }
        }
    }

    /**
     * Same clearing rule as setTakingError, applied to the time field's hint container.
     */
    override fun setTimeError(error: CharSequence?) {
        with(binding.timeEditHint) {
            if (error.isNullOrBlank()) {
                setError(null)
                isErrorEnabled = false
            } else {
                setError(error)
                isErrorEnabled = true
            }
        }
    }

    override fun hideTakingViews() {
        binding.takingTitleView.isVisible = false
        binding.takingEditHint.isVisible = false
    }

    override fun showTakingViews() {
        binding.takingTitleView.isVisible = true
        binding.takingEditHint.isVisible = true
    }

    /**
     * Same clearing rule as setTakingError, applied to the address field's hint container.
     */
    override fun setAddressError(error: CharSequence?) {
        with(binding.addressEditHint) {
            if (error.isNullOrBlank()) {
                setError(null)
                isErrorEnabled = false
            } else {
                setError(error)
                isErrorEnabled = true
            }
        }
    }

    override fun setAddressHint(hint: CharSequence) {
        binding.addressEditHint.hint = hint
    }

    /**
     * The time field is hidden together with the address views, so address and time are always
     * shown or hidden as one group here.
     */
    override fun hideAddressViews() {
        binding.addressTitleView.isVisible = false
        binding.addressEditHint.isVisible = false
        binding.timeEditHint.isVisible = false
    }

    override fun showAddressViews() {
        binding.addressTitleView.isVisible = true
        binding.addressEditHint.isVisible = true
        binding.timeEditHint.isVisible = true
    }

    /**
     * The error object is handed back to the presenter only when the dialog's positive button is
     * tapped, so the presenter chooses the follow-up for each SubmitError.
     */
    override fun showSubmitError(
        error: SubmitError,
        title: CharSequence,
        message: CharSequence
    ) {
        showAlertDialog(
            type = AlertDialogAppearance.Type.ERROR,
            title = title,
            message = message,
            onPositiveClick = {
                presenter.onSubmitErrorConfirmed(error)
            }
        )
    }

    /**
     * A Picasso instance is created from PicassoProvider on each call. fit and centerCrop scale
     * the file to the preview's bounds before the corner transformation is applied.
     */
    override fun setImagePreview(photo: File) {
        PicassoProvider
            .createPicasso(requireContext())
            .load(photo)
            .fit()
            .centerCrop()
            .transform(RoundedCornersTransformation(resources, 16))
            .into(binding.photoPreview)
    }

    override fun setUploadPhotoButtonVisibility(isVisible: Boolean) {
        binding.uploadPhotoButton.setVisible(isVisible)
    }

    override fun setReuploadPhotoContainerVisibility(isVisible: Boolean) {
        binding.reuploadPhotoContainer.setVisible(isVisible)
    }

    override fun showInfoView() {
        binding.infoView.isVisible = true
    }

    override fun hideInfoView() {
        binding.infoView.isVisible = false
    }

    override fun blockTouches() {
        binding.touchBlockingLayout.setBlockTouches(true)
    }

    override fun unblockTouches() {
        binding.touchBlockingLayout.setBlockTouches(false)
    }

    override fun setPhotoError(photoError: CharSequence?) {
        binding.photoErrorView.setTextOrHide(photoError)
    }

    /**
     * newInstance stores Parameters under ARG_PARAMETERS, the same key parametersDelegate reads,
     * so a fragment built any other way has no parameters to read.
     */
    companion object ReturnOptionsFactory {
        private const val ARG_PARAMETERS = "parameters"

        fun newInstance(
            orderId: String,
            addressId: String,
            checkinIssue: CheckinIssue,
            location: Location?
        ): ReturnOptionsFragment {
            return ReturnOptionsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PARAMETERS, Parameters(orderId, addressId, checkinIssue, location))
                }
            }
        }
    }
}
