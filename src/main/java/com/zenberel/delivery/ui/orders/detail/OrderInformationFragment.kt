/*
 * Shows an order's information tab as a vertical RecyclerView list filled by
 * OrderInformationAdapter. It also handles taps on phone numbers that the adapter reports. onStart
 * binds the current order against the initial one and subscribes to check-in updates and
 * connectivity changes, and each of these rebuilds the list items. onStop removes the connectivity
 * listener and stops the adapter's refresh timer. Order updates from the parent tab go through the
 * same bindOrders path. A phone tap opens a chooser when there are several numbers, then an action
 * dialog whose rows each log an analytics event before they copy, call, open WhatsApp or send an
 * SMS.
 */
package com.zenberel.delivery.ui.orders.detail

import android.content.ActivityNotFoundException
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager

import com.zenberel.delivery.databinding.OrderInformationFragmentBinding

import com.zenberel.delivery.model.cod.CodPaymentProvider
import com.zenberel.delivery.model.contract.ContractProvider
import com.zenberel.delivery.ui.orders.OrderDetailsTab
import com.zenberel.delivery.ui.orders.OrderDetailsTabFragment
import com.zenberel.utils.callPhoneNumber

import javax.inject.Inject

import tabs.TabsNavigation
import phonecalls.PhoneCallsTrackingProvider
import colors.ColorProvider
import navigation.NavigatorProvider
import phoneformat.PhoneFormatUtilsProvider
import points.PointsFormatProvider
import templates.ApiTemplateFormatter
import schedulers.AppSchedulers

import app.resources.ColorRes
import com.zenberel.delivery.R
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.phone.PhoneNumber
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.alerts.AlertButton.AlertButtonStyle
import ru.mibetec.base.ui.alerts.AlertDialogAppearance
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.alerts.SingleChoiceAlertDialog
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.bottom_panel.SingleChoiceLayout
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.utils.InternetConnection
import ru.mibetec.base.utils.StringValue
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.base.utils.getColorValue
import ru.mibetec.base.utils.openWhatsAppChat
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.OrderEvents
import ru.mibetec.model.analytics.screens.OrderScreen
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.checkin.CheckInProvider
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.OrderConditionsRequest
import ru.mibetec.model.vehicle.VehicleProvider

/**
 * Tab fragment whose order and initialOrder come from OrderDetailsTabFragment, since neither is
 * declared here.
 */
class OrderInformationFragment : OrderDetailsTabFragment() {

    /**
     * create() takes no arguments and sets no bundle, so all order data is reached through the
     * inherited order properties.
     */
    companion object Factory {
        /**
         * Used, after dpToPx conversion, for both the side padding and the icon padding of each
         * action row.
         */
        private const val PADDING_DP = 8

        fun create(): OrderInformationFragment {
            val fragment = OrderInformationFragment()
            return fragment
        }
    }

    /**
     * These injected fields must be set before the lazy adapter is first read, because its
     * initializer uses most of them.
     */
    @Inject lateinit var country: Country
    @Inject lateinit var appConfigProvider: AppConfigProvider
    @Inject lateinit var dateTimeFormatter: DateTimeFormatter
    @Inject lateinit var contractProvider: ContractProvider
    @Inject lateinit var navigatorProvider: NavigatorProvider
    @Inject lateinit var colors: ColorProvider
    @Inject lateinit var strings: StringResources
    @Inject lateinit var phoneFormatProviderContract: PhoneFormatUtilsProvider
    @Inject lateinit var codPaymentProvider: CodPaymentProvider
    @Inject lateinit var phoneCallsTrackingProvider: PhoneCallsTrackingProvider
    @Inject lateinit var currencyFormatUtils: CurrencyFormatUtils
    @Inject lateinit var apiTemplateFormatter: ApiTemplateFormatter
    @Inject lateinit var checkInProvider: CheckInProvider
    @Inject lateinit var pointsFormatProvider: PointsFormatProvider
    @Inject lateinit var vehicleProvider: VehicleProvider
    @Inject lateinit var courierProvider: CourierProvider

    /**
     * Identifies this fragment as the INFORMATION tab.
     */
    override val key: OrderDetailsTab.Key
        get() = OrderDetailsTab.Key.INFORMATION

