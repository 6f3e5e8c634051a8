/*
 * Shows an order-filter form inside a bottom panel and hands every user action to the presenter,
 * which drives the screen back through the view methods below. The form holds an option list, an
 * amount field with preset amount buttons, a header, a hint, a footer label or spinner, and a
 * retry area. Alerts appear as dialogs. The panel is collapsed without animation when the view is
 * built, then expanded with animation shortly after `onStart`. When it finishes collapsing, the
 * presenter is told. `currencyFormatter` must be assigned before `onViewCreated`, because the
 * amount field's text watcher is built there.
 */
package com.zenberel.delivery.ui.order_filter

import adapters.OptionsAdapter
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenberel.delivery.R
import app.ui.binding.OrderFiltersSelectionFragmentBinding
import com.zenberel.utils.isTouchInsideView
import com.zenberel.utils.showAnimated
import io.intercom.android.sdk.utilities.KeyboardUtils
import java.math.BigDecimal
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.alerts.AlertDialogAppearance
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.ui.base.BaseMvpFragment
import ru.mibetec.base.ui.bottom_panel.BottomPanel
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.base.utils.viewBinding
import currency.CurrencyTextWatcher

class OrderFiltersSelectionFragment :
    BaseMvpFragment<OrderFiltersSelectionView, OrderFiltersSelectionPresenter>(), OrderFiltersSelectionView {

    companion object {
        /**
         * Bundle key under which `newInstance` stores the flag that `enableWorkingModeOnSuccess`
         * later reads.
         */
        private const val argumentEnableWorkingModeOnSuccess = "argument_enable_working_mode_on_success"

        fun newInstance(enableWorkingModeOnSuccess: Boolean): OrderFiltersSelectionFragment =
            OrderFiltersSelectionFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(argumentEnableWorkingModeOnSuccess, enableWorkingModeOnSuccess)
                }
            }
    }

    /**
     * Read in `onViewCreated` to build the amount watcher, so it must be assigned before then.
     * Otherwise Kotlin throws `UninitializedPropertyAccessException`.
     */
    lateinit var currencyFormatter: CurrencyFormatUtils

    /**
     * Read on first access. `requireArguments` throws if the fragment was created without
     * `newInstance` or any arguments.
     */
    val enableWorkingModeOnSuccess by lazy { requireArguments().getBoolean(argumentEnableWorkingModeOnSuccess) }

    /**
     * Built when the fragment is constructed. The click lambdas only touch `presenter` when an
     * item is tapped, so the presenter need not exist yet.
     */
    private val adapter =
        OptionsAdapter(
            {
                presenter.onItemClicked(it)
            },
            {
                presenter.onItemSecondaryClicked(it)
            }
        )

    private val binding by viewBinding(OrderFiltersSelectionFragmentBinding::inflate)

    /**
     * Always reports the back press as consumed and leaves what happens next to the presenter.
     */
    override fun onBackPressed(): Boolean {
        presenter.onBackPressed()
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeButton.setOnClickListener { presenter.onCloseClicked() }
        binding.hintView.setOnClickListener { presenter.onHintClicked() }
        binding.footerButton.setOnClickListener { presenter.onFooterButtonClicked() }

        // With the middle stop disabled, the panel is only moved between collapsed and expanded
        // here. It starts collapsed without animation so the expand posted in `onStart` can
        // animate it up.
        binding.bottomPanel.isMiddlePositionEnabled = false
        binding.bottomPanel.collapse(false)
        // Lets the list win a downward drag. When the touch is inside the recycler and the list is
        // not at its top (`canScrollVertically(-1)`), the drag scrolls the list instead of moving
        // the panel.
        binding.bottomPanel.setCanChildScrollUpCallback { _, ev: MotionEvent ->
            val primaryFormRecyclerView = binding.primaryFormRecyclerView
            isTouchInsideView(ev, primaryFormRecyclerView) && primaryFormRecyclerView.canScrollVertically(-1)
        }
        // Only the end of an animation to `COLLAPSED` reaches the presenter. `collapseBottomPanel`
        // relies on this.
        binding.bottomPanel.setOnPositionChangeAnimationEndedCallback {
            if (it == BottomPanel.Position.COLLAPSED) {
                presenter.onBottomPanelCollapsed()
            }
        }

        binding.retryButton.setOnClickListener {
            presenter.onRetryClicked()
        }

        binding.primaryFormRecyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.primaryFormRecyclerView.adapter = adapter
        // With no item animator, `setItems` updates appear at once, without change animations.
        binding.primaryFormRecyclerView.itemAnimator = null

        // A clickable container consumes taps on its empty areas, so they do not fall through to
        // views behind the form.
        binding.filterFormContainer.isClickable = true

        binding.priceLabel.setOnClickListener { presenter.onAmountSubmitted() }

        // A hardware Enter press submits the amount on `ACTION_DOWN` only, so the key release does
        // not submit a second time. Other keys return false and still reach the field.
        binding.amountInput.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                presenter.onAmountSubmitted()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        // IME actions can arrive with a null event, hence the safe call. The search or done action
        // alone is enough to submit.
        binding.amountInput.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                event?.action == KeyEvent.ACTION_DOWN &&
                event.keyCode == KeyEvent.KEYCODE_ENTER
            ) {
                presenter.onAmountSubmitted()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // The watcher formats the typed text with `currencyFormatter` and passes its result to the
        // presenter on every change.
        binding.amountInput.addTextChangedListener(CurrencyTextWatcher(currencyFormatter) { presenter.onAmountChanged(it) })

        binding.primaryButton.setOnClickListener {
            presenter.onPrimaryButtonClicked()
        }
    }

    override fun onStart() {
        super.onStart()
        // Expands the panel 10 ms later on the main thread. The null check on `view` skips this if
        // the view has been destroyed in the meantime, because `binding` would then be unusable.
        Handler(Looper.getMainLooper()).postDelayed({
            view ?: return@postDelayed
            binding.bottomPanel.expand(true)
        }, 10)
    }

    override fun showItems(items: List<OptionsAdapter.Item>) {
        binding.primaryFormRecyclerView.isVisible = true
        adapter.setItems(items)
    }

    override fun hideItems() {
        binding.primaryFormRecyclerView.isVisible = false
    }

    override fun showHeader(title: CharSequence) {
        binding.headerContainer.isVisible = true
        binding.headerTitle.text = title
    }

    override fun hideHeader() {
        binding.headerContainer.isVisible = false
    }

    override fun hidePriceLabel() {
        // `isInvisible` keeps the label's space in the layout, unlike `isVisible = false`, which
        // removes it.
        binding.priceLabel.isInvisible = true
    }

    override fun setTitle(title: CharSequence) {
        binding.priceLabel.text = title
    }

    /**
     * Replacing the text would reset the cursor, so it is moved to the end. For example, "1 500"
     * puts the cursor at 5. Empty text skips `setSelection`.
     */
    override fun setAmount(amount: String) {
        binding.amountInput.setText(amount, TextView.BufferType.EDITABLE)
        val length = binding.amountInput.text?.length ?: 0
        if (length > 0) {
            binding.amountInput.setSelection(length)
        }
    }

    override fun showPriceLabel() {
        binding.priceLabel.isVisible = true
    }

    override fun setSubtitle(title: CharSequence) {
        binding.subtitleView.text = title
    }

    override fun setPrimaryButtonTitle(title: CharSequence) {
        binding.primaryButton.text = title
    }

    override fun showHint() {
        binding.hintView.isVisible = true
    }

    override fun setHintTitle(title: CharSequence) {
        binding.hintView.text = title
    }

    override fun hideHint() {
        binding.hintView.isInvisible = true
    }

    /**
     * Shows the message in a dialog. The inline error area is only filled by `showRetry` and only
     * cleared by `hideError`.
     */
    override fun showError(errorMessage: String) {
        showAlertDialog(
            appearance = AlertDialogAppearance.AlertDialogPreset,
            text = errorMessage,
        )
    }

    override fun hideError() {
        binding.errorContainer.isVisible = false
    }

    override fun blockTouches() {
        binding.filterFormContainer.setBlockTouches(true)
    }

    override fun unblockTouches() {
        binding.filterFormContainer.setBlockTouches(false)
    }

    /**
     * The spinner takes the footer button's place. The button stays invisible, keeping its space,
     * until `hideSpinner` shows it again.
     */
    override fun showSpinner() {
        binding.progressView.isVisible = true
        binding.footerButton.isInvisible = true
    }

    override fun hideSpinner() {
        binding.progressView.isVisible = false
        binding.footerButton.isVisible = true
    }

    override fun showRetry(errorMessage: String, retryButtonTitle: String) {
        binding.errorContainer.isVisible = true
        binding.errorMessageView.text = errorMessage
        binding.retryButton.text = retryButtonTitle
    }

    override fun showOnboarding() {
        // The form must already be laid out. A zero width or height makes `Bitmap.createBitmap`
        // throw `IllegalArgumentException`.
        binding.onboardingFormSnapshot.setImageBitmap(captureFormBitmap())
        binding.onboardingContainer.showAnimated()
    }

    /**
     * Rebuilds the preset buttons from scratch. `removeAllViews` drops buttons from any earlier
     * call.
     */
    override fun showAmountOptions(options: List<OrderFilterOption>) {
        val layoutInflater = LayoutInflater.from(context)
        binding.buyoutAmountsContainer.removeAllViews()
        options.forEach { currentOption ->
            val amountBtnView =
                layoutInflater.inflate(R.layout.buyout_order_btn_templ, binding.buyoutAmountsContainer, false) as BuyoutAmountView
            amountBtnView.option = currentOption
            amountBtnView.setOnClickListener {
                // The selected amount goes back to the presenter. The presenter is expected to
                // call `selectAmount` to update highlighting.
                presenter.onAmountOptionSelected(currentOption.amount)
            }
            binding.buyoutAmountsContainer.addView(amountBtnView)
        }
    }

    /**
     * Highlights each button whose option amount equals `decimal` and clears the rest.
     * `BigDecimal` equality includes scale, so 100 does not match 100.00.
     */
    override fun selectAmount(decimal: BigDecimal?) {
        (0 until binding.buyoutAmountsContainer.childCount).forEach { currentIndex ->
            val btnAmountView = binding.buyoutAmountsContainer.getChildAt(currentIndex) as BuyoutAmountView
            btnAmountView.setSelected(btnAmountView.option.amount == decimal)
        }
    }

    /**
     * Focuses the field first so the keyboard that is forced open types into it.
     */
    override fun focusAmountInput() {
        binding.amountInput.requestFocus()
        (binding.amountInput.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).also {
            it.toggleSoftInput(
                InputMethodManager.SHOW_FORCED,
                0
            )
        }
    }

    override fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(binding.amountInput)
    }

    override fun showThermoboxFilterWarning(
        title: CharSequence,
        message: CharSequence,
        positiveButton: CharSequence,
        negativeButton: CharSequence
    ) {
        // Confirming calls `onThermoboxWarningConfirmed`. Both the negative button and cancelling
        // the dialog call `onThermoboxWarningDismissed`, so the presenter sees one outcome either
        // way.
        showAlertDialog(
            appearance = AlertDialogAppearance.WarningAppearance,
            title = title,
            text = message,
            positiveButton = AlertButton(
                title = positiveButton,
                style = AlertButton.AlertButtonStyle.PrimaryButtonStyle,
                onClick = { presenter.onThermoboxWarningConfirmed() },
            ),
            negativeButton = AlertButton(
                title = negativeButton,
                style = AlertButton.AlertButtonStyle.CancelButtonStyle,
                onClick = { presenter.onThermoboxWarningDismissed() },
            ),
            onCancelled = { presenter.onThermoboxWarningDismissed() },
        )
    }

    override fun showSpinnerLabel() {
        binding.footerButton.isVisible = true
    }

    /**
     * Unlike `hideSpinner`, this removes the footer button from layout (`GONE`) rather than
     * leaving its space.
     */
    override fun hideSpinnerText() {
        binding.footerButton.isVisible = false
    }

    override fun setFooterText(title: CharSequence) {
        binding.footerButton.text = title
    }

    override fun showBanner() {
        binding.bannerView.isVisible = true
    }

    override fun hideBanner() {
        binding.bannerView.isVisible = false
    }

    /**
     * Animated collapse. When it ends, the callback set in `onViewCreated` tells the presenter the
     * panel has collapsed.
     */
    override fun collapseBottomPanel() {
        binding.bottomPanel.collapse(true)
    }

    /**
     * Produces an ARGB_8888 image the size of the form for the onboarding overlay.
     */
    private fun captureFormBitmap(): Bitmap {
        val filterFormContainer = binding.filterFormContainer
        val bitmap =
            Bitmap.createBitmap(
                filterFormContainer.width,
                filterFormContainer.height,
                Bitmap.Config.ARGB_8888
            )
        val canvas = Canvas(bitmap)
        val bgPaint = Paint().apply {
            color = resources.getColor(R.color.filter_form_background)
        }
        // Corner radius of 16 dp, converted to pixels, used for both x and y.
        val radius = dpToPx(16).toFloat()
        val formRect = RectF(
            0f,
            0f,
            filterFormContainer.width.toFloat(),
            filterFormContainer.height.toFloat()
        )
        // The rounded background is painted first so the form's own drawing lands on top of it.
        // Swapping these two steps would cover the form.
        canvas.drawRoundRect(formRect, radius, radius, bgPaint)
        filterFormContainer.draw(canvas)
        return bitmap
    }
}
