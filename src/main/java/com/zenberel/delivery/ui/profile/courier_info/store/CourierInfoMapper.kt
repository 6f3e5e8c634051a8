/*
 * Turns a CourierInfoModelState into the CourierInfoViewModel for the courier profile screen.
 * buildViewState hands off to map, which fills each part of the view model from its own private
 * helper: wallet, debt warning, profile header, quick links, content, invitation and hint. Text
 * comes from StringResources, money from CurrencyFormatUtils, points from PointsFormatProvider and
 * statistics text from ApiTemplateFormatter. The only instance state is the DecimalFormat built
 * once when the mapper is constructed, so each call depends only on the state passed in.
 */
package com.zenberel.delivery.ui.profile.courier_info.store

import com.borzodelivery.base.tea.ViewStateMapper
import com.zenberel.delivery.model.holiday.Holiday
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import points.PointsFormatProvider
import ratings.roundRating
import app.resources.DrawableRes
import resources.StringRes
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.courier.local.models.Photo
import templates.ApiTemplateFormatter

class CourierInfoMapper(
    private val currencyFormat: CurrencyFormatUtils,
    private val apiTemplateFormatter: ApiTemplateFormatter,
    private val strings: StringResources,
    private val pointsFormatProvider: PointsFormatProvider
) : ViewStateMapper<CourierInfoModelState, CourierInfoViewModel> {

    // Rating is shown with exactly one fractional digit, rounded down
    private val decimalFormat: DecimalFormat = run {
        // The symbols start from the currency locale, but the separators are taken from the
        // currency formatter, so a rating uses the same decimal mark as the money amounts on the
        // screen.
        val symbols = DecimalFormatSymbols(currencyFormat.locale)
        symbols.decimalSeparator = currencyFormat.decimalSeparator
        symbols.groupingSeparator = currencyFormat.groupingSeparator
        DecimalFormat("#.#", symbols).apply {
            // Setting both fraction bounds to 1 always gives exactly one digit: 5 becomes "5.0",
            // and 4.87 floors to "4.8" instead of rounding up to "4.9".
            minimumFractionDigits = 1
            maximumFractionDigits = 1
            roundingMode = RoundingMode.FLOOR
        }
    }

    /**
     * Entry point for ViewStateMapper. It returns exactly what map returns.
     */
    override fun buildViewState(state: CourierInfoModelState): CourierInfoViewModel {
        return map(state)
    }

    /**
     * The helpers read only from state and don't depend on each other, so their order doesn't
     * matter. phone is null when the courier has no details, and hintText is null unless showHint
     * is set.
     */
    fun map(state: CourierInfoModelState): CourierInfoViewModel {
        return CourierInfoViewModel(
            holiday = state.holiday,
            walletBlock = wallet(state),
            isOnline = state.isOnline,
            phone = state.courier.details?.phone,
            debtText = getDebt(state),
            profileHeader = profileHeader(state),
            quickLinks = state.quickLinks.map { quickLink(it) },
            contentState = content(state),
            statisticsBlockTitle = strings.getString(StringRes.statistics_title),
            invitationBlock = invitation(state),
            hintText = if (state.showHint) strings.getString(StringRes.hint) else null,
            isDeactivated = !state.courier.isActive
        )
    }

    private fun quickLink(quickLink: CourierInfoModelState.QuickLink): CourierInfoViewModel.QuickLinkItem {
        // Because this when is used as an expression, it must cover every QuickLink, so adding a
        // new QuickLink won't compile until it gets a branch here.
        return when (quickLink) {
            CourierInfoModelState.QuickLink.STATISTICS -> {
                CourierInfoViewModel.QuickLinkItem(
                    quickLink = quickLink,
                    title = strings.getString(StringRes.quick_link_statistics),
                    icon = DrawableRes.ic_quick_link_statistics
                )
            }
            CourierInfoModelState.QuickLink.WALLET -> {
                CourierInfoViewModel.QuickLinkItem(
                    quickLink = quickLink,
                    title = strings.getString(StringRes.quick_link_wallet),
                    icon = DrawableRes.ic_quick_link_wallet
                )
            }
            CourierInfoModelState.QuickLink.PROMO -> {
                CourierInfoViewModel.QuickLinkItem(
                    quickLink = quickLink,
                    title = strings.getString(StringRes.quick_link_promo),
                    icon = DrawableRes.ic_quick_link_promo
                )
            }
            CourierInfoModelState.QuickLink.QUARANTINE_ID -> {
                CourierInfoViewModel.QuickLinkItem(
                    quickLink = quickLink,
                    title = strings.getString(StringRes.quick_link_quarantine_id),
                    icon = DrawableRes.ic_quick_link_quarantine_id
                )
            }
            CourierInfoModelState.QuickLink.SELFIE -> {
                CourierInfoViewModel.QuickLinkItem(
                    quickLink = quickLink,
                    title = strings.getString(StringRes.quick_link_selfie),
                    icon = DrawableRes.ic_quick_link_selfie
                )
            }
        }
    }

    private fun wallet(state: CourierInfoModelState): CourierInfoViewModel.WalletBlock {
        // Balance, debt, pending and debt limit are copied unchanged from the state. Only the
        // title is looked up.
        return CourierInfoViewModel.WalletBlock(
            walletBalance = state.walletBalance,
            walletTitle = strings.getString(StringRes.wallet_title),
            walletDebt = state.walletDebt,
            walletPending = state.walletPending,
            walletDebtLimit = state.walletDebtLimit
        )
    }

    private fun getDebt(state: CourierInfoModelState): String? {
        // The warning appears only when debt is enabled and the limit is strictly above the
        // balance. For example, with limit 100 and balance 50, the courier's formatted balance
        // goes into the "debt" placeholder. A balance equal to the limit gives null.
        return if (state.debt.isEnabled && state.debt.limit > state.courier.balance) {
            strings.getString(
                StringRes.debt_warning,
                mapOf("debt" to currencyFormat.format(state.courier.balance))
            )
        } else {
            null
        }
    }

    private fun profileHeader(state: CourierInfoModelState): CourierInfoViewModel.ProfileHeader {
        val isNewYear = state.holiday == Holiday.NEW_YEAR
        val photoUrl = state.courier.photoUrl(Photo.Type.FACE)

        // Stays null when the state has no rating. A rating whose average is null, or whose type
        // is neither SIMPLE nor CALCULATED, becomes an empty string.
        val formattedRating = state.rating?.let { courierRating ->
            when {
                courierRating.average != null && courierRating.type == CourierInfoModelState.CourierRating.Type.SIMPLE -> {
                    // BigDecimal.valueOf uses the double's shortest decimal form, so 4.9 stays
                    // 4.9. Flooring its binary value, 4.8999..., would show "4.8".
                    decimalFormat.format(BigDecimal.valueOf(courierRating.average!!.toDouble()))
                }
                courierRating.average != null && courierRating.type == CourierInfoModelState.CourierRating.Type.CALCULATED -> {
                    // CALCULATED ratings skip decimalFormat. They use roundRating's own formatting
                    // and then add the rating suffix string.
                    courierRating.average!!.roundRating() + strings.getString(StringRes.rating_suffix)
                }
                else -> {
                    ""
                }
            }
        }

        // A missing rating becomes an empty string. count stays null when either the rating or its
        // count is absent.
        val rating = CourierInfoViewModel.ProfileHeader.Rating(
            rating = formattedRating ?: "",
            count = state.rating?.count?.toString()
        )
        return CourierInfoViewModel.ProfileHeader(
            isNewYear = isNewYear,
            photoUrl = photoUrl,
            name = state.courier.name,
            rating = rating
        )
    }

    private fun content(state: CourierInfoModelState): CourierInfoViewModel.ContentState {
        return when (val content = state.content) {
            CourierInfoModelState.Content.Empty -> {
                CourierInfoViewModel.ContentState.Empty
            }
            CourierInfoModelState.Content.Loading -> {
                CourierInfoViewModel.ContentState.Loading
            }
            is CourierInfoModelState.Content.Error -> {
                CourierInfoViewModel.ContentState.Error(
                    if (content.error.code == ApiErrorCode.API_METHOD_NOT_ALLOWED) {
                        strings.getString(StringRes.error_method_not_allowed)
                    } else if (content.error.canRetry) {
                        strings.getString(StringRes.error_retry)
                    } else {
                        strings.getString(StringRes.error_generic)
                    }
                )
            }
            is CourierInfoModelState.Content.Loaded -> {
                // isHeaderHidden removes only the profile info. The statistics block is built for
                // every Loaded state.
                CourierInfoViewModel.ContentState.Content(
                    profileInfo = if (state.isHeaderHidden) null else profileInfo(content),
                    statisticsBlock = statisticsBlock(content)
                )
            }
        }
    }

    private fun invitation(state: CourierInfoModelState): CourierInfoViewModel.InvitationBlock? {
        // No invitation in the state means no invitation block. An Active invitation takes its
        // title and message resources from its own info, and Empty uses fixed strings.
        return when (val invitation = state.invitation) {
            is CourierInfoModelState.Invitation.Active -> {
                CourierInfoViewModel.InvitationBlock(
                    invitation = invitation,
                    title = strings.getString(invitation.info.invitationTitle),
                    message = strings.getString(invitation.info.invitationMessage)
                )
            }
            is CourierInfoModelState.Invitation.Empty -> {
                CourierInfoViewModel.InvitationBlock(
                    invitation = invitation,
                    title = strings.getString(StringRes.invitation_empty_title),
                    message = strings.getString(StringRes.invitation_empty_message)
                )
            }
            null -> {
                null
            }
        }
    }

    private fun profileInfo(state: CourierInfoModelState.Content.Loaded): CourierInfoViewModel.ProfileInfo {
        // The balance here comes from the loaded data, while getDebt reads the courier's balance,
        // so the two values can come from different sources.
        return CourierInfoViewModel.ProfileInfo(
            balanceLabel = strings.getString(StringRes.balance_label),
            cardLabel = strings.getString(StringRes.card_label),
            balance = currencyFormat.format(state.data.balance),
            pointsLabel = strings.getString(StringRes.points_label),
            points = pointsFormatProvider.formatPoints(state.data.points)
        )
    }

    private fun statisticsBlock(state: CourierInfoModelState.Content.Loaded): CourierInfoViewModel.StatisticsBlock {
        // Statistics keep the order they arrive in, and an empty list gives an empty block. Each
        // title and value goes through the template formatter and is then turned into a plain
        // String, dropping any styling the formatted result carried.
        val items = state.data.statistics.map { statisticItem ->
            CourierInfoViewModel.StatisticsBlock.Item(
                title = apiTemplateFormatter.format(statisticItem.title).toString(),
                value = apiTemplateFormatter.format(statisticItem.value).toString()
            )
        }
        return CourierInfoViewModel.StatisticsBlock(items)
    }
}