    /**
     * Handed to the adapter, which calls onClick with the order id, an optional point id and the
     * numbers shown for that contact.
     */
    private val phoneNumberClickListener: PhoneNumberClickListener = object: PhoneNumberClickListener {
        override fun onClick(oid: String, pid: String?, numbers: List<PhoneNumber>) {
            // A single number skips the chooser; for example, with three numbers the chooser lists
            // three formatted titles.
            if (numbers.size == 1) {
                showPhoneNumberActionsDialog(oid, pid, numbers.first())
            } else {
                SingleChoiceAlertDialog(
                    context = requireContext(),
                    title = getString(R.string.phone_numbers_alert_subtitle),
                    items = numbers.map {
                        // Each title is the formatted raw number, and items keep the order of
                        // numbers so the selected index maps straight back.
                        SingleChoiceLayout.Item(
                            title = StringValue.Raw(phoneFormatProviderContract.phoneFormatUtils().format(it.raw)!!)
                        )
                    },
                    iconRes = null,
                    selectionHandler = { actionType: Int ->
                        showPhoneNumberActionsDialog(oid, pid, numbers[actionType])
                    }
                ).show()
            }
        }

        // Builds a dialog with a title and a cancel button, and puts one tappable row per allowed
        // action in a vertical container.
        private fun showPhoneNumberActionsDialog(oid: String, pid: String?, number: PhoneNumber) {
            val d = AlertDialogBuilder()
                .setTitle(R.string.detailScreen_dialogCallOptions_title)
                .setNegativeButton(R.string.common_cancel, null)

            val container = LinearLayout(context)
            container.orientation = LinearLayout.VERTICAL
            // The dialog is created before the rows so that every row's click lambda can dismiss
            // it after acting.
            val alertDialog = DAlertDialog(requireContext(), d.create(), container)
            val copyAction = createActionView(R.drawable.icon24_copy, R.string.detailScreen_dialogCallOptions_copyAction) {
                Analytics.track(
                    OrderEvents.ContactAction(
                        oid,
                        pid,
                        OrderEvents.ContactAction.Action.COPY
                    )
                )
                // Copies the raw number with a "+" prefix, the same form the SMS URI uses.
                val clipboard = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setText("+" + number.raw)
                alertDialog.dismiss()
            }
            val callAction =
                createActionView(R.drawable.icon24_call, R.string.detailScreen_dialogCallOptions_callAction) {
                    Analytics.track(
                        OrderEvents.ContactAction(
                            oid,
                            pid,
                            OrderEvents.ContactAction.Action.CALL
                        )
                    )
                    callPhone(oid, pid, number)
                    alertDialog.dismiss()
                }
            // The WhatsApp row exists only when the app config enables it; otherwise it stays null
            // and is skipped when rows are added.
            var whatsAppAction: View? = null
            if (appConfigProvider.appConfig().whatsAppEnabled()) {
                whatsAppAction =
                    createActionView(R.drawable.whatsapp_ic_24, R.string.detailScreen_dialogCallOptions_whatsApp) {
                        Analytics.track(
                            OrderEvents.ContactAction(
                                oid,
                                pid,
                                OrderEvents.ContactAction.Action.WHATSAPP
                            )
                        )
                        showWhatsAppDialog(oid, pid, number)
                        alertDialog.dismiss()
                    }
            }
            val smsAction = createActionView(R.drawable.icon24_sms, R.string.detailScreen_dialogCallOptions_smsAction) {
                Analytics.track(
                    OrderEvents.ContactAction(
                        oid,
                        pid,
                        OrderEvents.ContactAction.Action.SMS
                    )
                )
                sendSms(number)
                alertDialog.dismiss()
            }

            // для замаскированного номера доступно только копирование и звонок
            val views = when (number) {
                is PhoneNumber.Direct -> listOf(copyAction, callAction, whatsAppAction, smsAction) // прямой
                is PhoneNumber.Masked -> listOf(copyAction, callAction) // замаскированный
            }
            // Null entries are dropped; a Direct number with WhatsApp disabled gets three rows,
            // copy, call and SMS, while a Masked number always gets two.
            views.forEach { it?.let(container::addView) }

            alertDialog.show()
        }

        // Asks for confirmation before opening a WhatsApp chat whose message is prefilled from a
        // template with the current courier's full name and the order name.
        private fun showWhatsAppDialog(oid: String, pid: String?, number: PhoneNumber) {
            this@OrderInformationFragment.showAlert(
                appearance = AlertDialogAppearance.Default,
                title = strings.getString(R.string.whatsapp_dialog_title),
                message = strings.getString(R.string.whatsapp_dialog_message),
                positiveButton = AlertButton(
                    text = strings.getString(R.string.whatsapp_dialog_open),
                    style = AlertButtonStyle.DefaultButtonStyle,
                    onClick = {
                        openWhatsAppChat(
                            requireContext(),
                            number.raw,
                            strings.formatString(
                                R.string.whatsapp_message_template,
                                "courier_name" to courierProvider.currentCourier()!!.fullName()!!,
                                "order_number" to order.orderName,
                            )
                        )
                    }
                ),
                negativeButton = AlertButton(
                    text = strings.getString(R.string.whatsapp_dialog_cancel),
                    style = AlertButtonStyle.CancelButtonStyle,
                    onClick = {}
                ),
            )
        }

        // The call always starts, but call tracking is recorded only when a point id is present.
        private fun callPhone(oid: String, pid: String?, number: PhoneNumber) {
            startCall(number)
            pid?.let {
                phoneCallsTrackingProvider.trackPhoneCall(number.raw, pid)
            }
        }

        // Opens an sms: URI; if no app can handle it, an error snackbar is shown instead of
        // letting ActivityNotFoundException escape.
        private fun sendSms(number: PhoneNumber) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", "+${number.raw}", null)))
            } catch (e: ActivityNotFoundException) {
                SnackbarPlus.create(requireActivity(), SnackbarPlus.Style.ERROR, getString(R.string.commonError_phone_unavailable)).show()
            }
        }

        private fun startCall(number: PhoneNumber) {
            requireActivity().callPhoneNumber(number)
        }

        // Builds one dialog row: icon on the left, at least 48dp tall, vertically centred text in
        // the primary colour, on a selectable background that runs listener when tapped.
        private fun createActionView(@DrawableRes drawable: Int, @StringRes text: Int, listener: () -> Unit): View {
            val view = TextView(context)
            view.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0)
            view.compoundDrawablePadding = dpToPx(PADDING_DP)
            view.setText(text)
            view.minHeight = dpToPx(48)
            view.setPadding(dpToPx(PADDING_DP), 0, dpToPx(PADDING_DP), 0)
            view.gravity = Gravity.CENTER_VERTICAL
            view.setTextColor(context!!.getColorValue(ColorRes.primary))
            view.setBackgroundResource(R.drawable.selectable_white_bg)
            view.setOnClickListener { listener() }
            return view
        }

    }

    /**
     * The binding's root is what onCreateView returns, so the view hierarchy comes entirely from
     * this binding.
     */
    private val binding by viewBinding(OrderInformationFragmentBinding::inflate)

    /**
     * Created on first access, normally in onViewCreated; order and initialOrder are read at that
     * moment, and later orders reach the adapter through setOrders.
     */
    private val orderInformationAdapter: OrderInformationAdapter by lazy {
        OrderInformationAdapter(
                orderDetailsActivity,
                colors,
                strings,
                order,
                initialOrder,
                country,
                apiTemplateFormatter,
                currencyFormatUtils,
                appConfigProvider.appConfig().paidWaitingEnabled,
                navigatorProvider.getNavigators().filterIsInstance(TabsNavigation::class.java).isNotEmpty(),
                phoneNumberClickListener,
                phoneFormatProviderContract.phoneFormatUtils(),
                appConfigProvider,
                vehicleProvider, dateTimeFormatter,
                codPaymentProvider,
                checkInProvider,
                pointsFormatProvider,
                courierProvider,
                this@OrderInformationFragment.orderDetailsActivity::startCardCheckIn,
                { orderDetailsActivity.loadConditions(OrderConditionsRequest(order.id)) }
        )
    }

    /**
     * Held as a field so the exact same instance can be removed in onStop; each connectivity
     * change rebuilds the items.
     */
    private val connectionListener = InternetConnection.ConnectionListener { orderInformationAdapter.rebuildItems() }

    /**
     * The analytics screen is keyed by the order id.
     */
    override val analyticsScreen: Screen
        get() = OrderScreen(order.id)

    /**
     * Passing -1 asks whether the list can scroll upward, so this is true only when the list is
     * scrolled away from the top.
     */
    override fun isTabEnabled(): Boolean = binding.recyclerView.canScrollVertically(-1)

    /**
     * Each time the tab is selected, the adapter is allowed to auto-scroll again.
     */
    override fun onTabSelected() {
        orderInformationAdapter.allowAutoScroll()
    }

    /**
     * The diff against the previous order is shown only if a previous order exists, the order is
     * not COMPLETED and there is no active contract. For example, a non-null previous order under
     * an active contract gives diff disabled, though previousOrder is still passed on.
     */
    private fun bindOrders(order: Order, previousOrder: Order?) {
        val showPreviousOrder = previousOrder != null && order.type != Order.Type.COMPLETED && !contractProvider.hasActiveContract()
        // Diff mode and orders are set before rebuildItems so the rebuild sees both new values.
        orderInformationAdapter.setDiffEnabled(showPreviousOrder)
        orderInformationAdapter.setOrders(order, previousOrder)
        orderInformationAdapter.rebuildItems()
    }

    override fun onOrderChanged(order: Order, previousOrder: Order?) = bindOrders(order, previousOrder)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onStart() {
        super.onStart()
        // Each start rebinds against initialOrder, not against whatever previous order the last
        // onOrderChanged call supplied.
        bindOrders(order, initialOrder)
        addDisposable(
            checkInProvider.checkInsFor(order.id).observeOn(AppSchedulers.main()).subscribe {
                orderInformationAdapter.rebuildItems()
            }
        )
        InternetConnection.addConnectionListener(connectionListener)
        // Paired with stopRefreshTimer in onStop, so refreshing runs only while the fragment is
        // started.
        orderInformationAdapter.refreshItems()
    }

    override fun onStop() {
        super.onStop()
        InternetConnection.removeConnectionListener(connectionListener)
        orderInformationAdapter.stopRefreshTimer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager and adapter are attached here, which is usually the first read of the
        // lazy adapter.
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = orderInformationAdapter

    }

}
