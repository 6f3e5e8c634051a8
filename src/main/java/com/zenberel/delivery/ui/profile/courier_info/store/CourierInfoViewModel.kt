/*
 * Immutable values that the courier profile screen renders, all composed into one top-level class.
 * Most parts are fixed for a screen, while ContentState changes with loading. Only its Content
 * case carries profile info and statistics rows. Invitation, holiday, phone, debt and hint may
 * each be absent.
 */
package com.zenberel.delivery.ui.profile.courier_info.store

import androidx.annotation.DrawableRes
import com.zenberel.delivery.model.holiday.Holiday
import java.math.BigDecimal

/**
 * What the courier's profile screen shows, built by [CourierInfoMapper].
 */
data class CourierInfoViewModel(
    val holiday: Holiday?,
    val walletBlock: WalletBlock,
    val isOnline: Boolean,
    val phone: String?,
    val debtText: String?,
    val profileHeader: ProfileHeader,
    val quickLinks: List<QuickLinkItem>,
    val contentState: ContentState,
    val statisticsBlockTitle: String,
    val invitationBlock: InvitationBlock?,
    val hintText: String?,
    val isDeactivated: Boolean
) {

    /**
     * Pairs a quick-link kind from the model state with the title and drawable resource shown for
     * it.
     */
    data class QuickLinkItem(
        val quickLink: CourierInfoModelState.QuickLink,
        val title: String,
        @DrawableRes val icon: Int
    )

    /**
     * Amounts are nullable BigDecimal, so a missing figure stays distinct from zero; only the
     * title is always set.
     */
    data class WalletBlock(
        val walletBalance: BigDecimal?,
        val walletTitle: String,
        val walletDebt: BigDecimal?,
        val walletPending: BigDecimal?,
        val walletDebtLimit: BigDecimal?
    )

    data class ProfileHeader(
        val isNewYear: Boolean,
        val photoUrl: String?,
        val name: String?,
        val rating: Rating
    ) {
        /**
         * Both parts are display strings; the count may be null while the rating is always
         * present.
         */
        data class Rating(val rating: String, val count: String?)
    }

    /**
     * Exactly one case holds at a time: Empty and Loading carry nothing, and Error carries text to
     * show. In Content, profileInfo may be null while the statistics block is always present.
     */
    sealed class ContentState {
        object Empty : ContentState()
        object Loading : ContentState()
        data class Error(val message: String) : ContentState()
        data class Content(val profileInfo: ProfileInfo?, val statisticsBlock: StatisticsBlock) : ContentState()
    }

    /**
     * Ties an invitation from the model state to the title and message shown for it.
     */
    data class InvitationBlock(
        val invitation: CourierInfoModelState.Invitation,
        val title: String,
        val message: String
    )

    data class ProfileInfo(
        val balanceLabel: String,
        val cardLabel: String,
        val balance: String,
        val pointsLabel: String,
        val points: String
    )

    /**
     * Each row is a title and its value, shown in list order.
     */
    data class StatisticsBlock(val items: List<Item>) {
        data class Item(val title: String, val value: String)
    }
}
