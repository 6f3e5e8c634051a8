/*
 * Maps a payout transaction status to its localized label, collapsing seven statuses into four
 * texts: failed, waiting for approval, waiting, and completed.
 */
package com.zenberel.delivery.ui.profile.wallet.payout_history.viewmodel

import resources.ResourceIds
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.courier.local.PayoutTransaction

/**
 * Возвращает локализованный текст для данного статуса
 */
fun PayoutTransaction.Status.statusText(strings: StringResources): String {
    // This when is used as an expression without an else branch, so it must cover every Status
    // value, and a new status will not compile until it gets a branch here.
    return when (this) {
        PayoutTransaction.Status.CANCELED, PayoutTransaction.Status.FAILED -> strings.getString(ResourceIds.wallet_payout_history_failed)
        PayoutTransaction.Status.CREATED, PayoutTransaction.Status.FROZEN -> strings.getString(ResourceIds.wallet_payout_history_waits_for_approval)
        PayoutTransaction.Status.APPROVED, PayoutTransaction.Status.PENDING -> strings.getString(ResourceIds.wallet_payout_history_waiting)
        PayoutTransaction.Status.COMPLETED -> strings.getString(ResourceIds.wallet_payout_history_completed)
    }
}
