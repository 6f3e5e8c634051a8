/*
 * Shows the details of a time slot and handles booking it or cancelling its booking. On first
 * attach it loads the contract from the arg, or the slot (and the slot's contract, if any), or the
 * current contract, and keeps what it finds in mutable fields. showDetails rebuilds the whole item
 * list and buttons from those fields each time. It runs after loading, when onboarding arrives and
 * when the price header is toggled. Booking goes from the Primary button through the rules (unless
 * they were accepted or are blank) to confirmation and then onBookingConfirmed. Cancelling goes
 * from the Destructive button through a dialog to onCancelBookingConfirmed.
 */
package com.zenberel.delivery.ui.timeslots.details

import colors.ColorProvider
import com.zenberel.delivery.R
import com.zenberel.delivery.model.contract.ContractProvider
import com.zenberel.delivery.model.contract.model.entity.DetailedContract
import com.zenberel.delivery.model.onboarding.OnboardingProvider
import com.zenberel.delivery.model.onboarding.local.Onboarding
import com.zenberel.delivery.model.onboarding.local.OnboardingDisplayLocation
import com.zenberel.delivery.model.timeslots.TimeslotsProvider
import com.zenberel.delivery.model.timeslots.local.BookingError
import com.zenberel.delivery.model.timeslots.local.BookingException
import com.zenberel.delivery.model.timeslots.local.Timeslot
import com.zenberel.delivery.model.timeslots.local.TimeslotMode
import com.zenberel.delivery.ui.adapters.items.onboarding.OnboardingItem
import com.zenberel.delivery.ui.adapters.items.priceheader.PriceHeaderItem
import com.zenberel.delivery.ui.adapters.items.slotrules.SlotRulesItem
import com.zenberel.delivery.ui.contract.details.ScreenFactory
import com.zenberel.delivery.ui.timeslots.booking.TimeSlotBooking
import com.zenberel.delivery.ui.timeslots.details.DetailsButton.DetailsAction
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.FullTariffDetails
import com.zenberel.delivery.ui.timeslots.details.viewholders.DoubleLabelItem
import com.zenberel.delivery.ui.timeslots.details.viewholders.SingleLabelItem
import com.zenberel.delivery.ui.timeslots.details.viewholders.TitledLabelItem
import detailitems.DescriptionItem
import io.reactivex.Completable
import io.reactivex.Single
import navigation.Router
import org.joda.time.DateTime
import org.joda.time.Duration
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.datetime.DateTimeFormat
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.formatter.datetime.DurationFormat
import ru.mibetec.base.formatter.datetime.IntervalFormat
import ru.mibetec.base.logging.Log
import ru.mibetec.base.model.location.GeoPoint
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.adapter.items.progress.ProgressItem
import ru.mibetec.base.ui.adapter.items.retry.RetryItem
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.RxUtils
import ru.mibetec.model.appconfig.AppConfigProvider
import schedulers.AppSchedulers
import templates.ApiTemplateFormatter
import yp.ContractId

/**
 * Drives the time slot details: an offered slot, which the courier can book for the active
 * contract once the slot rules are accepted, or the contract a slot is booked under, which the
 * courier can cancel.
 */
