/*
 * Turns the courier's ban state into the list of items shown on the banned screen and drives its
 * navigation. It renders once from the current courier when the view attaches, then again on each
 * non-empty courier update. Each render rebuilds the whole list. The list holds an info item, an
 * optional debt item, and action items that only appear when there is no end date on the ban. The
 * public methods handle back, continue and logout, and each one finishes the router chain before
 * opening the main or login screen.
 */
package com.zenberel.delivery.ui.waiting_page.banned

import com.zenberel.delivery.model.waiting_page.WaitingPageStore
import items.ActionItem
import items.BalanceDebtItem
import items.InfoItem
import navigation.Router
import app.resources.DrawableRes
import resources.StringRes
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.datetime.DateTimeFormat
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.MoneyUtils
import ru.mibetec.base.utils.RxUtils
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.LogoutEvent
import ru.mibetec.model.analytics.events.TopUpEvents
import ru.mibetec.model.analytics.events.TopUpSourceEvent
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.courier.local.models.Ban
import ru.mibetec.model.courier.local.models.Courier
import ru.mibetec.model.courier.local.models.LogoutReason
import java.math.BigDecimal

class BannedPresenter(
    private val appConfigProvider: AppConfigProvider,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val dateTimeFormatter: DateTimeFormatter,
    private val strings: StringResources,
    private val waitingPageProvider: WaitingPageStore,
    private val screenFactory: BannedScreenFactory,
    private val router: Router,
    private val courierProvider: CourierProvider
) : BaseMoxyPresenter<BannedView>() {
    /**
     * Chooses one of three layouts for the debt item. If the debt-screen feature is on, the button
     * opens the in-app debt screen. Otherwise, if a top-up URL exists, the button logs a top-up
     * analytics event and opens the URL in a web view. With neither, only the debt text is shown
     * and there is no button. The default url is read from the config on each call.
     */
    private fun createBalanceDebtItem(
        debt: BigDecimal,
        url: String? = appConfigProvider.config.topUpUrl
    ): BalanceDebtItem {
        return if (appConfigProvider.features.isBalanceDebtScreenEnabled) {
            BalanceDebtItem(
                infoText = strings.formatNamed(
                    StringRes.banned_balance_debt_info,
                    "debt" to currencyFormatUtils.format(debt)
                ),
                button = BalanceDebtItem.Button(
                    text = strings.getString(StringRes.banned_balance_debt_button),
                    onClickListener = {
                        router.navigateTo(screenFactory.balanceDebtScreen())
                    },
                ),
            )
        } else if (url != null) {
            BalanceDebtItem(
                infoText = strings.formatNamed(
                    StringRes.banned_balance_debt_info,
                    "debt" to currencyFormatUtils.format(debt)
                ),
                button = BalanceDebtItem.Button(
                    text = strings.getString(StringRes.banned_balance_debt_top_up),
                    onClickListener = {
                        Analytics.track(TopUpSourceEvent(TopUpEvents.Source.WAITING_PAGE))
                        router.navigateTo(
                            screenFactory.webViewScreen(
                                url = url,
                                title = strings.getString(StringRes.account_balance),
                                backButtonText = strings.getString(StringRes.button_back)
                            )
                        )
                    },
                ),
            )
        } else {
            BalanceDebtItem(
                infoText = strings.formatNamed(
                    StringRes.banned_balance_debt_info,
                    "debt" to currencyFormatUtils.format(debt)
                ),
                button = null
            )
        }
    }

    private fun getCurrentCourier(): Courier? =
        courierProvider.getCourier()

    /**
     * Tries the reason-specific key first and falls back to the plain key. For example, key
     * "ban_title" with code "cod_balance_debt" looks up "ban_title_cod_balance_debt", then
     * "ban_title". A null code goes straight to the plain key. It throws if neither key resolves.
     */
    private fun getStringWithFallback(key: String, code: String?): String {
        return code?.let { strings.getStringByKey(key + "_" + code) }
            ?: strings.getStringByKey(key) ?: throw IllegalStateException("no default string for '$key' found (code='$code'")
    }

    private fun updateItems(courier: Courier?) {
        val banInfo = courier?.ban
        val banReason = banInfo?.reason
        // The lowercased enum name becomes the suffix for string keys: COD_BALANCE_DEBT gives
        // "cod_balance_debt".
        val banReasonCode = banReason?.name?.lowercase()
        val bannedUntil = courier?.bannedUntil
        val items = mutableListOf<Any>()
        // A title sent with the courier takes precedence over the localized title for the reason.
        // The description below follows the same rule with banMessage.
        val banTitle = courier?.banTitle ?: getStringWithFallback("ban_title", banReasonCode)
        val banDescription = buildString {
            append(
                courier?.banMessage ?: getStringWithFallback(
                    "ban_reason",
                    banReasonCode
                )
            )
            // A temporary ban adds a blank line and then the formatted end date, using the medium
            // date-time format.
            if (bannedUntil != null) {
                append("\n")
                append("\n")
                append(
                    dateTimeFormatter.format(DateTimeFormat.DATE_TIME_MEDIUM, bannedUntil)
                        ?.let {
                            strings.format(
                                StringRes.banned_until,
                                it
                            )
                        }
                )
            }
        }

        items.add(
            InfoItem(
                icon = DrawableRes.ic_ban,
                title = banTitle,
                text = banDescription
            )
        )

        // Adds a debt item only when there is a debt and MoneyUtils.isPositive accepts it. A null
        // debt skips the item, and so does any value isPositive rejects.
        courier?.ban?.debt?.takeIf { MoneyUtils.isPositive(it) }?.let { debt ->
            items.add(createBalanceDebtItem(debt))
        }

        // Items below should not be shown if the courier is blocked temporarily
        if (bannedUntil == null) {
            // Both help actions open their screen through a chain that starts at the waiting page
            // screen, not with a single navigateTo.
            items.add(
                ActionItem(
                    icon = DrawableRes.ic_faq,
                    text = strings.getString(StringRes.banned_faq),
                    onClickListener = {
                        router.navigateToChain(screenFactory.waitingPageScreen(), screenFactory.faqScreen())
                    }
                )
            )

            items.add(
                ActionItem(
                    icon = DrawableRes.ic_info,
                    text = strings.getString(StringRes.banned_additional_info),
                    onClickListener = {
                        router.navigateToChain(screenFactory.waitingPageScreen(), screenFactory.additionalInfoScreen())
                    }
                )
            )

            // Repayment and support actions are added only for the cash-on-delivery debt reason.
            if (banReason == Ban.Reason.COD_BALANCE_DEBT) {
                items.add(
                    ActionItem(
                        icon = DrawableRes.ic_repay_debt,
                        text = strings.getString(StringRes.banned_way_to_repay),
                        onClickListener = {
                            router.navigateTo(screenFactory.debtRepaymentScreen())
                        }
                    )
                )
                // Routes through the view because opening the chat needs the fragment's Context
                // and its chat instance.
                items.add(
                    ActionItem(
                        icon = DrawableRes.ic_support,
                        text = strings.getString(StringRes.banned_support),
                        onClickListener = {
                            viewState.openChat()
                        }
                    )
                )
            }
        }

        viewState.showItems(items.toList())
        // Hidden only when isBlocked is exactly true. A null courier, or a null flag, leaves the
        // continue button visible.
        viewState.setContinueButtonVisible(courier?.isBlocked != true)
    }

    override fun onAttachView(view: BannedView) {
        // Renders synchronously first so the screen is filled before the stream emits, even when
        // the courier is null.
        updateItems(getCurrentCourier())
        val disposable = RxUtils.applySchedulers(courierProvider.observeCourier())
            .subscribe { courierOptional ->
                val courier = courierOptional.value
                // Empty emissions are ignored, so the last rendered state stays on screen instead
                // of being cleared.
                if (courier != null) {
                    updateItems(courier)
                }
            }
        // Ties the subscription to this view, so a detached view receives no further updates.
        disposeOnDetach(disposable)
    }

    override fun onDetachView(view: BannedView) {}

    /**
     * A blocked courier cannot leave by going back, so the press is reported as not consumed. Any
     * other courier, including a missing one, is sent on to the app.
     */
    fun handleBackPress(): Boolean =
        if (getCurrentCourier()?.isBlocked == true) {
            false
        } else {
            navigateToApp()
            true
        }

    /**
     * Stops the waiting page and clears the router chain, then opens the main screen, so the
     * banned screen is not left behind it.
     */
    fun navigateToApp() {
        waitingPageProvider.stop()
        router.finishChain()
        router.navigateTo(screenFactory.mainScreen())
    }

    fun showLogOutConfirmation() {
        viewState.showLogOutConfirmation(
            title = strings.getString(StringRes.logout_confirmation_title),
            message = strings.getString(StringRes.logout_confirmation_text),
            positiveButtonText = strings.getString(StringRes.logout_confirmation_yes),
            negativeButtonText = strings.getString(StringRes.dialog_cancel),
        )
    }

    /**
     * Tracks the logout before logging out the courier. It then clears the chain and opens the
     * login screen, so back cannot return to the banned screen.
     */
    fun logOut() {
        Analytics.track(LogoutEvent)
        courierProvider.logOut(LogoutReason.MANUAL_LOGOUT)
        router.finishChain()
        router.navigateTo(screenFactory.loginScreen())
    }
}
