/*
 * Runs the delayed check-in screen for a CodPayment.Link payment as a passive Moxy view: the
 * presenter pushes titles, texts, visibility flags, a QR link and result dialogs through the
 * DelayedCheckInView methods, and clicks are sent back to the presenter or to the Coordinator. The
 * payment and the optional phone number live in the fragment arguments through the two delegates,
 * so a number picked later is written back into that bundle. The presenter's SMS request time is
 * saved in instance state and handed back to the presenter on restore. Success and failure dialogs
 * replace each other, and closing either one calls coordinator.onDone.
 */
package com.zenberel.delivery.ui.checkin.delayed

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.zenberel.delivery.R
import com.zenberel.delivery.databinding.FragmentCheckInDelayedBinding
import com.zenberel.delivery.model.cod.CodPayment
import moxy.ktx.moxyPresenter
import org.joda.time.DateTime
import ru.mibetec.base.model.phone.PhoneNumber
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.alerts.AlertDialogAppearance
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.alerts.showConfirmDialog
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.updateText
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.analytics.screens.ScreenNames

/**
 * Navigation out of this screen goes only through coordinator: onEditPhone from the edit button,
 * and onDone from the Close button of a result dialog.
 */
class DelayedCheckInFragment(override val coordinator: Coordinator) : BaseMoxyFragment<DelayedCheckInPresenter>(), DelayedCheckInView, PhoneNumberSelectionListener {

    interface Coordinator {
        fun onDone()
        fun onEditPhone(phoneNumber: PhoneNumber?)
    }

    companion object {

        /**
         * A null phoneNumber is still written under its key, so the number delegate reads it back
         * as null.
         */
        fun newInstance(coordinator: Coordinator, payment: CodPayment, phoneNumber: PhoneNumber?): DelayedCheckInFragment {
            return DelayedCheckInFragment(coordinator).apply {
                arguments = createArgs(payment, phoneNumber)
            }
        }

        private fun createArgs(payment: CodPayment, phoneNumber: PhoneNumber?): Bundle {
            val args = Bundle()
            // These keys must match the ones given to PaymentArgDelegate and NumberArgDelegate
            // below, or the delegates read nothing.
            args.putSerializable("args.payment", payment)
            args.putSerializable("args.number", phoneNumber)
            return args
        }

    }

    /**
     * Each field holds its dialog only while it is showing; the dismiss callback passed to
     * showSimpleDialog sets it back to null.
     */
    private var successDialog: DAlertDialog? = null
    private var failureDialog: DAlertDialog? = null

    /**
     * Writing this property goes through the delegate into the arguments bundle, so onResume and
     * the edit button see the latest selection.
     */
    internal var number: PhoneNumber? by NumberArgDelegate("args.number")
    internal val payment: CodPayment.Link by PaymentArgDelegate("args.payment")
    private val binding by viewBinding(FragmentCheckInDelayedBinding::inflate)
    override val presenter: DelayedCheckInPresenter by moxyPresenter { presenterProvider.get() }

    override val screen: Screen
        get() = ScreenNames.WhileCheckIn

    override fun setTitle(string: String) {
        binding.toolbar.title = string
    }

    override fun setBodyText(body: String) {
        binding.bodyTextView.text = body
    }

    override fun setEditPhoneText(text: String?) {
        binding.editPhoneButton.updateText(text)
    }

    /**
     * The dialog cannot be cancelled, so the user must choose Close or Retry, and Retry repeats
     * the same presenter call as the SMS button.
     */
    override fun showShareViaSmsFailure(message: String) {
        showConfirmDialog(
                message = message,
                firstButton = AlertButton(getString(R.string.widget_close), AlertButton.Style.Default),
                secondButton = AlertButton(getString(R.string.retry), AlertButton.Style.Accent) {
                    presenter.onSmsShareClick()
                },
                cancelable = false
        )
    }