class TimeslotDetailsPresenter(
    private val arg: TimeslotDetailsArg,
    private val timeslotsProvider: TimeslotsProvider,
    private val contractProvider: ContractProvider,
    private val onboardingProvider: OnboardingProvider,
    private val appConfigProvider: AppConfigProvider,
    private val dateTimeFormatter: DateTimeFormatter,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val apiTemplateFormatter: ApiTemplateFormatter,
    private val colors: ColorProvider,
    private val strings: StringResources,
    private val screenFactory: ScreenFactory,
    private val router: Router
) : BaseMoxyPresenter<TimeslotDetailsView>() {

    /** The slot; loaded only when the screen was opened with a slot and without a contract. */
    private var timeslot: Timeslot? = null

    /** The contract the slot is booked under: the one the screen was opened with, else the slot's, else the current one. */
    private var contract: DetailedContract? = null

    /**
     * Filled by preloadOnboarding after loading; while null, the details show no onboarding item.
     */
    private var onboarding: Onboarding? = null
    /**
     * Kept so the price header keeps its expanded state when showDetails rebuilds the list.
     */
    private var isPriceExpanded = false
    /**
     * Set by onBookingRulesClicked and never cleared, so once accepted, later Primary taps go
     * straight to the booking confirmation.
     */
    private var rulesAccepted = false

    /**
     * Converted from the arg's MapPoint on every read; null when the screen was opened without a
     * place.
     */
    private val point: GeoPoint?
        get() = arg.point?.let { GeoPoint(it.lat, it.lon) }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The location is shown before loading starts, so the map does not wait for the network.
        point?.let { viewState.showLocation(it) }
        load()
    }

    private fun load() {
        // A lone progress item fills the list until the request ends; onRetryPressed comes back
        // through here too.
        viewState.showTimeslotDetails(TimeslotDetailsView.Model(listOf(ProgressItem), emptyList(), null))
        val contractId = arg.contractId
        // A contract id wins over a slot id. With only a slot id, the slot is found first and its
        // contract is loaded only if it has one. With neither, the current contract is taken, and
        // a missing one throws NoSuchElementException so the error branch below shows the retry
        // item.
        val request = when {
            contractId != null -> loadContract(contractId)
            arg.timeslotId != null -> findTimeslot().doOnSuccess { timeslot = it }
                .flatMapCompletable { slot -> slot.contractId?.let(::loadContract) ?: Completable.complete() }
            else -> Completable.fromAction { contract = contractProvider.getCurrentContract() ?: throw NoSuchElementException() }
        }
        RxUtils.scheduleCompletable(request).subscribe(
            {
                showDetails()
                // Onboarding is looked up by contract type, so it is fetched only once a contract
                // is known.
                contract?.let { preloadOnboarding(it) }
            },
            {
                Log.warn("Failed to load time slot ${arg.timeslotId}", it)
                // The retry item replaces the whole list, and the view shows no buttons in this
                // state.
                val retry = RetryItem(strings.getString(R.string.timeslotDetailsError), strings.getString(R.string.retry))
                viewState.showTimeslotDetails(TimeslotDetailsView.Model(listOf(retry), emptyList(), null))
                viewState.showLoadError()
            }
        ).addTo()
    }

    /**
     * The contract is stored as a side effect, and only completion or failure is passed on.
     */
    private fun loadContract(id: Long): Completable =
        contractProvider.getContractById(ContractId(id)).doOnSuccess { contract = it }.ignoreElement()

    /** The kept slot with the arg's id, or the one of a fresh load; fails when neither has it. */
    private fun findTimeslot(): Single<Timeslot> = Single.defer {
        // Because of defer, the cache is read at subscription time, so each retry checks it again.
        val cached = timeslotsProvider.cached.firstOrNull { it.id == arg.timeslotId }
        if (cached != null) {
            Single.just(cached)
        } else {
            // first throws NoSuchElementException when the fresh list lacks the id, which fails
            // the load.
            timeslotsProvider.reload().map { slots -> slots.first { it.id == arg.timeslotId } }
        }
    }

    private fun preloadOnboarding(contract: DetailedContract) {
        // The slot id goes in as text, or as null when the screen was opened without one.
        onboardingProvider.getOnboarding(
            OnboardingDisplayLocation.AfterContract(contract.type(), arg.timeslotId?.toString()),
            false
        )
            .compose(AppSchedulers.maybeSchedulers())
            .subscribe(
                {
                    onboarding = it
                    // The list is rebuilt so the new onboarding item appears in place.
                    showDetails()
                },
                { Log.warn("Failed to load time slot onboarding", it) }
            ).addTo()
    }

    /**
     * The contract's time wins; the slot's time is a string and is parsed here.
     */
    private fun startTime(): DateTime? =
        contract?.startTime() ?: timeslot?.startDateTime?.let { DateTime.parse(it) }

    private fun endTime(): DateTime? =
        contract?.endTime() ?: timeslot?.finishDateTime?.let { DateTime.parse(it) }

    private fun intervalText(): String =
        dateTimeFormatter.formatInterval(IntervalFormat.SHORT, startTime(), endTime() ?: DateTime(0))

    /**
     * The contract's rules win over the ones in the app config; null or blank means there are none
     * to accept.
     */
    private fun slotRules(): String? = contract?.slotRules() ?: appConfigProvider.config().slotRules()

    private fun showDetails() {
        // Copied into a local val so the null checks below smart-cast it.
        val contract = contract
        val items = mutableListOf<Any>()

        val start = startTime()
        val end = endTime()
        // The date and interval rows need both ends. For example, a slot from 10:00 to 14:00 gives
        // its long date, then "10:00–14:00" beside a four-hour duration.
        if (start != null && end != null) {
            items += SingleLabelItem(dateTimeFormatter.formatDate(DateTimeFormat.DATE_LONG, start))
            items += DoubleLabelItem(
                dateTimeFormatter.formatInterval(IntervalFormat.SHORT, start, end),
                dateTimeFormatter.formatDuration(DurationFormat.MEDIUM, Duration(start, end))
            )
        }

        contract?.dispatchRegime()?.let {
            items += TitledLabelItem(strings.getString(R.string.dispatch_regime_title), apiTemplateFormatter.format(it))
        }

        // The contract's description wins over the slot's, and a blank one adds no item.
        val description = contract?.description() ?: timeslot?.description
        if (!description.isNullOrBlank()) {
            items += DescriptionItem(apiTemplateFormatter.format(description), null)
        }

        // The price header appears only for a contract with a breakdown. Its rows come from the
        // payment details, and its expansion comes from isPriceExpanded.
        if (contract != null && contract.hasPriceBreakdown()) {
            items += PriceHeaderItem(
                header = PriceHeaderItem.Header(
                    title = strings.getString(R.string.price_header_title),
                    amount = currencyFormatUtils.formatAmount(contract.totalPrice())
                ),
                secondaryHeader = null,
                note = null,
                isExpanded = isPriceExpanded,
                rows = contract.paymentDetails().map {
                    PriceHeaderItem.Row(
                        amount = apiTemplateFormatter.format(it.getAmount()),
                        title = apiTemplateFormatter.format(it.getTitle())
                    )
                },
                fullTariffDetails = FullTariffDetails.fromContract(contract),
                isHighlighted = false,
                ordinaryTextColor = colors.getColor(R.color.f7_gray)
            )
        }

        onboarding?.let { items += OnboardingItem(strings.getString(R.string.onboarding_title), it) }

        // Always added: a contract without its own note gets the default note, and the rules may
        // be null.
        items += SlotRulesItem(
            note = contract?.slotRulesNote() ?: strings.getString(R.string.slot_rules_default_note),
            rules = slotRules()
        )

        // A booked slot can be cancelled; an offered one can be booked only for an active contract.
        val buttons = when {
            // Every successful load path except a contract-less slot sets contract, so only that
            // case can reach the book button.
            contract != null ->
                listOf(DetailsButton(strings.getString(R.string.timeslot_details_cancel_booking), DetailsAction.Destructive))
            contractProvider.getCurrentContract() != null ->
                listOf(DetailsButton(strings.getString(R.string.timeslot_details_book), DetailsAction.Primary))
            else -> emptyList()
        }
        viewState.showTimeslotDetails(TimeslotDetailsView.Model(items, buttons, null))
    }

    fun onActionClicked(action: DetailsAction) {
        when (action) {
            // The rules dialog comes first unless they were accepted earlier or there are none.
            DetailsAction.Primary -> if (rulesAccepted || slotRules().isNullOrBlank()) {
                showBookingConfirmation()
            } else {
                showBookingRules(strings.getString(R.string.slot_rules_title), slotRules().orEmpty())
            }
            // Without a contract the tap does nothing; the contract's id travels through the
            // dialog to onCancelBookingConfirmed.
            DetailsAction.Destructive -> contract?.let {
                viewState.showCancellationConfirmationDialog(strings.getString(R.string.cancellationMessage), it.id.toLong())
            }
            else -> Unit
        }
    }

    private fun showBookingRules(title: CharSequence, rules: CharSequence) {
        viewState.openBookingConfirmationRules(
            title,
            rules,
            strings.getString(R.string.accept_rules),
            strings.getString(R.string.cancel)
        )
    }

    private fun showBookingConfirmation() {
        viewState.openBookingConfirmationDialog(
            strings.getString(R.string.BOOKING_CONFIRM_TITLE),
            intervalText(),
            strings.getString(R.string.timeslot_details_book),
            strings.getString(R.string.cancel)
        )
    }

    fun onSlotRulesPressed(item: SlotRulesItem) {
        // The item's note serves as the dialog title; acceptance is recorded only when the view
        // calls onBookingRulesClicked.
        showBookingRules(item.note, item.rules.orEmpty())
    }

    /** The rules were accepted; an offered slot goes on to the booking confirmation. */
    fun onBookingRulesClicked() {
        rulesAccepted = true
        // Only an offered slot, meaning one loaded with no contract, moves on to confirmation;
        // otherwise acceptance is just recorded.
        if (contract == null && timeslot != null) showBookingConfirmation()
    }

    fun onBookingConfirmed() {
        // Each missing piece ends the call silently, with no progress shown and no message.
        val start = startTime() ?: return
        val end = endTime() ?: return
        val activeContract = contractProvider.getCurrentContract() ?: return
        val contractId = ContractId(activeContract.id.toLong())
        // The booking always uses the current contract, even if another was loaded. Its
        // similar-slot list holds just the start's day, and FIXED_POINTS is used when the contract
        // names no mode.
        val booking = TimeSlotBooking(
            start,
            end,
            activeContract.timeslotMode() ?: TimeslotMode.FIXED_POINTS,
            listOf(TimeSlotBooking.SimilarTimeSlot(start.toLocalDate())),
            contractId
        )

        // doFinally below hides the progress on success and on failure alike.
        viewState.showProgress(true)
        timeslotsProvider.bookTimeslots(contractId, booking)
            .observeOn(AppSchedulers.mainThread())
            .doFinally { viewState.showProgress(false) }
            .subscribe(
                {
                    // Contracts are refreshed before leaving, so the booked slot is reflected when
                    // the screen closes.
                    contractProvider.updateWithoutNotification()
                    router.exit()
                },
                {
                    // A failure that is not a BookingException gives an empty list and so the
                    // generic message. For example, errors of only UNKNOWN give
                    // BOOKING_FAILED_ERROR, while UNKNOWN together with any other error gives
                    // SLOTS_UNAVAILABLE_ERROR.
                    val errors = (it as? BookingException)?.errors.orEmpty()
                    // A reason that names the slot wins over the generic failure message.
                    if (errors.any { error -> error != BookingError.UNKNOWN }) {
                        viewState.showMessage(strings.getString(R.string.SLOTS_UNAVAILABLE_ERROR))
                    } else {
                        viewState.showMessage(strings.getString(R.string.BOOKING_FAILED_ERROR))
                    }
                }
            ).addTo()
    }

    fun onCancelBookingConfirmed(id: Long) {
        viewState.showProgress(true)
        RxUtils.scheduleCompletable(contractProvider.abandonContract(ContractId(id)))
            .doFinally { viewState.showProgress(false) }
            .subscribe(
                {
                    contractProvider.updateWithoutNotification()
                    // The screen stays open here; leaving happens only in
                    // onContractCancellationConfirmed.
                    viewState.showContractCancelledMessage()
                },
                {
                    Log.warn("Failed to cancel contract $id", it)
                    viewState.showMessage(strings.getString(R.string.errorMessage))
                }
            ).addTo()
    }

    fun onContractCancellationConfirmed() {
        router.exit()
    }

    fun onOnboardingItemClicked(onboarding: Onboarding) {
        router.navigateTo(screenFactory.onboardingScreen(onboarding))
    }

    fun onPriceHeaderExpansionChanged(isExpanded: Boolean) {
        // The state is stored before rebuilding, so the new list keeps the header as the user left
        // it.
        isPriceExpanded = isExpanded
        showDetails()
    }

    fun onFullTariffDetailsPressed(details: FullTariffDetails) {
        router.navigateTo(screenFactory.fullTariffDetailsScreen(details))
    }

    fun onRetryPressed() {
        // Runs the whole load again, starting with the progress item.
        load()
    }

    /** The panel moved, so the map's padding changed: the slot's place is brought back to view. */
    fun onPanelStateChanged() {
        point?.let { viewState.moveMapTo(it) }
    }
}
