/*
 * Shows a timeslot's details as a list inside a bottom panel laid over a map, with action buttons
 * and an optional footnote in a container under the list. A Moxy presenter drives the screen
 * through the view methods: showTimeslotDetails fills the adapter and rebuilds the buttons,
 * showLocation moves the map and places one marker, and the dialog methods send button taps back
 * to presenter callbacks. Layout changes, list scrolling and the end of panel animations feed
 * shared helpers that recompute the panel heights, the buttons container's selected state and the
 * map padding. Each map padding update also notifies the presenter that the panel state changed.
 */
package com.zenberel.delivery.ui.timeslots.details

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.setPadding
import androidx.recyclerview.widget.RecyclerView

import app.resources.AppStyles
import resources.Drawables
import app.resources.ResourceIds
import resources.StringResources

import app.ui.binding.TimeslotsDetailsFragmentBinding

import com.zenberel.delivery.ui.adapters.items.confirmation.contractConfirmationDelegate
import com.zenberel.delivery.ui.adapters.items.onboarding.onboardingDelegate
import com.zenberel.delivery.ui.adapters.items.priceheader.priceHeaderDelegate
import com.zenberel.delivery.ui.adapters.items.slotrules.slotRulesDelegate
import com.zenberel.delivery.ui.timeslots.details.DetailsButton.DetailsAction
import com.zenberel.delivery.ui.timeslots.details.viewholders.descriptionDelegate
import com.zenberel.delivery.ui.timeslots.details.viewholders.doubleLabelDelegate
import com.zenberel.delivery.ui.timeslots.details.viewholders.singleLabelDelegate
import com.zenberel.delivery.ui.timeslots.details.viewholders.tagsDelegate
import com.zenberel.delivery.ui.timeslots.details.viewholders.titledLabelDelegate

import moxy.ktx.moxyPresenter

import ru.mibetec.base.model.location.GeoPoint
import ru.mibetec.base.ui.adapter.ListDelegationAdapter
import ru.mibetec.base.ui.adapter.items.progress.progressDelegate
import ru.mibetec.base.ui.adapter.items.retry.retryDelegate
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.alerts.AlertButton.AlertButtonStyle
import ru.mibetec.base.ui.alerts.AlertDialogAppearance
import ru.mibetec.base.ui.alerts.AlertStyle
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.bottom_panel.BottomPanel
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.base.utils.getDrawable
import ru.mibetec.base.utils.setPaddings
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.base.utils.withArgument
import ru.mibetec.map.base.BaseMapWrapperFragment
import ru.mibetec.map.base.MapMarker
import ru.mibetec.map.base.MarkerImage
import ru.mibetec.map.base.lazyMapWrapper
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.analytics.screens.TimeslotScreens

