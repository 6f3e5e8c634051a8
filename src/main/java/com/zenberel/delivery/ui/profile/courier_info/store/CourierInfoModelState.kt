package com.zenberel.delivery.ui.profile.courier_info.store

import androidx.annotation.StringRes
import com.zenberel.delivery.model.holiday.Holiday
import java.math.BigDecimal
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.model.courier.local.models.Courier

/**
 * What the courier's profile screen knows: the courier, the wallet, the statistics being loaded
 * and the invitation block.
 */
data class CourierInfoModelState(
    val courier: Courier,
    val holiday: Holiday?,
    val isOnline: Boolean,
    val walletBalance: BigDecimal?,
    val walletDebt: BigDecimal?,
    val walletPending: BigDecimal?,
    val walletDebtLimit: BigDecimal?,
    val debt: Debt,
    val quickLinks: List<QuickLink>,
    val showHint: Boolean,
    val rating: CourierRating?,
    val content: Content,
    val isHeaderHidden: Boolean,
    val invitation: Invitation?
) {

    enum class QuickLink {
        STATISTICS,
        WALLET,
        PROMO,
        QUARANTINE_ID,
        SELFIE
    }

    /** The debt warning is on when [isEnabled] and the balance falls below [limit]. */
    data class Debt(val isEnabled: Boolean, val limit: BigDecimal)

    data class CourierRating(val average: Number?, val count: Int?, val type: Type) {
        enum class Type {
            SIMPLE,
            CALCULATED
        }
    }

    sealed class Content {
        object Empty : Content()
        object Loading : Content()
        data class Error(val error: Failure) : Content()
        data class Loaded(val data: Data) : Content()
    }

    /** Why loading failed: the API's [code], and whether trying again may help. */
    data class Failure(val code: ApiErrorCode?, val canRetry: Boolean)

    data class Data(
        val balance: BigDecimal,
        val points: Number?,
        val statistics: List<StatisticItem>
    )

    /** A statistics line; both texts are API templates. */
    data class StatisticItem(val title: String, val value: String)

    sealed class Invitation {
        data class Active(val info: Info) : Invitation()
        object Empty : Invitation()
    }

    data class Info(@StringRes val invitationTitle: Int, @StringRes val invitationMessage: Int)
}