    override fun shareText(message: String) {
        val intent = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, message).setType("text/plain")
        startActivity(Intent.createChooser(intent, null))
    }

    /**
     * The QR layout and editPhoneSpace are exclusive, and the spacer is shown only while the QR
     * code is hidden.
     */
    override fun setQrCodeVisible(isVisible: Boolean) {
        binding.qrCodeLayout.setVisible(isVisible)
        binding.editPhoneSpace.setVisible(!isVisible)
    }

    override fun setShareButtonsVisible(isVisible: Boolean) {
        binding.run {
            editPhoneButton.setVisible(isVisible)
            shareLinkViaSmsButton.setVisible(isVisible)
            shareLinkViaSmsTimeoutView.setVisible(isVisible)
            shareLinkViaAppButton.setVisible(isVisible)
        }
    }

    /**
     * Non-blank text means a countdown is running, so the SMS button is disabled while it is
     * shown; for example "0:45" disables it, and null or "" enables it.
     */
    override fun setShareLinkTimeout(text: String?) {
        binding.run {
            shareLinkViaSmsButton.isEnabled = text.isNullOrBlank()
            shareLinkViaSmsTimeoutView.text = text
        }
    }

    /**
     * The image view's minimum size is the target size, and the bitmap takes the matrix's real
     * size, which createQrBitmap reads back.
     */
    override fun showQrCode(link: String) {
        val width = binding.qrCodeImageView.minimumWidth
        val height = binding.qrCodeImageView.minimumHeight
        val bmp = createQrBitmap(link, width, height)
        binding.qrCodeImageView.setImageBitmap(bmp)
    }

    override fun showProgress(isVisible: Boolean) {
        binding.progress.setVisible(isVisible)
    }

    /**
     * If a success dialog is already showing, only its message changes; otherwise any failure
     * dialog is dismissed and a new success dialog is created.
     */
    override fun showSuccessDialog(message: String) {
        failureDialog?.dismiss()

        // When successDialog is null, the safe call yields null and the elvis branch builds and
        // shows a new dialog.
        successDialog?.setMessage(message) ?: run {
            successDialog = showSimpleDialog(AlertDialogAppearance.Success,
                    message) {
                successDialog = null
            }
        }
    }

    override fun showFailureDialog(message: String) {
        successDialog?.dismiss()

        failureDialog?.setMessage(message) ?: run {
            failureDialog = showSimpleDialog(AlertDialogAppearance.AlertDialogPreset,
                    message) {
                failureDialog = null
            }
        }
    }

    /**
     * The number is stored before the presenter is told, so a later onResume sends the presenter
     * the same number again.
     */
    override fun onPhoneNumberSelected(number: PhoneNumber) {
        this.number = number
        presenter.onNumberSelected(number)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, including the first, and may pass null when no number was
        // given.
        presenter.onNumberSelected(number)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter's SMS request time survives recreation here; onViewStateRestored passes it
        // back.
        outState.putSerializable("state.lastSmsRequestDateTime", presenter.getDateTimeToShowSmsRequestTimeLeftText())
    }

    override fun onStop() {
        super.onStop()
        // Dismissing here fires each dialog's dismiss listener, which clears its field.
        successDialog?.dismiss()
        failureDialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            shareLinkViaAppButton.setOnClickListener {
                presenter.onShareClick()
            }

            shareLinkViaSmsButton.setOnClickListener {
                presenter.onSmsShareClick()
            }

            editPhoneButton.setOnClickListener {
                // The current number, possibly null, is handed over so the editor can start from
                // it.
                coordinator.onEditPhone(number)
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Without saved state, such as on first creation, the presenter keeps its own value.
        savedInstanceState?.let {
            // Falls back to the presenter's default when nothing was saved
            presenter.setDateTimeToShowSmsRequestTimeLeftText(it.getSerializable("state.lastSmsRequestDateTime") as DateTime?
                ?: DelayedCheckInPresenter.defaultLastSmsRequestDateTime())
        }
    }

    /**
     * Fills one int per matrix module, row by row. For a 200×200 matrix, the array holds 40000
     * entries, and module (x, y) goes to index y*200+x, which matches the stride of matrixWidth
     * passed to setPixels. RGB_565 is enough because only black and white are used.
     */
    private fun createQrBitmap(text: String, width: Int, height: Int): Bitmap {
        // ZXing's encode throws WriterException when the text cannot be encoded, and that
        // exception is not caught here.
        val matrix = MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, width, height)!!
        val matrixWidth = matrix.width
        val matrixHeight = matrix.height

        // One pixel per module: black where the module is set, white otherwise
        val pixels = IntArray(matrixWidth * matrixHeight)
        for (y in 0 until matrixHeight) {
            val offset = y * matrixWidth
            for (x in 0 until matrixWidth) {
                pixels[offset + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }

        val bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.RGB_565)
        bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight)
        return bitmap
    }

    /**
     * Dismisses both dialogs first, then builds a non-cancelable dialog whose Close button calls
     * coordinator.onDone; onDismiss lets the caller clear its own field.
     */
    private fun showSimpleDialog(appearance: AlertDialogAppearance, message: String, onDismiss: () -> Unit): DAlertDialog {
        successDialog?.dismiss()
        failureDialog?.dismiss()

        return DAlertDialog(requireContext(),
                AlertDialogBuilder(requireContext())
                        .setAppearance(appearance)
                        .setMessage(message)
                        .setPositiveButton(R.string.widget_close, AlertButton.Style.Default) { _, _ ->
                            coordinator.onDone()
                        }
                        .setCancelable(false)
                        .build()!!).apply {
            // Runs on any dismissal, whether from Close, from onStop or from the other result
            // dialog replacing this one.
            setOnDismissListener {
                onDismiss()
            }
            show()
        }
    }
}