class TimeslotDetailsFragment :
    BaseMoxyFragment<TimeslotDetailsPresenter>(),
    TimeslotDetailsView {
    companion object {
        /**
         * The argument is stored under the same key that timeslotDetailsArg reads, so the two
         * strings must stay identical.
         */
        fun newInstance(arg: TimeslotDetailsArg): TimeslotDetailsFragment {
            return TimeslotDetailsFragment().withArgument("args.timeslot-details", arg)
        }
    }

    private val binding by viewBinding(TimeslotsDetailsFragmentBinding::inflate)

    /**
     * Read lazily on first access; it throws if the fragment has no arguments bundle or the
     * parcelable under the key is missing, so the fragment must be built through newInstance.
     */
    val timeslotDetailsArg: TimeslotDetailsArg by lazy {
        requireArguments().getParcelable<TimeslotDetailsArg>("args.timeslot-details")
            ?: error("arg 'args.timeslot-details' should not be null")
    }

    override val screen: Screen
        get() = TimeslotScreens.DETAILS

    /**
     * The presenter is obtained through Moxy's delegate, which calls presenterProvider only when
     * it needs a new presenter instance.
     */
    override val presenter: TimeslotDetailsPresenter by moxyPresenter {
        presenterProvider.get()
    }

    /**
     * Point the current marker was drawn for; showLocation uses it to skip rebuilding the marker
     * when the same point arrives again.
     */
    private var lastPoint: GeoPoint? = null

    /**
     * Lazy because the delegates take method references on the presenter; it is first touched in
     * onViewCreated.
     */
    private val adapter by lazy(::getListDelegationAdapter)

    private val mapFragment: BaseMapWrapperFragment by lazyMapWrapper(ResourceIds.mapContainer)

    /**
     * Any list scroll can change whether more content lies below, so the divider state is
     * recomputed on every scroll.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            updateDividerState()
        }
    }

    // Keeps the collapsed panel tall enough for the first list item and the buttons container.
    private val layoutChangeListener = View.OnLayoutChangeListener {
            // Only the sizes read after layout matter here; the reported bounds are ignored.
            _,
            left,
            top,
            right,
            bottom,
            oldLeft,
            oldTop,
            oldRight,
            oldBottom ->
        if (view == null) return@OnLayoutChangeListener

        // findViewByPosition returns null when item 0 is not laid out, for example on an empty
        // list or after scrolling it away, and the height then counts as 0.
        val firstChildHeight = binding.recyclerView.layoutManager?.findViewByPosition(0)?.height ?: 0
        val marginTop =
            (binding.recyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        val minHeight = firstChildHeight + marginTop
        // Example: first item 120px, top margin 16px and buttons container 200px give minHeight
        // 336; with maxHeight 1000 the middle height is 336 + 664 / 2 = 668.
        binding.panel.minHeight = minHeight + binding.buttonsContainer.height
        binding.panel.middleHeight = binding.panel.minHeight +
            ((binding.panel.maxHeight - binding.panel.minHeight) / 2)
        // Reserves room at the bottom of the panel equal to the buttons container's current
        // height, which changes when showTimeslotDetails rebuilds it.
        binding.panel.setPaddings(bottom = binding.buttonsContainer.height)
        updateMapPadding(binding.panel)
    }

    private fun getListDelegationAdapter(): ListDelegationAdapter {
        return ListDelegationAdapter(
            descriptionDelegate(),
            doubleLabelDelegate(),
            singleLabelDelegate(),
            titledLabelDelegate(),
            onboardingDelegate(presenter::onOnboardingItemClicked),
            progressDelegate(),
            priceHeaderDelegate(
                presenter::onPriceHeaderExpansionChanged,
                presenter::onFullTariffDetailsPressed
            ),
            slotRulesDelegate(presenter::onSlotRulesPressed),
            retryDelegate(presenter::onRetryPressed),
            tagsDelegate(),
            contractConfirmationDelegate()
        )
    }

    private fun onBackClicked(view: View) {
        requireActivity().onBackPressed()
    }

    /**
     * Returns early because scroll and animation callbacks can arrive after the view is gone.
     */
    private fun updateDividerState() {
        if (view == null) return

        val canScroll = binding.recyclerView.canScrollVertically(1)
        val isCollapsed = binding.panel.position != BottomPanel.Position.EXPANDED

        // The selected flag is false only when the panel is fully expanded and the list cannot
        // scroll further down.
        binding.buttonsContainer.isSelected = canScroll || isCollapsed
    }

    private fun onButtonClicked(item: DetailsButton, view: View) {
        presenter.onActionClicked(item.action)
    }

    /**
     * Sets the map's bottom padding to the height the panel occupies in its current position, with
     * 64dp on each side, and then notifies the presenter.
     */
    private fun updateMapPadding(panel: BottomPanel) {
        // Without a view nothing is padded and the presenter is not notified.
        val view = view ?: return
        val horizontalPadding = dpToPx(64)

        if (panel.position == BottomPanel.Position.COLLAPSED) {
            mapFragment.setPadding(horizontalPadding, panel.minHeight)
        } else if (panel.position == BottomPanel.Position.MIDDLE) {
            mapFragment.setPadding(horizontalPadding, panel.middleHeight)
        } else if (panel.position == BottomPanel.Position.EXPANDED &&
            panel.maxHeight <= view.height / 3 * 2
        ) {
            mapFragment.setPadding(horizontalPadding, panel.maxHeight)
        }

        // Reached for every position, including the expanded case where no padding was set.
        presenter.onPanelStateChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root comes from the viewBinding delegate; the inflater and container arguments are
        // not used here.
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing the point forces showLocation to redraw the marker after the state is restored.
        lastPoint = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.backButton.setOnClickListener(this::onBackClicked)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(scrollListener)

        // The middle position must be enabled before the panel can stop there and use
        // middleHeight.
        binding.panel.isMiddlePositionEnabled = true
        // The callback can fire after the view is destroyed, hence the view check before touching
        // the map padding.
        binding.panel.setOnPositionChangeAnimationEndedCallback {
            updateDividerState()
            if (this@TimeslotDetailsFragment.view != null) {
                updateMapPadding(binding.panel)
            }
        }
        // Uses the panel heights as they stand before the first layout; the layout listener
        // recomputes them once sizes are known.
        updateMapPadding(binding.panel)

        view.addOnLayoutChangeListener(layoutChangeListener)
    }

    override fun openBookingConfirmationDialog(
        title: CharSequence,
        message: CharSequence,
        positiveButton: CharSequence,
        negativeButton: CharSequence
    ) {
        // Only the positive button carries a handler, which calls onBookingConfirmed; the negative
        // button has none.
        showAlertDialog(
            title = title,
            message = message,
            negativeButton = AlertButton(
                caption = negativeButton,
                style = AlertButtonStyle.CancelButtonStyle
            ),
            positiveButton = AlertButton(
                caption = positiveButton,
                style = AlertButtonStyle.PrimaryButtonStyle
            ) { presenter.onBookingConfirmed() },
            appearance = AlertDialogAppearance.Warning
        )
    }

    override fun openBookingConfirmationRules(
        title: CharSequence,
        message: CharSequence,
        positiveButton: CharSequence,
        negativeButton: CharSequence
    ) {
        // Same two-button shape as the booking dialog, shown as a bottom sheet with an image; the
        // positive button calls onBookingRulesClicked.
        showAlertDialog(
            title = title,
            message = message,
            alertStyle = AlertStyle.BOTTOM_SHEET_DIALOG,
            appearance = AlertDialogAppearance.WithDrawable(Drawables.bookingRulesImage),
            negativeButton = AlertButton(
                caption = negativeButton,
                style = AlertButtonStyle.CancelButtonStyle
            ),
            positiveButton = AlertButton(
                caption = positiveButton,
                style = AlertButtonStyle.PrimaryButtonStyle
            ) { presenter.onBookingRulesClicked() }
        )
    }

    override fun showContractCancelledMessage() {
        // Non-cancelable dialog whose single button is the only route here to
        // onContractCancellationConfirmed.
        showAlertDialog(
            title = getString(StringResources.contractCancelledTitle),
            message = getString(StringResources.contractCancelledMessage),
            positiveButton = AlertButton(
                caption = getString(StringResources.contractCancelledButton),
                style = AlertButtonStyle.DestructiveButtonStyle
            ) {
                presenter.onContractCancellationConfirmed()
            },
            isCancelable = false
        )
    }

    override fun showTimeslotDetails(model: TimeslotDetailsView.Model) {
        // Items are replaced wholesale; the buttons are rebuilt from scratch on each call.
        adapter.setItems(model.items)

        // Clearing first keeps repeated calls from stacking duplicate buttons.
        binding.buttonsContainer.removeAllViews()
        // With no buttons and a blank or null footnote the padding is 0, so the empty container
        // adds nothing to the panel's minimum height.
        val containButtons = model.buttons.isNotEmpty() ||
            !model.footnote.isNullOrBlank()
        val containerPadding = if (containButtons) dpToPx(16) else 0
        binding.buttonsContainer.setPadding(containerPadding)

        model.buttons.forEach {
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The top margin is added only between children, so the first button sits flush with
            // the padding.
            if (binding.buttonsContainer.childCount > 0) {
                lp.topMargin = dpToPx(10)
            }
            // The when has no else branch, so any new DetailsAction subtype needs its own button
            // style here.
            val styleRes = when (it.action) {
                is DetailsAction.Primary -> AppStyles.primaryButton
                is DetailsAction.Secondary -> AppStyles.secondaryButton
                is DetailsAction.Tertiary -> AppStyles.tertiaryButton
                is DetailsAction.Ghost -> AppStyles.ghostButton
                is DetailsAction.Destructive -> AppStyles.destructiveButton
            }
            // The style is passed as defStyleRes with defStyleAttr 0, so the chosen style resource
            // supplies the button's look.
            val button = Button(
                binding.buttonsContainer.context,
                null,
                0,
                styleRes
            )
            button.text = it.label
            // The click sends the whole item, and onButtonClicked forwards only its action to the
            // presenter.
            button.setOnClickListener { v -> onButtonClicked(it, v) }
            binding.buttonsContainer.addView(button, lp)
        }

        // The footnote always goes after the buttons, with an 8dp gap only when at least one
        // button precedes it.
        if (!model.footnote.isNullOrBlank()) {
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            if (binding.buttonsContainer.childCount > 0) {
                lp.topMargin = dpToPx(8)
            }
            val textView = TextView(
                binding.buttonsContainer.context,
                null,
                0,
                AppStyles.footnoteText
            )
            textView.gravity = Gravity.CENTER_HORIZONTAL
            textView.text = model.footnote
            binding.buttonsContainer.addView(textView, lp)
        }
    }

    override fun showLoadError() {
        showAlertDialog(
            appearance = AlertDialogAppearance.Error,
            message = getString(StringResources.timeslotDetailsError)
        )
    }

    override fun showMessage(message: CharSequence) {
        showAlertDialog(
            appearance = AlertDialogAppearance.Error,
            title = message
        )
    }

    override fun showProgress(visible: Boolean) {
        binding.progress.setVisible(visible)
    }

    override fun moveMapTo(point: GeoPoint) {
        // Animates the camera to zoom level 16 without changing any markers.
        mapFragment.animateToLocation(point.lat, point.lon, 16f, true)
    }

    /**
     * The id is not shown to the user; it is handed back unchanged to onCancelBookingConfirmed
     * when the user confirms.
     */
    override fun showCancellationConfirmationDialog(message: CharSequence, id: Long) {
        showAlertDialog(
            appearance = AlertDialogAppearance.Confirmation,
            title = getString(StringResources.cancellationTitle),
            message = message,
            positiveButton = AlertButton(
                style = AlertButtonStyle.DefaultButtonStyle,
                caption = resources.getString(StringResources.cancellationConfirm),
                onClick = {
                    presenter.onCancelBookingConfirmed(id)
                }
            ),
            negativeButton = AlertButton(
                style = AlertButtonStyle.CancelButtonStyle,
                caption = resources.getString(StringResources.cancellationDismiss)
            )
        )
    }

    override fun showLocation(point: GeoPoint) {
        // The camera animates on every call, even when the point has not changed.
        mapFragment.animateToLocation(point.lat, point.lon, 16f, true)
        if (point == lastPoint) return
        lastPoint = point
        // Clears existing overlays so only the marker for the new point remains.
        mapFragment.hideAllOverlays()

        val context = requireContext()
        val marker = getDrawable(context, Drawables.mapMarker)
            ?: throw NullPointerException("marker drawable should not be null")
        // The drawable is rendered into a bitmap of its intrinsic size because the map marker
        // takes a bitmap image.
        val bitmap = Bitmap.createBitmap(
            marker.intrinsicWidth,
            marker.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        marker.setBounds(0, 0, canvas.width, canvas.height)
        marker.draw(canvas)
        // The anchor (0.5, 1) puts the bottom centre of the image on the coordinates.
        val markerImage = MarkerImage(bitmap, PointF(0.5f, 1f))
        val mapMarker = MapMarker(markerImage, point.lat, point.lon)
        mapFragment.addMarker(mapMarker)
    }
}
